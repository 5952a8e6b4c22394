/*
 * Runs one two-player game of marks on a 3x3 grid of a GameField arena. start must come first: it
 * clears the arena, registers both players in Main.playerGames, sends them to the configured
 * spawnpoints and gives a wool item to a randomly chosen first mover. Each turn, placeMark
 * switches the turn, alternates the wool variant and hands the next player their item. checkWin
 * reads the block data of the nine arena cells to find three equal marks in a line or a full
 * board. forfeit and reset take the players out of Main.playerGames and clear the arena.
 */
package TorteRo;

import java.util.Random;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public final class Duel {
	private GameField arena;
	private Player waitingPlayer;
	private Player invitedPlayer;
	public Player playerOne, playerTwo;
	/**
	 * Both stacks are shared by every duel and differ only in data value. checkWin tells marks
	 * apart by the data value it reads from the cell blocks.
	 */
	private static ItemStack firstWool = new ItemStack(Material.WOOL, 1, (short) 14);
	private static ItemStack secondWool = new ItemStack(Material.WOOL, 1, (short) 5);
	public boolean firstPlayerTurn;
	public boolean started;
	private boolean woolFlag;
	private int[][] grid;
	/**
	 * Counts placeMark calls since construction; checkWin uses it both to skip early checks and to
	 * detect a full board.
	 */
	private int moveCount;

	Duel(GameField arena) {
		this.arena = arena;
		waitingPlayer = null;
		invitedPlayer = null;
		playerOne = null;
		playerTwo = null;
		firstPlayerTurn = false;
		woolFlag = true;
		moveCount = 0;
		
	}

	public final void start(Player first, Player second) {
		// The arena is cleared before anyone is sent in. Both players are mapped to this arena so
		// that reset can remove exactly these two keys later.
		arena.clear();
		waitingPlayer = null;
		invitedPlayer = null;
		playerOne = first;
		playerTwo = second;
		Main.playerGames.put(first, arena);
		Main.playerGames.put(second, arena);
		started = true;
		// Each spawnpoint has its own world name under fields.<arena name>.spawnpoints.1.world and
		// .2.world, so the two players may be sent to different worlds.
		String world1 = Main.getFieldsConfig().getConfig().getString("fields." + arena.name + ".spawnpoints." + "1" + ".world"), world2 = Main.getFieldsConfig().getConfig().getString("fields." + arena.name + ".spawnpoints." + "2" + ".world");
		Location l1 = arena.spawn1.toLocation(Bukkit.getWorld(world1)), l2 = arena.spawn2.toLocation(Bukkit.getWorld(world2));
		first.teleport(l1);
		second.teleport(l2);
		first.getInventory().clear();
		second.getInventory().clear();
		// A coin flip decides who gets the first wool item and so moves first. firstPlayerTurn is
		// set to true only on the playerOne branch.
		Random r = new Random();
		if(r.nextBoolean()){
		firstPlayerTurn = true;
		first.getInventory().addItem(firstWool);}else
		second.getInventory().addItem(firstWool);
	}

	/**
	 * firstPlayer true means playerOne is the one leaving. Each side gets its own message before
	 * reset runs, so playerOne and playerTwo must already be set by start.
	 */
	public final void forfeit(boolean firstPlayer) {
		if (firstPlayer) {
			playerOne.sendMessage(Main.prefix + 
					"You left the game. " + playerTwo.getName() + 
					" won!"
					);
			playerTwo.sendMessage(Main.prefix + 
					playerOne.getName() + 
					" left the game. " + "You won!"
					);
		} else {
			playerTwo.sendMessage(Main.prefix + 
					"You left the game. " + playerOne.getName() + 
					" won!"
					);
			playerOne.sendMessage(Main.prefix + 
					playerTwo.getName() + 
					" left the game. " + "You won!"
					);
		}
		reset();
	}

	public final void reset() {
		// playerOne and playerTwo are set only in start, so their map entries are removed only
		// once the duel has started.
		if (started) {
			Main.playerGames.remove(playerOne);
			Main.playerGames.remove(playerTwo);
		}
		// waitingPlayer is removed whether or not the duel started.
		Main.playerGames.remove(waitingPlayer);
		
		arena.clear();
	}

	public final void placeMark(){
		firstPlayerTurn = !firstPlayerTurn;
		// woolFlag starts true in the constructor and flips on each move, so marks alternate
		// between the two variants. From that start, the second mark is made with secondWool, the
		// third with firstWool, and so on.
		woolFlag = !woolFlag;
		
		if (firstPlayerTurn)
			if (woolFlag)
				playerOne.getInventory().addItem(firstWool);
			else 
				playerOne.getInventory().addItem(secondWool);
		else 
			if (woolFlag)
				playerTwo.getInventory().addItem(firstWool);
			else 
				playerTwo.getInventory().addItem(secondWool);
		
		moveCount++;
	}
	public final boolean checkWin(){
		// Here moveCount lags the board by one. Four counted moves means five marks, the fewest
		// that can give one variant three cells.
		if (moveCount < 4) return false;
		
		
		// Cells are turned into locations in the order arena.cells iterates. The index checks
		// below assume nine cells stored row by row: a tenth cell would overflow the array, and
		// fewer than nine leave null entries.
		Location[] gridLocs = new Location[9];
		int i = 0;
		// All nine cells are looked up in the world configured for the field middle, not in the
		// spawnpoint worlds.
		String world = Main.getFieldsConfig().getConfig().getString("fields." + arena.name + ".fieldMiddle" + ".world");
		World current = Bukkit.getWorld(world);
		
		// A line counts only when its three block data values are equal and not 0. Cells with data
		// 0 are never counted as a line, so three of them together don't end the game.
		for (Vector v : arena.cells){
			gridLocs[i] = v.toLocation(current);
			i++;
		}
		//cell indices by row:
		//012
		//345
		//678
		if 
		(//horizontaly
		(gridLocs[0].getBlock().getData() == gridLocs[1].getBlock().getData() &&
		gridLocs[0].getBlock().getData() == gridLocs[2].getBlock().getData() &&
		gridLocs[0].getBlock().getData() != 0)
		||
		(gridLocs[3].getBlock().getData() == gridLocs[4].getBlock().getData() &&
		gridLocs[3].getBlock().getData() == gridLocs[5].getBlock().getData() &&
		gridLocs[3].getBlock().getData() != 0)
		||
		(gridLocs[6].getBlock().getData() == gridLocs[7].getBlock().getData() &&
		gridLocs[6].getBlock().getData() == gridLocs[8].getBlock().getData() &&
		gridLocs[6].getBlock().getData() != 0)
		||
		//verticaly
		(gridLocs[0].getBlock().getData() == gridLocs[3].getBlock().getData() &&
		gridLocs[0].getBlock().getData() == gridLocs[6].getBlock().getData() &&
		gridLocs[0].getBlock().getData() != 0)
		||
		(gridLocs[1].getBlock().getData() == gridLocs[4].getBlock().getData() &&
		gridLocs[1].getBlock().getData() == gridLocs[7].getBlock().getData() &&
		gridLocs[1].getBlock().getData() != 0)
		||
		(gridLocs[2].getBlock().getData() == gridLocs[5].getBlock().getData() &&
		gridLocs[2].getBlock().getData() == gridLocs[8].getBlock().getData() &&
		gridLocs[2].getBlock().getData() != 0)
		||
		//diagonal
		(gridLocs[0].getBlock().getData() == gridLocs[4].getBlock().getData() &&
		gridLocs[0].getBlock().getData() == gridLocs[8].getBlock().getData() &&
		gridLocs[0].getBlock().getData() != 0)
		||
		(gridLocs[2].getBlock().getData() == gridLocs[4].getBlock().getData() &&
		gridLocs[2].getBlock().getData() == gridLocs[6].getBlock().getData() &&
		gridLocs[2].getBlock().getData() != 0))
			{
			// The winner is the player firstPlayerTurn currently points to. That is the player who
			// made the last mark only while placeMark has not yet switched the turn for it.
			if (firstPlayerTurn){
				//first is winner
				playerOne.sendMessage(Main.prefix + 
						"\u00a7aCongratulation! You won this game"
						);
				playerTwo.sendMessage(Main.prefix + 
						playerOne.getName() + " won the game"
						);
			}else
			{
				//second is winner
				playerTwo.sendMessage(Main.prefix + 
						"\u00a7aCongratulation! You won this game"
						);
				playerOne.sendMessage(Main.prefix + 
						playerTwo.getName() + " won the game"
						);
			}
			return true;}
		// At eight counted moves (the ninth mark) with no line complete, the game ends as a standoff.
		else if (moveCount == 8){
			//draw
			playerOne.sendMessage(Main.prefix + "Standoff! Nobody won this game");
			playerTwo.sendMessage(Main.prefix + "Standoff! Nobody won this game");
			return true;
		} else return false;
	}
	
	
	public final Player getWaitingPlayer() {
		return waitingPlayer;
	}

	public final void setWaitingPlayer(Player pl) {
		// The player set here is removed from Main.playerGames by reset, even if the duel never
		// started.
		waitingPlayer = pl;
	}

	public final Player getInvitedPlayer() {
		return invitedPlayer;
	}

	private void setInvitedPlayer(Player pl) {
		invitedPlayer = pl;
	}

}
