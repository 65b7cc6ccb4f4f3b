/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.entity;

public enum EntityType {
	BLAZE, CAVE_SPIDER, COW, CREEPER, GHAST, GIANT, GUARDIAN, LIGHTNING, MAGMA_CUBE, PIG, PIG_ZOMBIE, PLAYER,
	SILVERFISH, SKELETON, SPIDER, WITCH, ZOMBIE
}
