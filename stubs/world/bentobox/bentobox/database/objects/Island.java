// Stand-in for BentoBox's Island.
package world.bentobox.bentobox.database.objects;

import java.util.UUID;

import org.bukkit.Location;

public class Island {

	private UUID owner;
	private String name;
	private Location center;

	public Island(UUID owner, Location center) {
		this.owner = owner;
		this.center = center;
	}

	public UUID getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Fixed 50-block half-width; BentoBox uses the island's protection range.
	 */
	public boolean onIsland(Location location) {
		return location.getWorld() == center.getWorld() && Math.abs(location.getX() - center.getX()) < 50
				&& Math.abs(location.getZ() - center.getZ()) < 50;
	}
}
