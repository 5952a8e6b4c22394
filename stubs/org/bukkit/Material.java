// Stand-in for Bukkit's API (org.bukkit.Material): only the material the plug-in uses.
package org.bukkit;

public enum Material {
	WOOL(35);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
