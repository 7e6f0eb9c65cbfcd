/*
 * Shows a boss bar to each player standing on a BentoBox island, filling the configured "bar.text"
 * with the island owner's name and the island's name. Island enter, join and rename-command events
 * build the text and pass it to setMessage, while island exit and delete events call removeBar.
 * Two static maps keyed by player UUID hold each player's live bar and the id of a pending delayed
 * refresh, and removeBar and removeAllBars clear both together. The admin command reloads the
 * config or prints plugin details, and disabling the plugin drops every bar.
 */
package galnovex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.api.events.island.IslandEvent;

public class Main extends JavaPlugin implements Listener, CommandExecutor {

	public PluginDescriptionFile pdf = this.getDescription();

	/**
	 * One bar per player UUID; setMessage removes any existing entry before adding a new one, so a
	 * player never sees two bars from this plugin.
	 */
	private static HashMap<UUID, BossBar> players = new HashMap<>();

	/**
	 * Ids of the delayed bar refreshes scheduled after the setname and resetname commands, kept so
	 * removeBar can cancel a refresh that has not run yet.
	 */
	private static HashMap<UUID, Integer> timers = new HashMap<>();

	/**
	 * Set in onEnable so the static methods and the handlers can reach the config and the plugin
	 * description.
	 */
	public static Main main;

	public void onEnable() {
		main = this;
		// copyDefaults followed by saveDefaultConfig writes the bundled config on first start, so
		// "bar.text" and "prefix" have values to read.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		System.out.println("===========================================");
		System.out.println("=                                         =");
		System.out.println("=              IslandBar                  =");
		System.out.println("=                                         =");
		System.out.println("=                                         =");
		System.out.println("=         Join to my Discord Server       =");
		System.out.println("=        https://chat.example/join1       =");
		System.out.println("=                                         =");
		System.out.println("===========================================");

		// Registering this instance as a listener is what makes the @EventHandler methods below
		// receive island, join and command events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

		getCommand("islandbar").setExecutor(this);
	}

	/**
	 * Removing the old bar first also cancels the player's pending timer through removeBar; a new
	 * blue, solid bar with the text is then stored and shown to the player.
	 */
	public static void setMessage(Player player, String message) {
		if (hasBar(player)) {
			removeBar(player);
		}

		BossBar bar = Bukkit.createBossBar(message,
				BarColor.BLUE, BarStyle.SOLID);
		players.put(player.getUniqueId(), bar);
		bar.addPlayer(player);
	}

	public static void removeBar(Player player) {
		// The map entry is removed whether or not a bar was found, and the timer is cancelled in
		// both cases.
		BossBar bar = players.remove(player.getUniqueId());
		if (bar != null) {
			bar.removePlayer(player);
		}

		cancelTimer(player);
	}

	public static void removeAllBars() {
		// Iterates over a copy of the key set because the loop removes entries from the map while
		// walking it.
		for (UUID id : new ArrayList<>(players.keySet())) {
			// removeAll detaches every viewer, so no Player object is needed here, unlike in
			// removeBar.
			players.remove(id).removeAll();
			Integer taskId = timers.remove(id);
			if (taskId != null) {
				Bukkit.getScheduler().cancelTask(taskId);
			}
		}
	}

	public static BossBar getBar(Player player) {
		return players.get(player.getUniqueId());
	}

	public static boolean hasBar(Player player) {
		return players.containsKey(player.getUniqueId());
	}

	public static void cancelTimer(Player player) {
		Integer taskId = timers.remove(player.getUniqueId());
		if (taskId != null) {
			Bukkit.getScheduler().cancelTask(taskId);
		}
	}

	public void onDisable() {
		removeAllBars();
	}

	@EventHandler
	private void IslandEnter(IslandEvent.IslandEnterEvent e) {
		UUID t = e.getOwner();
		OfflinePlayer target = Bukkit.getServer().getOfflinePlayer(t);
		String islandName = e.getIsland().getName();
		UUID player = e.getPlayerUUID();
		Player p = Bukkit.getServer().getPlayer(player);

		// Each '&' becomes '§' for colour codes, and both %owner% and %name% first receive the
		// owner's name; for example, "&bIsland of %owner%" with owner Steve gives "§bIsland of
		// Steve".
		String message = main.getConfig().getString("bar.text").replaceAll("&", "§").replace("%owner%", new StringBuilder()
				.append(target.getName()).toString()).replace("%name%", target.getName());
		setMessage(p, message);
		// When the island has its own name, the text is rebuilt so that %name% shows that name,
		// and the second setMessage replaces the first bar.
		if (islandName != null) {
			String message1 = main.getConfig().getString("bar.text").replaceAll("&", "§").replace("%owner%", new StringBuilder()
					.append(target.getName()).toString()).replace("%name%", new StringBuilder()
					.append(islandName).toString());
			setMessage(p, message1);
		}
	}

	@EventHandler
	private void IslandExit(IslandEvent.IslandExitEvent e) {
		UUID target = e.getPlayerUUID();
		Player t = Bukkit.getServer().getPlayer(target);
		removeBar(t);
	}

	@EventHandler
	private void IslandDelete(IslandEvent.IslandDeleteEvent e) {
		UUID target = e.getPlayerUUID();
		Player t = Bukkit.getServer().getPlayer(target);
		removeBar(t);
	}

	@EventHandler
	private void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Only players who log in inside the world named BSkyBlock_world while standing on an
		// island get a bar on join.
		String worlds = "BSkyBlock_world";
		if (p.getWorld().getName().equals(worlds) && BentoBox.getInstance().getIslands().getIslandAt(p.getLocation()).isPresent()) {
			BentoBox api = BentoBox.getInstance();

		UUID owner = api.getIslands().getIslandAt(p.getLocation()).get().getOwner();

		String i = api.getIslands().getIslandAt(p.getLocation()).get().getName();

		OfflinePlayer t = Bukkit.getServer().getOfflinePlayer(owner);
		String message2 = main.getConfig().getString("bar.text").replaceAll("&", "§").replace("%owner%", new StringBuilder()
				.append(t.getName()).toString()).replace("%name%", t.getName());
		setMessage(p, message2);
		// Same naming rule as on island enter: a named island overrides the owner name in %name%.
		if (i != null) {
			String message1 = main.getConfig().getString("bar.text").replaceAll("&", "§").replace("%owner%", new StringBuilder()
					.append(t.getName()).toString()).replace("%name%", new StringBuilder()
					.append(i).toString());
			setMessage(p, message1);
		}
		}
	}

	@EventHandler
	private void onSetName(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// The matched text is the configured prefix followed by " setname". With prefix "/is",
		// "/is setname Sky" splits into three words and passes, while "/is setname" alone gives
		// two words and is ignored.
		String cmd = new StringBuilder(String.valueOf(main.getConfig().getString("prefix"))).append(" setname").toString();
		String[] args = e.getMessage().split(" ");
		if ((e.getMessage().startsWith(cmd)) && (args.length > 2)) {
		String worlds = "BSkyBlock_world";
		if (p.getWorld().getName().equals(worlds) && BentoBox.getInstance().getIslands().getIslandAt(p.getLocation()).isPresent()) {
			BentoBox api = BentoBox.getInstance();

		UUID owner = api.getIslands().getIslandAt(p.getLocation()).get().getOwner();
		OfflinePlayer t = Bukkit.getServer().getOfflinePlayer(owner);

			// Delayed so the command has been processed before the island name is read
			BukkitRunnable task = new BukkitRunnable() {
				public void run() {
				// The island is looked up again from the player's location when the task runs,
				// since the player may have moved during the delay.
				if (api.getIslands().getIslandAt(p.getLocation()).isPresent()) {
				String message = main.getConfig().getString("bar.text").replaceAll("&", "§").replace("%owner%", new StringBuilder()
						.append(t.getName()).toString()).replace("%name%", new StringBuilder()
						.append(api.getIslands().getIslandAt(p.getLocation()).get().getName()).toString());
				setMessage(p, message);
				}
			}
		};
		// The delay is 40 ticks, about two seconds at the normal 20 ticks per second, and the task
		// id is stored so that removeBar can cancel the refresh.
		task.runTaskLater(this, 40L);
		timers.put(p.getUniqueId(), task.getTaskId());
	    }
	}
	}

	@EventHandler
	private void onResetName(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// No argument count is checked here; the delayed bar puts the owner's name in both
		// placeholders, the same text an unnamed island shows.
		String cmd = new StringBuilder(String.valueOf(main.getConfig().getString("prefix"))).append(" resetname").toString();
		if (e.getMessage().startsWith(cmd)) {
		String worlds = "BSkyBlock_world";
		if (p.getWorld().getName().equals(worlds) && BentoBox.getInstance().getIslands().getIslandAt(p.getLocation()).isPresent()) {
			BentoBox api = BentoBox.getInstance();

		UUID owner = api.getIslands().getIslandAt(p.getLocation()).get().getOwner();
		OfflinePlayer t = Bukkit.getServer().getOfflinePlayer(owner);

			BukkitRunnable task = new BukkitRunnable() {
				public void run() {
				String message = main.getConfig().getString("bar.text").replaceAll("&", "§").replace("%owner%", new StringBuilder()
						.append(t.getName()).toString()).replace("%name%", new StringBuilder()
						.append(t.getName()).toString());
				setMessage(p, message);
			}
		};
		task.runTaskLater(this, 40L);
		timers.put(p.getUniqueId(), task.getTaskId());
	    }
	}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lab, String[] args) {
		// Returning false also makes Bukkit show the command's usage text after the refusal.
		if (!sender.hasPermission("islandbar.admin")) {
			sender.sendMessage("§cYou don't have permission");
			return false;
		}

		if (args.length == 0) {
			sender.sendMessage(new StringBuilder().append("          §bIslandBar ").append(main.pdf.getVersion()).toString());
			sender.sendMessage(" ");
			sender.sendMessage("§b/islandbar reload §6- §fReload config file");
			sender.sendMessage("§b/islandbar version §6- §fPlugin informations");

			return false;
		}
		if (args[0].equalsIgnoreCase("reload")) {
			main.reloadConfig();
			sender.sendMessage("§aConfig reload");
			// Dropping all bars after the reload means text from the new config appears only when
			// a player next enters an island, joins or renames one.
			removeAllBars();
			return true;
		}

		if (args[0].equalsIgnoreCase("version")) {
			sender.sendMessage("§a============================================");
			sender.sendMessage(" ");
			sender.sendMessage(new StringBuilder().append("§bName : §f").append(main.pdf.getName()).toString());
			sender.sendMessage(new StringBuilder().append("§bVersion : §f").append(main.pdf.getVersion()).toString());
			sender.sendMessage(new StringBuilder().append("§bAuthor : §f").append(main.pdf.getAuthors()).toString());
			sender.sendMessage(new StringBuilder().append("§bDescription : §f").append(main.pdf.getDescription()).toString());
			sender.sendMessage(" ");
			sender.sendMessage("§a============================================");

			return true;
		}

		// Any other subcommand falls through to false, which again triggers the usage text.
		return false;
	}
}
