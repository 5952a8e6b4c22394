package main;

import TorteRo.GameField;

final class GameEndTask implements Runnable
{
	private GameProtectionListener listener;
	private final GameField field;
	
	GameEndTask(GameProtectionListener listener, GameField field)
	{
		this.field = field;
	}

	@Override
	public final void run()
	{
		this.field.game.reset();
		this.field.game = null;
	}
}
