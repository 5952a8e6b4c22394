// Stand-in for Bukkit's API (org.bukkit.plugin.java.JavaPlugin): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private final String name;
	private final Logger logger;

	/**
	 * Bukkit's constructor demands its own plug-in class loader, while this one just reads
	 * plugin.yml.
	 */
	protected JavaPlugin() {
		Map<?, ?> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		name = String.valueOf(description.get("name"));
		logger = Logger.getLogger(name);
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** Copies the jar's resource to plugins/<name>/, keeping an existing file unless told to replace it. */
	public void saveResource(String resourcePath, boolean replace) {
		InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath);
		if (in == null)
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		File out = new File("plugins/" + name, resourcePath);
		try {
			// Bukkit also logs a warning when it keeps an existing file, but here nothing is
			// logged.
			if (replace || !out.exists()) {
				out.getParentFile().mkdirs();
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			in.close();
		} catch (IOException e) {
			logger.severe("Could not save " + out + ": " + e);
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
