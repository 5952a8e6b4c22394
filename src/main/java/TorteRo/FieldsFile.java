/*
 * Loads the fields YAML file and keeps it in memory, exposing the configuration and file so other
 * code can write field data and save it. When the file is missing, the bundled fields.yml is
 * copied out but not reloaded, so the in-memory configuration stays empty for this instance. A
 * corrupt or unreadable file disables the plugin. showHelp is a static printer that uses no
 * instance state.
 */
package TorteRo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import main.Main;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FieldsFile {
	private FileConfiguration config;
	private File file;

	public FieldsFile() {}

	// Fields file constructor
	public FieldsFile(Main plugin, File file) {
		this.file = file;
		// Created before load so config is never null when load throws.
		config = new YamlConfiguration();

		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			plugin.getLogger().info("No fields file found! Creating default one...");
			// With replace false, an existing file on disk would not be overwritten; config keeps
			// no keys until a new FieldsFile loads the copied file.
			plugin.saveResource("fields.yml", false);
		} catch (InvalidConfigurationException e) {
			plugin.getLogger().info("Corrupted fields file! Disable plugin...");
			// Construction continues after disabling, so the final log line still runs.
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		} catch (IOException e) {
			plugin.getLogger().info("IOException while loading fields file! Disable plugin...");
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		}

		// Logged on every path, including failures.
		plugin.getLogger().info("fields file loaded!");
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
	
	/**
	 * Static, so it works without a loaded file; prints the same lines as the /ttt help output.
	 */
	public static void showHelp(CommandSender sender){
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
