/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
