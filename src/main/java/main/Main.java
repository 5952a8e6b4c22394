/*
 * Serves as the plugin entry point. onEnable fetches the logger and registers the block-protection
 * listener. It then copies the bundled field schematic if the file is absent, opens the language,
 * fields and main configs, and finally loads the saved fields. onCommand handles /ttt subcommands:
 * it first rejects console senders, senders without the setup permission and wrong argument
 * counts, then switches on the subcommand to create, build, check or list fields, set spawns, and
 * play, leave or invite. The listener reads the static playerGames map and prefix, and static
 * getters expose the logger and configs.
 */
package main;

import TorteRo.ConfigFile;
import TorteRo.Duel;
import TorteRo.FieldsConfig;
import TorteRo.GameField;
import TorteRo.LangConfig;
import TorteRo.Schematic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin
{
	
	private static Logger logger;

	/**
	 * Fields known to the plugin. onEnable replaces the whole list with the result of
	 * GameField.loadFields, and createfield appends to it.
	 */
	public static ArrayList<GameField> fieldList = new ArrayList<GameField>();
	private static ArrayList pendingFields = new ArrayList();
	/**
	 * Raw map keyed by Player. The listener treats the presence of a key as being in a game and
	 * casts the value to GameField. Nothing in this class writes to it.
	 */
	public static HashMap playerGames = new HashMap();
	/**
	 * Uses section-sign colour codes and is prepended to most chat messages sent here.
	 */
	public static String prefix = "§c[§aT§6T§9T§c]§7: §e";
	
	private static LangConfig langConfig;
	private static FieldsConfig fieldsConfig;
	private static ConfigFile mainConfig;
	
	@Override
	public void onEnable()
	{
		// The static logger must be assigned before any info call. this.logger below refers to the
		// same static field.
		logger = getLogger();
		this.logger.info("Plugin Logger enabled!");
		
		new GameProtectionListener(this);
		this.logger.info("Event Listener registred!");

		// The path is relative to the server's working directory. saveResource copies the
		// tttField.schematic bundled in the plugin jar, and false means an existing file is not
		// overwritten.
		File tttField = new File("plugins/TicTacToe/tttField.schematic");
		if (!tttField.exists())
		{
			logger.info("Field schematic not found. Creating it...");
			saveResource("tttField.schematic", false);
		}
		else
		{
			logger.info("Field schematic found.");
		}
		
        // The fields file is opened before loadFields runs as the last step of enabling.
        langConfig    = new LangConfig(this,    new File("plugins/TicTacToe/lang.yml"));
        fieldsConfig  = new FieldsConfig(this,       new File("plugins/TicTacToe/fields.yml"));
        mainConfig   = new ConfigFile(this,   new File("plugins/TicTacToe/config.yml"));

        logger.info("Loading fields from fields.yml file...");
        fieldList = GameField.loadFields();
        
	}
	@Override
	public void onDisable()
	{
		
	}

	/**
	 * Returns false only when the label is not ttt, no arguments are given, or the subcommand
	 * matches no case, so Bukkit shows its usage text. Every handled subcommand returns true.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		try {
			
		if (command.getLabel().equalsIgnoreCase("ttt") && args.length > 0)
		{

			String sCommand = args[0];
			
			// These subcommands cast the sender to Player, so console use is stopped here. check,
			// createfield, fields and help still work from the console.
			if (!(sender instanceof Player) && (sCommand.equals("buildfield") || sCommand.equals("setspawn") || sCommand.equals("play") || sCommand.equals("leave") || sCommand.equals("invite") || sCommand.equals("accept")))
			{
				sender.sendMessage(prefix + langConfig.getConfig().getString("cmd.onlyPlayer"));
				return true;
			}
			
			// Only the three setup subcommands need ttt.setup. Playing, leaving and inviting need
			// no permission.
			if (!sender.hasPermission("ttt.setup") && (sCommand.equals("createfield") || sCommand.equals("buildfield") || sCommand.equals("setspawn")))
			{
				sender.sendMessage(prefix + "§cYou are not allowed to set up fields!");
				return true;
			}
			
			// For example, "/ttt play arena" gives two arguments and passes. A bare "/ttt play" is
			// stopped here before args[1] is read.
			if (!(args.length == 2) && (sCommand.equals("createfield") || sCommand.equals("buildfield") || sCommand.equals("play") || sCommand.equals("leave") || sCommand.equals("accept") || sCommand.equals("check")))
			{
				sender.sendMessage(prefix + "Wrong usage! Use /ttt help to see all comments");
				return true;
			}
			
			// invite and setspawn take two operands, for example "/ttt setspawn 1 arena" or "/ttt
			// invite name arena".
			if (!(args.length == 3) && (sCommand.equals("invite") || sCommand.equals("setspawn")))
			{
				sender.sendMessage(prefix + "Wrong usage! Use /ttt help to see all comments");
				return true;
			}
				
			switch (args[0])
			{

			case "play":
				return GameField.joinGame(sender, args);
			
			case "check":
				
				if (!GameField.exists(args[1]))
				{
					sender.sendMessage(prefix + langConfig.getString("cmd.noField"));
					return true;
				}
				
				GameField field = GameField.findField(args[1]);
			
				// middle is set by buildfield, and the spawns are set by setspawn. Each part is
				// reported on its own.
				if (field.middle != null)
					sender.sendMessage(prefix + langConfig.getString("cmd.fieldIsBuilded"));
				else
					sender.sendMessage(prefix + "§cField is not builded! Use '/ttt buildfield " + args[1] + "' to build it");
				
				if (field.spawn1 != null)
					sender.sendMessage(prefix + langConfig.getString("cmd.spawn1isSet"));
				else
					sender.sendMessage(prefix + "§cSpawn s1 is not set! Use '/ttt setspawn 1 " + args[1] + "' to set it");
				
				if (field.spawn2 != null)
					sender.sendMessage(prefix + langConfig.getString("cmd.spawn2isSet"));
				else
					sender.sendMessage(prefix + "§cSpawn s2 is not set! Use '/ttt setspawn 2 " + args[1] + "' to set it");
				
				return true;			
					
			case "leave":
				
				if (!GameField.exists(args[1]))
				{
					sender.sendMessage(prefix + langConfig.getString("cmd.noField"));
					return true;
				}
				
				GameField leaveField = GameField.findField(args[1]);
				
				if (leaveField.game == null)
				{
					sender.sendMessage(prefix + "§cYou are not in this game!");
					return true;
				}
				
				// When a started duel is left, the other player wins. An unstarted game has only a
				// waiting player, who may leave the queue.
				if (leaveField.game.started)
				{
					
					Player leavingPlayer = (Player) sender;
					Duel leaveDuel = leaveField.game;
					
					// A sender who is neither player gets the not-in-game message, and the duel
					// keeps running.
					if (leavingPlayer.equals(leaveField.game.playerOne))
					{
						leaveDuel.playerOne.sendMessage(prefix + "You left the game. " + leaveDuel.playerTwo.getName() + " won!");
						leaveDuel.playerTwo.sendMessage(prefix + leaveDuel.playerOne.getName() + " left the game. You won!");
					}
					else if (!leavingPlayer.equals(leaveField.game.playerTwo))
					{
						sender.sendMessage(prefix + "§cYou are not in this game!");
						return true;
					}
					else
					{
						leaveDuel.playerTwo.sendMessage(prefix + "You left the game. " + leaveDuel.playerOne.getName() + " won!");
						leaveDuel.playerOne.sendMessage(prefix + leaveDuel.playerTwo.getName() + " left the game. You won!");
					}
					
					leaveDuel.reset();
					leaveField.game.reset();
					// With game set to null, a later leave or invite on this field reports that
					// there is no game.
					leaveField.game = null;

					return true;
					
				}
				else
				{
					
					// Only the waiting player may leave an unstarted game. Anyone else gets the
					// not-in-game message and nothing is reset.
					if (leaveField.game.getWaitingPlayer().equals(sender))
					{
						leaveField.game.reset();
						leaveField.game = null;
						
						sender.sendMessage(prefix + "You left the waiting queue!");
						return true;
					}
					else
					{
						sender.sendMessage(prefix + "§You are not in a game!");
						return true;
					}
					
				}
				
			case "invite":
				
				if (!GameField.exists(args[2]))
				{
					sender.sendMessage(prefix + langConfig.getString("cmd.noField"));
					return true;
				}
				
				GameField inviteField = GameField.findField(args[2]);
				
				// An invite needs an unstarted game whose waiting player is the sender. The invite
				// only sends messages, and the invited player must still use /ttt play.
				if (inviteField.game == null)
				{
					sender.sendMessage(prefix + langConfig.getString("cmd.noGameOnThisField"));
					return true;
				}
				else if (inviteField.game.started)
				{
					sender.sendMessage(prefix + langConfig.getString("cmd.gameRunning"));
					return true;
				}
				else if (!inviteField.game.getWaitingPlayer().equals(sender))
				{
					sender.sendMessage(prefix + langConfig.getString("cmd.notInThisGame"));
					return true;
				}
				
				// Looks up an online player by name and yields null when no one matches.
				Player invitedPlayer = Bukkit.getPlayer(args[1]);
				
				if (invitedPlayer == null)
				{
					sender.sendMessage(prefix + langConfig.getString("cmd.noSuchPlayer"));
					return true;
				}
				else
				{
					Player player = (Player) sender;
					player.sendMessage(prefix + "You invited " + invitedPlayer.getName());
					invitedPlayer.sendMessage(prefix + player.getName() + " invited you to play. Use \'/ttt play " + args[2] + "\' to join the game!");
					
					return true;
				}
				
			case "help":
				
				
				sender.sendMessage(prefix + "§c---------------- §a§lTic§6§lTac§9§lToe §5§lHelp §r§c---------------");
				sender.sendMessage(prefix + "§7Field setup:");
				sender.sendMessage(prefix + "Create a field: /ttt createfield §b<field name>");
				sender.sendMessage(prefix + "Build a field: /ttt buildfield §b<field name>");
				sender.sendMessage(prefix + "Set spawnpoints: /ttt setspawn §b<1/2> <field name>");
				sender.sendMessage(prefix + "§7How to play:");
				sender.sendMessage(prefix + "Join a field: /ttt play §b<field name>");
				sender.sendMessage(prefix + "Invite a player: /ttt invite §b<player> <field name>");
				sender.sendMessage(prefix + "Leave a game: /ttt leave §b<field name>");
				sender.sendMessage(prefix + "§7Other:");
				sender.sendMessage(prefix + "List fields: /ttt fields");
				sender.sendMessage(prefix + "§c------------------------------------------------");
				
				return true;
				
				
			case "fields":
				return GameField.listFields(sender);
				

			case "buildfield":
				
				if (!GameField.exists(args[1]))
				{
					sender.sendMessage(prefix + "No such field!");
					return true;
				}
				// A non-null middle means buildfield already ran for this field, so a second build
				// is refused.
				if (GameField.findField(args[1]).middle != null)
				{
					sender.sendMessage(prefix + "This field already exist!");
					return true;
				}
				
				Schematic tttField = Schematic.load(new File("plugins/TicTacToe/tttField.schematic"));
				
				Player buildPlayer = (Player) sender;
				// The paste corner is the player's position moved 2 blocks down and 3 back on X
				// and Z. A player at (10.5, 64, 20.5) gives the corner (7.5, 62, 17.5).
				Location fieldCorner = buildPlayer.getLocation();
				fieldCorner.setY(fieldCorner.getY() - 2);
				fieldCorner.setX(fieldCorner.getX() - 3);
				fieldCorner.setZ(fieldCorner.getZ() - 3);
				
				Schematic.paste(fieldCorner.getWorld(), fieldCorner, tttField);

				// Adding (3, 1, 3) turns the example into (10.5, 63, 20.5). The three setters
				// below floor it to (10, 63, 20), which becomes middle.
				fieldCorner.add(new Vector(3,1,3));
				
				GameField builtField = GameField.findField(args[1]);
				fieldCorner.setX(fieldCorner.getBlockX());
				fieldCorner.setY(fieldCorner.getBlockY());
				fieldCorner.setZ(fieldCorner.getBlockZ());
				builtField.middle = fieldCorner.toVector();
				
				// The middle vector and world name are stored under fields.<name>.fieldMiddle. If
				// the save below throws an IOException, control jumps to the catch, but middle
				// stays set in memory.
				fieldsConfig.getConfig().set("fields." + builtField.name + ".fieldMiddle.vector", fieldCorner.toVector());
				fieldsConfig.getConfig().set("fields." + builtField.name + ".fieldMiddle.world", fieldCorner.getWorld().getName());
				
				fieldsConfig.getConfig().save(fieldsConfig.getFile());
				builtField.checkSetup();
				
				sender.sendMessage(prefix + "Field builed!");
				
				return true;
				
			case "createfield":

				String fieldName = args[1];
				if (GameField.exists(fieldName))
				{
					sender.sendMessage(prefix + "A field with this name already exist!");
					sender.sendMessage(prefix + "Field not created!");
					return true;
				}
				
				// The new field is added to fieldList at once, so exists finds it even if the save
				// below fails.
				GameField fieldToCreate = new GameField(fieldName, null, null);
				fieldList.add(fieldToCreate);
				sender.sendMessage(prefix + "Field §a" + fieldToCreate.name + " §ecreated!");
				
				// The field key first holds the value "setup". buildfield and setspawn later write
				// child keys under the same path.
				fieldsConfig.getConfig().set("fields." + fieldToCreate.name, "setup");
				fieldsConfig.getConfig().save(fieldsConfig.getFile());
				
				return true;
				
			case "setspawn":

				// The argument count was checked earlier, so only the spawn number matters here.
				// Anything other than "1" or "2" gets the usage message.
				if ((args.length == 3) && (args[1].equals("1") || args[1].equals("2")))
				{
					if (GameField.exists(args[2]))
					{
						
						// Says "set" or "updated" depending on whether the config already has an
						// entry for this spawn. The message goes out before the spawn is stored.
						if (fieldsConfig.getConfig().get("fields."+ args[2] +".spawnpoints." + args[1]) == null)
						sender.sendMessage(prefix + "Spawn §a" + args[1] + " §efor field §a" + args[2] +" §eset!");
						else
						sender.sendMessage(prefix + "Spawn §a" + args[1] + " §efor field §a" + args[2] +" §eupdatet!");
						
						Player p = (Player) sender;
						// The in-memory spawn is the player's exact position without a world. The
						// world name is saved only in the config.
						Vector vec = p.getLocation().toVector();
						
						if (args[1].equals("1"))
							GameField.findField(args[2]).spawn1 = vec;
						else
							GameField.findField(args[2]).spawn2 = vec;
						
						fieldsConfig.getConfig().set("fields."+ args[2] +".spawnpoints." + args[1] + ".vector", ((Player) sender).getLocation().toVector());
						fieldsConfig.getConfig().set("fields."+ args[2] +".spawnpoints." + args[1] + ".world" , ((Player) sender).getLocation().getWorld().getName());
					
						fieldsConfig.getConfig().save(fieldsConfig.getFile());
						
						GameField.findField(args[2]).checkSetup();
					}
					else
					{
						sender.sendMessage(prefix + "This field does not exist! To see all fields type /ttt fields");
					}
				}
				else
				{
					sender.sendMessage(prefix + "Wrong usage! Use /ttt setspawn <1/2> <field name>");
				}
				
				return true;
			}
		}
		return false;
		}
		catch (IOException e) {
			
			getLogger().info("IOException while handle a command. Command handling aborted.");
			sender.sendMessage("IOException while handle a command. Command handling aborted.");
			
			return true;
		}
	}

	/**
	 * The static accessors return the values assigned in onEnable and are null before it runs.
	 */
	public static Logger logger()
	{
		return logger;
	}
	public static LangConfig getLangConfig()
	{
		return langConfig;
	}

	public static FieldsConfig getFieldsConfig()
	{
		return fieldsConfig;
	}

	public static ConfigFile getMainConfig()
	{
		return mainConfig;
	}

}
