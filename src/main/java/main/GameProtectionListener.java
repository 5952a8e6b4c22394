/*
 * Guards players who have an entry in Main.playerGames. Block breaking is always cancelled for
 * them. A block place is allowed only when it is that player's turn and the block lands exactly on
 * one of the field's cells. An accepted place first asks the duel for a win; on a win it schedules
 * a GameEndTask 200 ticks later on the main thread, and then it calls placeMark. The constructor
 * registers the instance with the server's plugin manager, so creating it is enough to make it
 * active.
 */
package main;

import TorteRo.GameField;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public final class GameProtectionListener implements Listener

{
	
  private Main plugin;
  
  public GameProtectionListener(Main plugin)
  {
    // Registration happens before plugin is stored. The stored plugin is needed later as the owner
    // of the scheduled end task.
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
    
    this.plugin = plugin;
  }
  
  @EventHandler
  private static void onBlockBreak(BlockBreakEvent event)
  {
	  Player p = event.getPlayer();
	  // Players without a key in playerGames are left alone. Only players mapped to a field lose
	  // the ability to break blocks.
	  if (Main.playerGames.containsKey(p))
	  {
		  event.setCancelled(true);
          event.getPlayer().sendMessage(Main.prefix + "§cYou cant break blocks while you are in a game!");
	  }
  }

  @EventHandler
  private void onBlockPlace(BlockPlaceEvent event)
  {

	  Player p = event.getPlayer();
	  if (Main.playerGames.containsKey(p))
	  {
		  
		  GameField field = (GameField) Main.playerGames.get(p);
			  
		  // When firstPlayerTurn is true only playerOne may place, and when it is false only
		  // playerTwo may. A mapped player who is neither of the two always fails both tests and
		  // is refused.
		  if ((field.game.playerOne.equals(p) && field.game.firstPlayerTurn) || (field.game.playerTwo.equals(p) && !field.game.firstPlayerTurn))
		  {
		  		
			  Vector blockPlaced = event.getBlock().getLocation().toVector();
			  
			  boolean placedCorrectly = false;
			  // The block's location vector must equal a cell vector exactly. The loop keeps
			  // scanning after a match, which leaves the result unchanged.
			  for (Vector tile : field.cells)
			  {
				  if (tile.equals(blockPlaced))
				  {
					  placedCorrectly = true;
				  }
			  }
			  
			  if (placedCorrectly)
			  {
	
				  if (field.game.checkWin())
				  {
					  BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					  // 200 ticks is ten seconds at the standard 20 ticks per second. GameEndTask
					  // resets the field only if it still holds this same Duel when the task runs.
					  scheduler.scheduleSyncDelayedTask(plugin, new GameEndTask(this, field), 200L);
				  }
				  
				  field.game.placeMark();
			  }
			  else
			  {
				  // Cancelling undoes the placement, and placeMark is not called.
				  event.setCancelled(true);
		          event.getPlayer().sendMessage(Main.prefix + "§cYou cant place your block here!");
			  }
		  }
		  else
		  {
			  event.setCancelled(true);
	          event.getPlayer().sendMessage(Main.prefix + "§cIts not your turn dude!");
		  }
	  }
  }
}
