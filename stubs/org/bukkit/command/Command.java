// Stand-in for Bukkit's API (org.bukkit.command.Command).
package org.bukkit.command;

public abstract class Command {

	private final String label;

	protected Command(String name) {
		this.label = name;
	}

	public String getLabel() {
		return label;
	}
}
