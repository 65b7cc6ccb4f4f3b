/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/** The running server, for code that has no plugin at hand. */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}

	/** The online player of that name, or null. */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
