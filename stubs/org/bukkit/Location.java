// Stand-in for Bukkit's API (org.bukkit.Location): a point in a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * Keeps no yaw or pitch, unlike Bukkit's Location, whose clone also copies them.
 */
public class Location implements Cloneable {

	private World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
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

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Location add(Vector vector) {
		x += vector.getX();
		y += vector.getY();
		z += vector.getZ();
		return this;
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}
}
