// Stand-in for Bukkit's API (org.bukkit.plugin.Plugin).
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Bukkit's interface declares many more methods.
 */
public interface Plugin {

	void onEnable();

	void onDisable();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
