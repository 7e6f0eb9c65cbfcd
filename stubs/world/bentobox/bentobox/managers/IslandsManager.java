// Stand-in for BentoBox's IslandsManager.
package world.bentobox.bentobox.managers;

import java.util.*;

import org.bukkit.Location;

import world.bentobox.bentobox.database.objects.Island;

public class IslandsManager {

	private List<Island> islands = new ArrayList<>();

	/**
	 * This stub adds every island it is asked for, whereas BentoBox returns null when one already
	 * exists there.
	 */
	public Island createIsland(Location center, UUID owner) {
		Island island = new Island(owner, center);
		islands.add(island);
		return island;
	}

	public Optional<Island> getIslandAt(Location location) {
		return islands.stream().filter(island -> island.onIsland(location)).findFirst();
	}
}
