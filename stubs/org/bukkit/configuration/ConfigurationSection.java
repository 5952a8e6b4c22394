// Stand-in for Bukkit's API (org.bukkit.configuration.ConfigurationSection): values under dotted paths.
package org.bukkit.configuration;

import java.util.Set;

import org.bukkit.util.Vector;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	Object get(String path);

	/** The value's toString(), null when unset. */
	String getString(String path);

	boolean getBoolean(String path);

	Vector getVector(String path);

	/** Null where no section stands. */
	ConfigurationSection getConfigurationSection(String path);

	/** Creates the sections on the way, replacing a plain value that stands there. */
	void set(String path, Object value);
}
