// Stand-in for Bukkit's API (org.bukkit.plugin.PluginManager).
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	/** Registers every method of the listener that carries @EventHandler and takes one event. */
	void registerEvents(Listener listener, Plugin plugin);

	void disablePlugin(Plugin plugin);
}
