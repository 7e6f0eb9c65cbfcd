// Stand-in for Bukkit's BossBar.
package org.bukkit.boss;

import java.util.*;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's BossBar interface, this is a concrete title-holder.
 */
public class BossBar {

	private String title;
	private List<Player> players = new ArrayList<>();

	public BossBar(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}

	public void removeAll() {
		players.clear();
	}

	public List<Player> getPlayers() {
		return players;
	}
}
