/*
 * Loads the arena fields YAML file into a FileConfiguration for the getters. If the file is
 * missing, the plugin's bundled fields.yml is written out and then loaded. A corrupt or unreadable
 * file disables the plugin.
 */
package TorteRo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import main.Main;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class FieldsConfig {

	private FileConfiguration config;
	private File file;

	public FieldsConfig(Main plugin, File file) {

		this.file = file;
		config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			plugin.getLogger().info("No fields file found! Creating default one...");
			// With replace false, an existing fields.yml is kept. The copy is then loaded.
			plugin.saveResource("fields.yml", false);
			config = YamlConfiguration.loadConfiguration(file);
		} catch (InvalidConfigurationException e) {
			// Disabling the plugin doesn't stop the constructor. config stays the empty
			// YamlConfiguration created above, and the closing "loaded" message is still logged.
			plugin.getLogger().info("Corrupted fields file! Disable plugin...");
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		} catch (IOException e) {
			plugin.getLogger().info("IOException while loading fields file! Disable plugin...");
			plugin.getServer().getPluginManager().disablePlugin(plugin);
		}
		plugin.getLogger().info("fields file loaded!");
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
