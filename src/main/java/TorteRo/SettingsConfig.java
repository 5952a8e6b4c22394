/*
 * Loads the plugin's main settings YAML file into a FileConfiguration for the getters. A corrupt
 * or unreadable file disables the plugin.
 */
package TorteRo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import main.Main;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class SettingsConfig {

	private FileConfiguration config;
	private File file;

	public SettingsConfig(Main plugin, File file) {

		this.file = file;
		config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			plugin.getLogger().info("No config file found! Creating default one...");
			// Only the default file is written to disk here. It isn't loaded back, so config keeps
			// the empty YamlConfiguration made above and getString returns null for every path.
			plugin.saveDefaultConfig();
		} catch (InvalidConfigurationException e) {
			plugin.getLogger().info("Corrupted config file! Disable plugin...");
			// Execution continues after disabling, so "config file loaded!" is logged even on this
			// path.
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		} catch (IOException e) {
			plugin.getLogger().info("IOException while loading config file! Disable plugin...");
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		}
		plugin.getLogger().info("config file loaded!");
	}

	public final FileConfiguration getConfig() {
		return config;
	}

	public final String getString(String path) {
		return config.getString(path);
	}

	public final File getFile() {
		return file;
	}

}
