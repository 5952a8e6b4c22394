// Stand-in for Bukkit's API (org.bukkit.block.Block), with the 1.8 type id and data members.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {

	int getTypeId();

	/** Sets the type with data 0. */
	boolean setTypeId(int type);

	boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

	byte getData();

	Location getLocation();
}
