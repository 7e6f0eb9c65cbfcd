// Stand-in for BentoBox's IslandEvent.
package world.bentobox.bentobox.api.events.island;

import java.util.UUID;

import org.bukkit.event.Event;

import world.bentobox.bentobox.database.objects.Island;

public class IslandEvent extends Event {

	private Island island;
	private UUID player;

	public IslandEvent(Island island, UUID player) {
		this.island = island;
		this.player = player;
	}

	public Island getIsland() {
		return island;
	}

	public UUID getOwner() {
		return island.getOwner();
	}

	public UUID getPlayerUUID() {
		return player;
	}

	/**
	 * Built from island and player only; BentoBox's versions also take an admin flag and a
	 * location.
	 */
	public static class IslandEnterEvent extends IslandEvent {
		public IslandEnterEvent(Island island, UUID player) {
			super(island, player);
		}
	}

	public static class IslandExitEvent extends IslandEvent {
		public IslandExitEvent(Island island, UUID player) {
			super(island, player);
		}
	}

	public static class IslandDeleteEvent extends IslandEvent {
		public IslandDeleteEvent(Island island, UUID player) {
			super(island, player);
		}
	}
}
