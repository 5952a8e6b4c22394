// Stand-in for a Bukkit world: blocks (type id and data) kept in memory, air 0:0 where never set.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

final class StandInWorld implements World {

	private final String name;
	private final Map<Vector, int[]> blocks = new HashMap<>();

	StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		Vector at = new Vector(x, y, z);
		return new Block() {
			public int getTypeId() {
				return blocks.getOrDefault(at, new int[2])[0];
			}

			public byte getData() {
				return (byte) blocks.getOrDefault(at, new int[2])[1];
			}

			public boolean setTypeId(int type) {
				return setTypeIdAndData(type, (byte) 0, true);
			}

			// applyPhysics is ignored, so no neighbouring block reacts, unlike Bukkit.
			public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
				blocks.put(at, new int[] { type, data });
				return true;
			}

			public Location getLocation() {
				return at.toLocation(StandInWorld.this);
			}
		};
	}
}
