// Stand-in for Bukkit's API (org.bukkit.inventory.PlayerInventory).
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	/** The 36 slots, null where empty. */
	ItemStack[] getContents();

	void clear();

	/** Stores copies; gives back what did not fit. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
