/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, DIG_SPEED, DURABILITY, FIRE_ASPECT, KNOCKBACK, LOOT_BONUS_MOBS, PROTECTION_ENVIRONMENTAL,
	PROTECTION_PROJECTILE, THORNS
}
