// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location {

	private World world;
	private double x, z;

	/**
	 * Drops y, unlike Bukkit's Location, which keeps it.
	 */
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getZ() {
		return z;
	}
}
