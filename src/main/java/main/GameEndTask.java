package main;

import TorteRo.Duel;
import TorteRo.GameField;

final class GameEndTask implements Runnable
{
	private GameProtectionListener listener;
	private final GameField field;
	private final Duel game;
	
	GameEndTask(GameProtectionListener listener, GameField field)
	{
		this.field = field;
		this.game = field.game;
	}

	@Override
	public final void run()
	{
		// Only the game that ended is reset, not one left or started on the field since.
		if (this.field.game == this.game)
		{
			this.field.game.reset();
			this.field.game = null;
		}
	}
}
