// Stand-in for Bukkit's API (org.bukkit.entity.Player).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {

	/** A copy: changing it does not move the player. */
	Location getLocation();

	PlayerInventory getInventory();

	boolean teleport(Location location);
}
