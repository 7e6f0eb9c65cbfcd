// The README's example: plays the server for two players.
package example;

import java.io.File;

import org.bukkit.*;
import org.bukkit.entity.Player;

import galnovex.Main;
import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.api.events.island.IslandEvent.*;
import world.bentobox.bentobox.database.objects.Island;

public class Example {

	public static Server server;
	public static Player steve, alex;
	public static Island island;

	public static void start(File plugins) throws ReflectiveOperationException {
		server = new Server(plugins);
		World world = new World("BSkyBlock_world");
		steve = new Player("Steve", new Location(world, 0, 64, 0), true);
		alex = new Player("Alex", new Location(new World("world"), 0, 64, 0), false);
		island = new BentoBox().getIslands().createIsland(steve.getLocation(), steve.getUniqueId());
		server.load();
		server.join(steve);
		server.join(alex);
	}

	public static void main(String[] args) throws Exception {
		start(new File("target/example/plugins"));
		server.callEvent(new IslandEnterEvent(island, alex.getUniqueId()));
		show("join; Alex enters", steve, alex);
		server.command(steve, "/is setname Sky Fort");
		island.setName("Sky Fort");
		server.tick(40);
		server.command(steve, "/islandbar version");
		show("setname, 40 ticks; version", steve, alex);
		server.callEvent(new IslandExitEvent(island, alex.getUniqueId()));
		show("Alex leaves", alex);
	}

	private static void show(String what, Player... players) {
		System.out.println("-- " + what);
		for (Player player : players) {
			System.out.println(player.getName() + ": " + (Main.hasBar(player) ? Main.getBar(player).getTitle() : "no bar") + " " + player.getMessages());
			player.getMessages().clear();
		}
	}
}
