/*
 * Runs the IslandBar plugin's Main on the stub server for each test, with a fresh temporary
 * plugins folder. begin() loads the plugin and joins Steve, an op standing on his own island in
 * BSkyBlock_world, and Alex, a non-op in another world. The tests then fire island events or
 * commands and advance the scheduler tick by tick. They check bar titles, who a bar is shown to,
 * and the messages each player received.
 */
package galnovex;

import static example.Example.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import world.bentobox.bentobox.api.events.island.IslandEvent.*;

public class MainTest {

	/**
	 * These are the expected titles, with Minecraft § colour codes; while the island has no name,
	 * Steve's name stands in for the island name.
	 */
	private static final String STEVE = "§bWelcome to Steve §7(owner: Steve)";
	private static final String SKY_FORT = "§bWelcome to Sky Fort §7(owner: Steve)";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BossBar bar;

	@Before
	public void begin() throws Exception {
		start(folder.getRoot());
		// Steve's bar as it was right after joining, kept so that assertSame can show whether a
		// later step replaced it.
		bar = Main.getBar(steve);
	}

	private String title(Player player) {
		return Main.getBar(player).getTitle();
	}

	/**
	 * Checks both that Main reports no bar for Steve and that the bar from begin() has no viewers
	 * left, so a bar that is detached but still shown fails.
	 */
	private void assertBarRemoved() {
		assertFalse(Main.hasBar(steve));
		assertTrue(bar.getPlayers().isEmpty());
	}

	@Test
	public void enableWritesConfigAndTakesCommand() {
		// The stub resolves the config under the plugins folder plus the plugin name, so a saved
		// default config lands at this path.
		assertTrue(new File(folder.getRoot(), "IslandBar/config.yml").exists());
		server.command(steve, "/islandbar");
		// get(2) is the third message Steve has received since joining, which this test expects to
		// be the reload help line.
		assertEquals("§b/islandbar reload §6- §fReload config file", steve.getMessages().get(2));
	}

	@Test
	public void enterNamesOwnerThenIsland() {
		// Alex stands in another world, yet an enter event naming him still gives him a bar,
		// titled with the owner because the island has no name yet.
		server.callEvent(new IslandEnterEvent(island, alex.getUniqueId()));
		assertEquals(STEVE, title(alex));
		island.setName("Sky Fort");
		server.callEvent(new IslandEnterEvent(island, alex.getUniqueId()));
		assertEquals(SKY_FORT, title(alex));
	}

	@Test
	public void exitRemovesBar() {
		server.callEvent(new IslandExitEvent(island, steve.getUniqueId()));
		assertBarRemoved();
	}

	@Test
	public void deleteRemovesBar() {
		server.callEvent(new IslandDeleteEvent(island, steve.getUniqueId()));
		assertBarRemoved();
	}

	@Test
	public void joinShowsBarInIslandWorldOnly() {
		// Both players joined in begin(), but only Steve, who is in BSkyBlock_world, is expected
		// to get a bar.
		assertEquals(STEVE, title(steve));
		assertFalse(Main.hasBar(alex));
	}

	@Test
	public void setnameRefreshesAfterFortyTicks() {
		// The stub has no /is executor, so this command only raises a preprocess event, and the
		// test sets the name itself.
		server.command(steve, "/is setname Sky Fort");
		island.setName("Sky Fort");
		// A task runs once its due tick is at or before the current tick, so with a 40-tick delay
		// the bar is unchanged at 39 and replaced at 40, leaving the old one with no viewers.
		server.tick(39);
		assertSame(bar, Main.getBar(steve));
		server.tick(1);
		assertEquals(SKY_FORT, title(steve));
		assertTrue(bar.getPlayers().isEmpty());

		BossBar named = Main.getBar(steve);
		// setname with no name is expected to schedule nothing, so the same bar remains after 40
		// ticks.
		server.command(steve, "/is setname");
		server.tick(40);
		assertSame(named, Main.getBar(steve));
	}

	@Test
	public void offIslandLeavesBarAsIs() {
		server.command(steve, "/is setname Sky Fort");
		// x = 500 lies outside the stub island's 50-block range. The bar from begin() is expected
		// to survive the pending refresh, a rejoin, and further setname and resetname while Steve
		// is away.
		steve.teleport(new Location(steve.getWorld(), 500, 64, 0));
		server.tick(40);
		server.join(steve);
		server.command(steve, "/is setname Sky Fort");
		server.command(steve, "/is resetname");
		assertSame(bar, Main.getBar(steve));
	}

	@Test
	public void exitCancelsPendingRefresh() {
		server.command(steve, "/is setname Sky Fort");
		// Exiting before tick 40 is expected to cancel the scheduled refresh, so no bar reappears
		// when it would have run.
		server.callEvent(new IslandExitEvent(island, steve.getUniqueId()));
		server.tick(40);
		assertFalse(Main.hasBar(steve));
	}

	@Test
	public void resetnameFallsBackToOwner() {
		// The enter event shows the named title first; clearing the name before resetname's
		// refresh fires makes the new title fall back to the owner.
		island.setName("Sky Fort");
		server.callEvent(new IslandEnterEvent(island, steve.getUniqueId()));
		server.command(steve, "/is resetname");
		island.setName(null);
		server.tick(40);
		assertEquals(STEVE, title(steve));
	}

	@Test
	public void versionNeedsPermission() {
		// Messages 0 and 1 come before the four info lines. Alex is not an op, and his whole
		// message list is compared, so the refusal must be the only message he received.
		server.command(steve, "/islandbar version");
		assertEquals(List.of("§bName : §fIslandBar", "§bVersion : §f1.0", "§bAuthor : §f[galnovex]",
				"§bDescription : §fIsland boss bars."), steve.getMessages().subList(2, 6));
		server.command(alex, "/islandbar version");
		assertEquals(List.of("§cYou don't have permission"), alex.getMessages());
	}

	@Test
	public void reloadReadsEditedConfigAndClearsBars() throws Exception {
		// Only bar.text is kept, using & codes; the next enter is expected to turn &e into §e and
		// %owner% into Steve.
		Files.writeString(new File(folder.getRoot(), "IslandBar/config.yml").toPath(), "bar:\n  text: '&e%owner%'\n");
		server.command(steve, "/islandbar reload");
		assertBarRemoved();
		server.callEvent(new IslandEnterEvent(island, steve.getUniqueId()));
		assertEquals("§eSteve", title(steve));
	}

	@Test
	public void disableRemovesEveryBar() {
		// The stub server has no disable step, so the test calls onDisable directly.
		Main.main.onDisable();
		assertBarRemoved();
	}
}
