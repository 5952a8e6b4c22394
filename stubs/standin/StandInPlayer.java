// Stand-in for a Bukkit player: a name, a place, 36 inventory slots, and what it is sent printed. An op
// has every permission, any other player none.
package standin;

import java.io.PrintStream;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

final class StandInPlayer implements Player, PlayerInventory {

	private final String name;
	private final PrintStream out;
	private Location location;
	final ItemStack[] slots = new ItemStack[36];
	boolean op;

	StandInPlayer(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Bukkit also grants non-ops the permissions whose default is true, and it honours
		// attachments, but here only op counts.
		return op;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	@Override
	public ItemStack[] getContents() {
		return slots.clone();
	}

	@Override
	public void clear() {
		java.util.Arrays.fill(slots, null);
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		// Each item fills one empty slot whole, with no merging into like stacks or splitting by
		// stack size as Bukkit does.
		for (int i = 0; i < items.length; i++) {
			int slot = 0;
			while (slot < slots.length && slots[slot] != null)
				slot++;
			if (slot < slots.length)
				slots[slot] = items[i];
			else
				left.put(i, items[i]);
		}
		return left;
	}
}
