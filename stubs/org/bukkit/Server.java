// Stand-in for the Minecraft server, its plugin manager and scheduler.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

	private File pluginsFolder;
	private Map<UUID, Player> players = new HashMap<>();
	private JavaPlugin plugin;
	private List<Listener> listeners = new ArrayList<>();
	private Map<Integer, BukkitRunnable> tasks = new TreeMap<>();
	private Map<Integer, Long> due = new HashMap<>();
	private long tick;
	private int lastId;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	public Player getPlayer(UUID id) {
		return players.get(id);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		return players.get(id);
	}

	public Server getPluginManager() {
		return this;
	}

	public void load() throws ReflectiveOperationException {
		String main = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getMain();
		plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
		plugin.onEnable();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getDeclaredMethods()) {
				// Handlers are found by reflection on each listener's declared methods and run in
				// list order, with no priorities as Bukkit has.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public void join(Player player) {
		players.put(player.getUniqueId(), player);
		callEvent(new PlayerJoinEvent(player));
	}

	/**
	 * The command always runs after the preprocess event, which cannot cancel it here, and an
	 * unknown command does nothing, where Bukkit reports it.
	 */
	public void command(Player player, String line) {
		callEvent(new PlayerCommandPreprocessEvent(player, line));
		String[] words = line.substring(1).split(" ");
		Command command = plugin.getCommand(words[0]);
		if (command != null) {
			command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public int schedule(BukkitRunnable task, long delay) {
		tasks.put(++lastId, task);
		due.put(lastId, tick + delay);
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			tick++;
			for (Integer id : new ArrayList<>(tasks.keySet())) {
				if (due.get(id) <= tick && tasks.containsKey(id)) {
					tasks.remove(id).run();
				}
			}
		}
	}
}
