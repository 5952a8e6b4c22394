/*
 * Keeps the named tic-tac-toe fields held in Main.fieldList and answers the /ttt commands that
 * create, set up, list, join and leave them. A field becomes playable in steps: createField adds
 * it, setSpawn records spawn 1 and 2 from the player's position, and buildField pastes the board
 * and records its middle, with each step persisted to the fields config and followed by
 * checkSetup. Once both spawns and the middle are known, checkSetup marks the field ready and
 * computes the nine cell positions around the middle. loadFields rebuilds the same state from the
 * config, and every command finds its field by name through findField or exists. The game member
 * tracks play: null is free, a Duel not yet started holds a waiting player, and a started Duel is
 * a running match.
 */
package TorteRo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class GameField {

	// TicTacToe Spielfeld
	
	public String name;
	/**
	 * Spawns are taken from a player's position; middle is the centre block of the pasted board
	 * and stays null until the field is built or loaded with one.
	 */
	public Vector spawn1, spawn2, middle;	
	/**
	 * Null while the field is free; joinGame creates the Duel and leaveGame drops it again.
	 */
	public Duel game;
	/**
	 * Set only by checkSetup and never cleared, so joinGame turns players away until a field has
	 * both spawns and a middle.
	 */
	private boolean setupDone;
	
	/**
	 * Nine cell positions, filled by checkSetup once the setup is done.
	 */
	public Vector[] cells; 
	
	/**
	 * New fields from createField and fields still marked setup in the config pass null spawns;
	 * game, middle and cells always start empty.
	 */
	public GameField(String name, Vector spawn1, Vector spawn2) {		
		
		this.name = name;
		this.spawn1 = spawn1;
		this.spawn2 = spawn2;
		game = null;
		middle = null;
		setupDone = false;
		cells = null;
	}
	
	/**
	 * Sets the block under each of the nine cells to type id 0 in the world named in the config's
	 * fieldMiddle entry, so cells must already have been filled by checkSetup.
	 */
	public final void clear() {
		
		String worldname = Main.getFieldsConfig().getString("fields." + this.name + ".fieldMiddle.world");
		World world = Bukkit.getWorld(worldname);
		
		for (Vector v : cells) {
			Location l = v.toLocation(world);
			l.getBlock().setTypeId(0);
		}
		
	}
	
	/**
	 * Builds the 3x3 grid at the middle's height with cells 2 blocks apart along x and z, index
	 * row*3+column; for a middle of (10,64,20), cell 1 is (8,64,18) and cell 9 is (12,64,22).
	 */
	private Vector[] surroundingPoints() {
		//CELLS: 1   2   3
		//		 4   Mid 6
		//	  	 7	 8   9
				
		Vector result[] = new Vector[9];
		// Each cell starts from a clone, so adding offsets never moves middle itself; checkSetup
		// only calls this after checking middle is set.
		Vector mid = middle;
		
		Vector c1 = mid.clone();
		c1.add(new Vector(-2, 0, -2)); 	
		
		Vector c2 = mid.clone();
		c2.add(new Vector(0,0, -2));	
		
		Vector c3 =mid.clone();
		c3.add(new Vector(2,0,-2));		
		
		Vector c4 = mid.clone();
		c4.add(new Vector(-2,0,0));
		
		// Cell 5 is a copy of the middle with no offset.
		Vector c5 = mid.clone();
		 
		Vector c6 = mid.clone();
		c6.add(new Vector(2,0,0));
		
		Vector c7 = mid.clone();
		c7.add(new Vector(-2,0,2));
		
		Vector c8 = mid.clone();
		c8.add(new Vector(0,0,2));
		
		Vector c9 = mid.clone();
		c9.add(new Vector(2,0,2));
			
		result[0] = (c1); result[1] = (c2); result[2] = (c3);
		result[3] = (c4); result[4] = (c5); result[5] = (c6);
		result[6] = (c7); result[7] = (c8); result[8] = (c9);
		
		return result;
	}
	
	/**
	 * args[1] is the field name; the three parts are reported separately, and a field counts as
	 * built as soon as its middle is set.
	 */
	public static void showSetupStatus(CommandSender sender, String[] args) {
		
		if (!GameField.exists(args[1])) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noField"));
			return;
		}
		
		GameField f = findField(args[1]);
		
		if (f.middle != null) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.fieldIsBuilded"));
		} else
			sender.sendMessage(Main.prefix + "§cField is not builded! Use '/ttt buildfield "+ args[1] + "' to build it");
		
		if (f.spawn1 != null) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.spawn1isSet"));
		} else
			sender.sendMessage(Main.prefix + "§cSpawn s1 is not set! Use '/ttt setspawn 1 "+ args[1] + "' to set it");
		
		if (f.spawn2 != null) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.spawn2isSet"));
		} else
			sender.sendMessage(Main.prefix + "§cSpawn s2 is not set! Use '/ttt setspawn 2 "+ args[1] + "' to set it");	
		
	}
	
	/**
	 * When true, cells are recomputed from the current middle on every call; when false, setupDone
	 * and cells keep whatever they held before.
	 */
	public final boolean checkSetup() {
		
		if (spawn1 != null && spawn2 != null && middle != null) {
			setupDone = true;
			cells = surroundingPoints();
			return true;
		}
		
		return false;		
	}	
		
	/**
	 * args[1] names the invited player and args[2] the field; every path returns true so the
	 * command is treated as handled.
	 */
	public static boolean invitePlayer(CommandSender sender, String[] args) {
		
		if (!GameField.exists(args[2])) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noField"));
			return true;
		}
		
		GameField f =  GameField.findField(args[2]);
		
		if(f.game == null) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noGameOnThisField"));
			return true;
		}
		
		// Only before the game starts, when the player waiting in the queue is set, and only that
		// player may invite. An invite just sends messages and stores nothing.
		if(f.game.started) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.gameRunning"));
			return true;
		}
		
		if(!f.game.getWaitingPlayer().equals(sender)) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.notInThisGame"));
			return true;
		}
		
		// Looks up the invited player by name among the players on the server; null ends the
		// command with a message.
		Player invited = Bukkit.getPlayer(args[1]);
		
		if(invited == null) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noSuchPlayer"));
			return true;
		}
		
		// The sender is cast to Player, so the command is meant to come from a player in game.
		Player inviting = (Player) sender;
		
		inviting.sendMessage(Main.prefix + "You invited " + invited.getName());
		invited.sendMessage(Main.prefix + inviting.getName() + " invited you to play. Use '/ttt play " + args[2] + "' to join the game!");
		
		return true;
	}
	
	/**
	 * args[1] is the field name; every path returns true and reports its outcome to the sender.
	 */
	public static boolean joinGame(CommandSender sender, String[] args) {
		
		String name = args[1];
		
		if (!GameField.exists(name)) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noField"));
			return true;
		}
		
		GameField f = GameField.findField(name);
		
		// Joining has three cases: no game queues the sender, a waiting game starts with any
		// other sender as second player, and a started game refuses.
		if(!f.setupDone) {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.setupNotDone"));
			return true;
		}
		
		if(f.game != null) {
			if(f.game.started) {
				sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.fieldInUse"));
				return true;
			} else {
				// If an invited player is set, any other player is turned away.
				if(f.game.getInvitedPlayer() != null) {
					if(!f.game.getInvitedPlayer().equals(sender)) {
						sender.sendMessage(Main.prefix + "§cThere is another player invited to this game!");
						return true;
					}
				} else if (f.game.getWaitingPlayer() != null) {
					if(f.game.getWaitingPlayer().equals(sender)) {
						sender.sendMessage(Main.prefix + "§cYou are already in the queue!");
						return true;
					}
					// check inventory
					if(Main.getMainConfig().getConfig().getBoolean("emptyInventory")) {
						for(ItemStack i : ((Player) sender).getInventory().getContents()) {
							if (i != null) {
								sender.sendMessage(Main.prefix + "Your inventory has to be empty to join a game!");
								return true;
							}
						}
					}
					
					sender.sendMessage(Main.prefix + "You joined the game on field " + f.name);
					f.game.getWaitingPlayer().sendMessage(Main.prefix + ((Player) sender).getName() + " joined the game!");
					// The waiting player is passed first and the joining sender second when the
					// Duel starts.
					f.game.start(f.game.getWaitingPlayer(), (Player) sender);
					return true;
				}
				sender.sendMessage("error");
				return true;
			}
		} else {
		
			// The same empty-inventory rule applies to the first player before a new game is
			// created.
			if(Main.getMainConfig().getConfig().getBoolean("emptyInventory")) {
				for(ItemStack i : ((Player) sender).getInventory().getContents()) {
					if (i != null) {
						sender.sendMessage(Main.prefix + "Your inventory has to be empty to join a game!");
						return true;
					}
				}
			}
			
			// The new Duel is bound to this field and the sender becomes its waiting player, which
			// is the state invitePlayer and listFields check for.
			f.game = new Duel(f);			
			f.game.setWaitingPlayer((Player) sender);			
			sender.sendMessage(Main.prefix + "You are in the queue now!");
			sender.sendMessage(Main.prefix + "You can invite an other player with '/ttt invite §5<player> §e" + f.name + "'");
			return true;
		}		
	}
	
	/**
	 * args[1] is the field name; a running game ends with the other player declared winner, and a
	 * queued game ends only when its waiting player leaves.
	 */
	public static boolean leaveGame(CommandSender sender, String[] args) {
		
		String name = args[1];
		
		if(GameField.exists(name)) {
			
			
			GameField gf = GameField.findField(name);
			
			if (gf.game == null) {
				sender.sendMessage(Main.prefix + "§cYou are not in this game!");
				return true;
			} else if(gf.game.started) {
				Duel d = gf.game;
				
				// Whichever of the two players leaves, the other is announced as winner; anyone else
				// is turned away.
				if(sender.equals(gf.game.playerOne)) {
					d.playerOne.sendMessage(Main.prefix + "You left the game. " + d.playerTwo.getName() + " won!");
					d.playerTwo.sendMessage(Main.prefix + d.playerOne.getName() + " left the game. You won!");
				} else if(!sender.equals(gf.game.playerTwo)) {
					sender.sendMessage(Main.prefix + "§cYou are not in this game!");
					return true;
				} else {
					d.playerTwo.sendMessage(Main.prefix + "You left the game. " + d.playerOne.getName() + " won!");
					d.playerOne.sendMessage(Main.prefix + d.playerTwo.getName() + " left the game. You won!");
				}
				
				// reset everything
				d.reset();
				gf.game.reset();
				// Clearing game returns the field to the free state, so listFields shows it as
				// Free and joinGame can queue a new player.
				gf.game = null;
				
				return true;
			} else {
				// Before the start only the waiting player is in the Duel, so their leaving
				// discards the whole game.
				if (gf.game.getWaitingPlayer().equals(sender)) {
					gf.game.reset();
					gf.game = null;
					sender.sendMessage(Main.prefix + "You left the waiting queue!");
					return true;
				} else {
					sender.sendMessage(Main.prefix + "§You are not in a game!");					
				}
				return true;	
			}			
		} else {
			sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noField"));
			return true;
		}		
	}
	
	/**
	 * Returns an unparameterised list of GameField, empty when the config has no fields section;
	 * each key yields one field in one of three shapes.
	 */
	public static ArrayList loadFields() {
		
		ArrayList list = new ArrayList<GameField>();
		
		ConfigurationSection fields = Main.getFieldsConfig().getConfig().getConfigurationSection("fields");
					
		if(fields == null)
			return list;
		
		for (String key : fields.getKeys(false)) {
			Main.logger().info("Loading field " + key);
			
			// createField stores a fresh field as the plain string setup, so it loads with no
			// spawns and no middle.
			if(Main.getFieldsConfig().getString("fields." + key).equals("setup")) {
				Main.logger().info("fields." + key + " = setup");
				list.add(new GameField(key, null, null));
				continue;
			}
			
			// Either spawn vector can be missing, which gives a field with a null spawn that
			// checkSetup will not mark ready.
			Vector spawn1 = Main.getFieldsConfig().getConfig().getVector("fields." + key  + ".spawnpoints.1.vector");
			Vector spawn2 = Main.getFieldsConfig().getConfig().getVector("fields." + key  + ".spawnpoints.2.vector");
			String worldname = Main.getFieldsConfig().getString("fields." + key  + ".fieldMiddle.world");
			
			// A field whose spawns were set but that was never built has no middle yet.
			if(worldname == null) {
				list.add(new GameField(key, spawn1, spawn2));
				continue;
			}
			
			World world = Bukkit.getWorld(worldname);
			
			// The stored middle is turned into a Location in the saved world and back into a
			// Vector, so middle ends up holding the saved coordinates.
			Location temp = Main.getFieldsConfig().getConfig().getVector("fields." + key + ".fieldMiddle.vector").toLocation(world);
			
			GameField f = new GameField(key, spawn1, spawn2);
			
			f.middle = temp.toVector();
			// Fields loaded with both spawns and a middle are marked ready here, and their cells filled.
			f.checkSetup();
			
			list.add(f);
		}
		return list;
	}
	
	/**
	 * Expects exactly three args, spawn number 1 or 2 and then the field name; the reply says set
	 * or updated depending on whether that spawn already exists in the config.
	 */
	public static boolean setSpawn(CommandSender sender, String[] args) throws IOException {
		
		if(args.length == 3 && (args[1].equals("1") || args[1].equals("2"))) {
			if (exists(args[2])) {
				if(Main.getFieldsConfig().getConfig().get("fields." + args[2] + ".spawnpoints." + args[1]) == null)
					sender.sendMessage(Main.prefix + "Spawn §a" + args[1] + " §efor field §a" + args[2] + " §eset!");						
				else
					sender.sendMessage(Main.prefix + "Spawn §a" + args[1] + " §efor field §a" + args[2] + " §eupdatet!");
				
				Player p = (Player) sender;
				Vector v = p.getLocation().toVector();
								
				if(args[1].equals("1"))
					GameField.findField(args[2]).spawn1 = v;
				else
					GameField.findField(args[2]).spawn2 = v;
				
				// Only the vector is kept on the field in memory; the world name is written to the
				// config alone, then the file is saved and setup is rechecked.
				Main.getFieldsConfig().getConfig().set("fields." + args[2] + ".spawnpoints." + args[1] + ".vector", ((Player) sender).getLocation().toVector());
				Main.getFieldsConfig().getConfig().set("fields." + args[2] + ".spawnpoints." + args[1] + ".world", ((Player)sender).getLocation().getWorld().getName());
				Main.getFieldsConfig().getConfig().save(Main.getFieldsConfig().getFile());	
				GameField.findField(args[2]).checkSetup();
			} else {
				sender.sendMessage(Main.prefix + "This field does not exist! To see all fields type /ttt fields");
				return true;
			}
				
		} else {
			sender.sendMessage(Main.prefix + "Wrong usage! Use /ttt setspawn <1/2> <field name>");
			return true;
		}
		return true;
	}
	
	/**
	 * Duplicate names are refused; the new field is added to the live list and saved as setup so
	 * loadFields restores it as a blank field.
	 */
	public static boolean createField(CommandSender sender, String[] args) throws IOException {
		
		String name = args[1];
		
		// create field
		if(GameField.exists(name)) {
			sender.sendMessage(Main.prefix + "A field with this name already exist!");
			sender.sendMessage(Main.prefix + "Field not created!");
			return true;
		}
		
		GameField f = new GameField(name, null, null);
		Main.fieldList.add(f);
		
		sender.sendMessage(Main.prefix + "Field §a" + f.name + " §ecreated!");
		
		// config		
		Main.getFieldsConfig().getConfig().set("fields." + f.name, "setup");
		Main.getFieldsConfig().getConfig().save(Main.getFieldsConfig().getFile());
		
		return true;
	}
	
	/**
	 * Linear scan that returns the first field whose name matches exactly, case included, or null
	 * when none matches.
	 */
	public static GameField findField(String name) {
		for (int i = 0; i < (Main.fieldList.size()); i++) {
			if(Main.fieldList.get(i).name.equals(name))
				return Main.fieldList.get(i);
			}	
		return null;	
	}
	
	/**
	 * Refuses unknown fields and fields that already have a middle, so a board is pasted at most
	 * once per field.
	 */
	public static boolean buildField(CommandSender sender, String[] args) throws IOException {
					
		if (!GameField.exists(args[1])) {
			sender.sendMessage(Main.prefix + "No such field!");
			return true;
		} 			
		
		if (GameField.findField(args[1]).middle != null) {
			sender.sendMessage(Main.prefix + "This field already exist!");
			return true;
		}
		
		// The schematic path is relative to the server's working directory.
		Schematic schematic = Schematic.load(new File("plugins/TicTacToe/tttField.schematic"));
		
		Location location = ((Player) sender).getLocation();
		
		// The paste origin is the player's position shifted by (-3,-2,-3) so the board lands
		// around and below the player.
		location.setY(location.getY()-2);
		location.setX(location.getX()-3);
		location.setZ(location.getZ()-3);
		
		Schematic.paste(location.getWorld(), location, schematic);
		
		// middle
		location.add(new Vector(3, 1, 3));
		GameField gf = GameField.findField(args[1]);				
		
		location.setX(location.getBlockX());
		location.setY(location.getBlockY());
		location.setZ(location.getBlockZ());
		
		gf.middle = location.toVector();
						
		Main.getFieldsConfig().getConfig().set("fields." + gf.name + ".fieldMiddle.vector", location.toVector());
		Main.getFieldsConfig().getConfig().set("fields." + gf.name + ".fieldMiddle.world", location.getWorld().getName());
		Main.getFieldsConfig().getConfig().save(Main.getFieldsConfig().getFile());
		gf.checkSetup();
					
		sender.sendMessage(Main.prefix + "Field builed!");
		
		return true;		
	}
	
	/**
	 * Builds one status line for all fields, each entry followed by a comma and space, and the
	 * last two characters are cut off before sending.
	 */
	public static boolean listFields(CommandSender sender) {
		
		String output = Main.prefix;
		
		if(Main.fieldList.size() != 0) {
			output += "Fields: ";
										
			for (int i = 0; i < (Main.fieldList.size()); i++) {	
				GameField f = Main.fieldList.get(i);
				
				// A game that exists but has neither started nor a waiting player adds no entry
				// for its field.
				if(f.game != null) {
					if (f.game.started) {
						output += Main.fieldList.get(i).name + " §9(§cGame active§9)§e, ";
					} else if (f.game.getWaitingPlayer() != null) {
						output += Main.fieldList.get(i).name + " §9(§bWaiting§9)§e, ";
					} 
				} else {
					output += Main.fieldList.get(i).name + " §9(§aFree§9)§e, ";				
				}
										
			}
			output = output.substring(0, (output.length() - 2));
			
		} else {
			output += "There are no fields!";
		}
	
		sender.sendMessage(output);
		
		return true;	
	}
	
	/**
	 * True when findField finds a field with exactly this name.
	 */
	public static boolean exists(String name) {
		
		GameField f = findField(name);
		
		if (f != null)
			return true;

		return false;
		
	}
	
	/**
	 * Leaves every member null or false; checkSetup will not mark such a field ready until spawns
	 * and a middle are set.
	 */
	public GameField() {}
	
	private static String emptyString() {
		return "";
	}
}
