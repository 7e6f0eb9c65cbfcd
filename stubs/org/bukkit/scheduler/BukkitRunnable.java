// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private int taskId;

	/**
	 * Returns nothing here, and Bukkit's throws if already scheduled.
	 */
	public void runTaskLater(JavaPlugin plugin, long delay) {
		taskId = Bukkit.getScheduler().schedule(this, delay);
	}

	public int getTaskId() {
		return taskId;
	}
}
