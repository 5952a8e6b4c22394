// Stand-in for Bukkit's API (org.bukkit.Server).
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only four of Bukkit's Server methods.
 */
public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Player getPlayer(String name);

	World getWorld(String name);
}
