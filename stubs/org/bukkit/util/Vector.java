// Stand-in for Bukkit's API (org.bukkit.util.Vector): three coordinates, equal by value.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector implements Cloneable {

	private double x, y, z;

	public Vector(int x, int y, int z) {
		this((double) x, (double) y, (double) z);
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector add(Vector vector) {
		x += vector.x;
		y += vector.y;
		z += vector.z;
		return this;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Vector))
			return false;
		Vector v = (Vector) other;
		// Exact comparison, where Bukkit's Vector allows a tiny epsilon difference.
		return x == v.x && y == v.y && z == v.z;
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(new double[] { x, y, z });
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
