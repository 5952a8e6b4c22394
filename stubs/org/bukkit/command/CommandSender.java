// Stand-in for Bukkit's API (org.bukkit.command.CommandSender).
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);
}
