/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.event;

/** Something the server fires to the handlers that take its type. */
public abstract class Event {
	public String getEventName() {
		return getClass().getSimpleName();
	}
}
