// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {

	private UUID id = UUID.randomUUID();
	private String name;
	private Location location;
	private boolean op;
	private List<String> messages = new ArrayList<>();

	public Player(String name, Location location, boolean op) {
		this.name = name;
		this.location = location;
		this.op = op;
	}

	public UUID getUniqueId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Any permission follows op status alone; Bukkit also checks granted and negated permissions.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
