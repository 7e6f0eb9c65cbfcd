// Stand-in for Bukkit's OfflinePlayer.
package org.bukkit;

public interface OfflinePlayer {

	String getName();
}
