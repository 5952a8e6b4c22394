/*
 * Loads a YAML configuration from a given file and also holds the static handler for the /ttt
 * command. The constructor tries to load the file. If the file is missing, it writes the plugin's
 * default config and reads the file again. If the file cannot be parsed or read, it disables the
 * plugin. handleTttCommand first runs guards on sender type, permission and argument count, then
 * switches on the subcommand. Setup subcommands change GameField objects held by Main and write
 * each change through to the fields file from Main.getFieldsConfig(), saving to disk after every
 * change.
 */
package TorteRo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class ConfigFile {
	/**
	 * Stays the empty YamlConfiguration made in the constructor when the file is corrupt or
	 * unreadable.
	 */
	private FileConfiguration config;
	private File file;

	/**
	 * Leaves config and file null, so getMessage on such an instance throws NullPointerException.
	 */
	public ConfigFile() {}

	// Config file constructor
	public ConfigFile(Main plugin, File file) {
		this.file = file;
		// Created before load so config is never null when load throws.
		config = new YamlConfiguration();
		
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			plugin.getLogger().info("No config file found! Creating default one...");
			// saveDefaultConfig writes the bundled config.yml into the data folder, so the reload
			// below picks up the default only when file points at that path.
			plugin.saveDefaultConfig();
			config = YamlConfiguration.loadConfiguration(file);
		} catch (InvalidConfigurationException e) {
			plugin.getLogger().info("Corrupted config file! Disable plugin...");
			// Disabling does not stop the constructor; the remaining lines still run.
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		} catch (IOException e) {
			plugin.getLogger().info("IOException while loading config file! Disable plugin...");
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		}
		
		// Logged on every path, including both disable branches.
		plugin.getLogger().info("config file loaded!");
	}
	
	public FileConfiguration getConfig(){
		return this.config;
	}
	
	/**
	 * Returns null when the path has no value.
	 */
	public String getMessage(String path){
		return this.config.getString(path);
	}
	
	public File getFile(){
		return this.file;
	}
	
	public static boolean handleTttCommand(CommandSender sender, Command cmd, String[] args) throws IOException {
		// TicTacToe Command Handling
		if(!cmd.getLabel().equalsIgnoreCase("ttt") || args.length == 0) return false;
		
		// Reading args[0] cannot fail because empty args returned false above; subcommands match
		// case-sensitively, unlike the label.
		String command = args[0];
		
		// Subcommands that read the sender's location or act as a player are refused for
		// non-players; createfield, check, fields and help stay open to them.
		if(!(sender instanceof Player)){
			if(command.equals("buildfield") || command.equals("setspawn") || command.equals("play") || command.equals("leave") || command.equals("invite") || command.equals("accept")){
				sender.sendMessage(Main.prefix + Main.getLangConfig().getConfig().getString("cmd.onlyPlayer"));
				return true;
			}
		}
		
		// Only createfield, buildfield and setspawn need ttt.setup.
		if(!sender.hasPermission("ttt.setup")){
			if(command.equals("createfield") || command.equals("buildfield") || command.equals("setspawn")){
				sender.sendMessage(Main.prefix + "§cYou are not allowed to set up fields!");
				return true;
			}
		}
		
		// For example, "/ttt createfield arena" gives args ["createfield","arena"] of length 2 and
		// passes, while "/ttt createfield" is refused here.
		if(args.length != 2){
			if(command.equals("createfield") || command.equals("buildfield") || command.equals("play") || command.equals("leave") || command.equals("accept") || command.equals("check")){
				sender.sendMessage(Main.prefix + "Wrong usage! Use /ttt help to see all comments");
				return true;
			}
		}
		
		// invite and setspawn take two operands: "/ttt setspawn 1 arena" has length 3.
		if(args.length != 3){
			if(command.equals("invite") || command.equals("setspawn")){
				sender.sendMessage(Main.prefix + "Wrong usage! Use /ttt help to see all comments");
				return true;
			}
		}
		
		switch (command) {
		case "createfield":
			String fieldName = args[1];
			
			// Duplicate names are refused before anything is added or written.
			if(GameField.exists(fieldName)){
				sender.sendMessage(Main.prefix + "A field with this name already exist!");
				sender.sendMessage(Main.prefix + "Field not created!");
				return true;
			}
			
			// Added to the in-memory list first, then recorded under fields.<name> with the value
			// "setup".
			GameField pF = new GameField(fieldName, null, null);
			Main.fieldList.add(pF);
			
			sender.sendMessage(Main.prefix + "Field §a"+pF.name+" §ecreated!");
			
			Main.getFieldsConfig().getConfig().set("fields."+pF.name, "setup");
			// save writes the whole configuration each time; its IOException propagates out of
			// this method.
			Main.getFieldsConfig().getConfig().save(Main.getFieldsConfig().getFile());
			
			return true;
		case "check":
			if(!GameField.exists(args[1])){
				sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noField"));
				return true;
			}
			
			// Reached only after exists confirmed the name.
			GameField field = GameField.findField(args[1]);
			
			// Reports each part separately: middle comes from buildfield, spawn1 and spawn2 come
			// from setspawn.
			if(field.middle != null) sender.sendMessage(Main.prefix+ Main.getLangConfig().getString("cmd.fieldIsBuilded"));
			else sender.sendMessage(Main.prefix + "§cField is not builded! Use '/ttt buildfield "+args[1]+"' to build it");
			
			if(field.spawn1 != null) sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.spawn1isSet"));
			else sender.sendMessage(Main.prefix + "§cSpawn s1 is not set! Use '/ttt setspawn 1 "+args[1]+"' to set it");
			
			if(field.spawn2 != null) sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.spawn2isSet"));
			else sender.sendMessage(Main.prefix + "§cSpawn s2 is not set! Use '/ttt setspawn 2 "+args[1]+"' to set it");
			
			return true;
		case "buildfield":
			String fName = args[1];
			
			if(!GameField.exists(fName)){
				sender.sendMessage(Main.prefix + "No such field!");
				return true;
			}
			
			// Refuses a second paste once a middle has been stored.
			if(GameField.findField(fName).middle != null){
				sender.sendMessage(Main.prefix + "This field already exist!");
				return true;
			}
			
			// Relative path, resolved against the server's working directory.
			File tttFieldSchematicFile = new File("plugins/TicTacToe/tttField.schematic"); 
			Schematic tttFieldSchematic = Schematic.load(tttFieldSchematicFile); 
			Player  player = (Player) sender;
	        Location target = player.getLocation();
	        // Shifts the paste origin 2 below and 3 back on X and Z: a player at (100.5, 64,
	        // 200.5) gives origin (97.5, 62, 197.5).
	        target.setY(target.getY()-2);
	        target.setX(target.getX()-3);
	        target.setZ(target.getZ()-3);
	         
	        Schematic.paste(target.getWorld(), target, tttFieldSchematic);
	        // Undoes the X/Z shift and leaves Y one below the player: (97.5, 62, 197.5) becomes
	        // (100.5, 63, 200.5).
	        target.add(new Vector(3, 1, 3));
	        
	        GameField pField = GameField.findField(fName);
	        
	        // Truncates to block coordinates, so (100.5, 63, 200.5) becomes (100, 63, 200);
	        // getBlock* floors, so -0.5 becomes -1.
	        target.setX(target.getBlockX());
	        target.setY(target.getBlockY());
	        target.setZ(target.getBlockZ());
	        
	        pField.middle = target.toVector();
	        
	        
	        // The world name is stored beside the vector because a Vector carries no world;
	        // checkSetup runs only after the save.
	        Main.getFieldsConfig().getConfig().set("fields."+pField.name+".fieldMiddle.vector", target.toVector());
	        Main.getFieldsConfig().getConfig().set("fields."+pField.name+".fieldMiddle.world", target.getWorld().getName());
	        
	        Main.getFieldsConfig().getConfig().save(Main.getFieldsConfig().getFile());
	        pField.checkSetup();
	        
	        sender.sendMessage(Main.prefix + "Field builed!");
			
			return true;
		case "setspawn":
			if(args.length != 3){
				sender.sendMessage(Main.prefix + "Wrong usage! Use /ttt setspawn <1/2> <field name>");
				return true;
			}
			
			// Only the literal strings "1" and "2" are accepted.
			if(!args[1].equals("1") && !args[1].equals("2")){
				sender.sendMessage(Main.prefix + "Wrong usage! Use /ttt setspawn <1/2> <field name>");
				return true;
			}
			
			if(GameField.exists(args[2])){
				// Reads the existing key before the write below to choose between the "set" and
				// "updatet" wording.
				if(Main.getFieldsConfig().getConfig().get("fields."+args[2]+".spawnpoints."+args[1]) == null) sender.sendMessage(Main.prefix + "Spawn §a"+args[1]+" §efor field §a"+args[2]+" §eset!");
				else sender.sendMessage(Main.prefix + "Spawn §a"+args[1]+" §efor field §a"+args[2]+" §eupdatet!");
				
				// Keeps full-precision coordinates, unlike buildfield's block-aligned middle;
				// toVector drops yaw and pitch.
				Vector pos = ((Player) sender).getLocation().toVector();
				if(args[1].equals("1")) GameField.findField(args[2]).spawn1 = pos;
				else GameField.findField(args[2]).spawn2 = pos;
				
				Main.getFieldsConfig().getConfig().set("fields."+args[2]+".spawnpoints."+args[1]+".vector", ((Player) sender).getLocation().toVector());
				Main.getFieldsConfig().getConfig().set("fields."+args[2]+".spawnpoints."+args[1]+".world", ((Player) sender).getLocation().getWorld().getName());
				Main.getFieldsConfig().getConfig().save(Main.getFieldsConfig().getFile());
				
				GameField.findField(args[2]).checkSetup();
			} else sender.sendMessage(Main.prefix + "This field does not exist! To see all fields type /ttt fields");
			
			return true;
		case "play":
			// joinGame does all validation for play and supplies the return value.
			return GameField.joinGame(sender, args);
		case "invite":
			fName = args[2];
			
			if(!GameField.exists(fName)){
				sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noField"));
				return true;
			}
			
			GameField gField = GameField.findField(fName);
			
			// Inviting requires a game on the field that has not started and whose waiting player
			// is the sender.
			if(gField.game == null){
				sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noGameOnThisField"));
				return true;
			} else{
				if(gField.game.started){
					sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.gameRunning"));
					return true;
				}
				
				if(!gField.game.getWaitingPlayer().equals(sender)){
					sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.notInThisGame"));
					return true;
				}
			}
			
			// Looks up an online player by name; null when there is no match.
			Player invited = Bukkit.getPlayer(args[1]);
			
			if(invited == null){
				sender.sendMessage(Main.prefix + Main.getLangConfig().getString("cmd.noSuchPlayer"));
				return true;
			}
			
			Player inviting = (Player) sender;
			
			inviting.sendMessage(Main.prefix + "You invited " + invited.getName());
			// The invited player is only messaged, not added to the game; they still join through
			// play.
			invited.sendMessage(Main.prefix + inviting.getName() + " invited you to play. Use '/ttt play "+args[2]+"' to join the game!");
			
			return true;
		case "leave":
			if(!GameField.exists(args[1])){
				sender.sendMessage(Main.prefix+ Main.getLangConfig().getString("cmd.noField"));
				return true;
			}
			
			GameField leaveField = GameField.findField(args[1]);
			
			if(leaveField.game == null){
				sender.sendMessage(Main.prefix+"§cYou are not in this game!");
				return true;
			}
			
			// In a started game, the leaver's opponent is told they won, then the game is reset
			// and detached from the field.
			if(leaveField.game.started){
				Player p = (Player) sender;
				Duel duel = leaveField.game;
				
				// A sender who is neither player is refused without any reset.
				if(p.equals(leaveField.game.playerOne)){
					duel.playerOne.sendMessage(Main.prefix+"You left the game. "+duel.playerTwo.getName()+" won!");
					duel.playerTwo.sendMessage(Main.prefix+duel.playerOne.getName()+" left the game. You won!");
				} else if(!p.equals(leaveField.game.playerTwo)){
					sender.sendMessage(Main.prefix+"§cYou are not in this game!");
					return true;
				} else{
					duel.playerTwo.sendMessage(Main.prefix+"You left the game. "+duel.playerOne.getName()+" won!");
					duel.playerOne.sendMessage(Main.prefix+duel.playerTwo.getName()+" left the game. You won!");
				}
				
				duel.reset();
				leaveField.game.reset();
				leaveField.game = null;
				
				return true;
			} else if(leaveField.game.getWaitingPlayer().equals(sender)){
				leaveField.game.reset();
				leaveField.game = null;
				
				sender.sendMessage(Main.prefix+ "You left the waiting queue!");
				return true;
			}
			
			// Reached when the game has not started and the sender is not its waiting player.
			sender.sendMessage(Main.prefix+"§You are not in a game!");
			return true;
		// fields and help have no argument-count check, so extra arguments are ignored.
		case "fields":
			return GameField.listFields(sender);
		case "help":
			ConfigFile.showHelp(sender);
			return true;
		default:
			// An unknown subcommand returns false.
			return false;
		}
	}
	
	/**
	 * Reachable only through "help"; it needs no permission and works for any sender.
	 */
	private static void showHelp(CommandSender sender){
		sender.sendMessage(Main.prefix + "§c---------------- §a§lTic§6§lTac§9§lToe §5§lHelp §r§c---------------");
		sender.sendMessage(Main.prefix + "§7Field setup:");
		sender.sendMessage(Main.prefix + "Create a field: /ttt createfield §b<field name>");
		sender.sendMessage(Main.prefix + "Build a field: /ttt buildfield §b<field name>");
		sender.sendMessage(Main.prefix + "Set spawnpoints: /ttt setspawn §b<1/2> <field name>");
		sender.sendMessage(Main.prefix + "§7How to play:");
		sender.sendMessage(Main.prefix + "Join a field: /ttt play §b<field name>");
		sender.sendMessage(Main.prefix + "Invite a player: /ttt invite §b<player> <field name>");
		sender.sendMessage(Main.prefix + "Leave a game: /ttt leave §b<field name>");
		sender.sendMessage(Main.prefix + "§7Other:");
		sender.sendMessage(Main.prefix + "List fields: /ttt fields");
		sender.sendMessage(Main.prefix + "§c------------------------------------------------");
	}
}
