/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
