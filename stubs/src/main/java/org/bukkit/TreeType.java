/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit;

public enum TreeType {
	ACACIA, BIG_TREE, BROWN_MUSHROOM, DARK_OAK, JUNGLE_BUSH, REDWOOD
}
