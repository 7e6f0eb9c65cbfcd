// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.boss.*;

public class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server value) {
		server = value;
	}

	/**
	 * Colour and style are ignored here; Bukkit's bar keeps both.
	 */
	public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
		return new BossBar(title);
	}

	public static Server getScheduler() {
		return server;
	}
}
