/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** The one world; what happens in it is reported on the server's output. */
public class World {
	private final Server server;

	public World(Server server) {
		this.server = server;
	}

	public void dropItem(Location location, ItemStack item) {
		report("drops " + item + " at " + location);
	}

	public boolean generateTree(Location location, TreeType type) {
		report("grows a " + type + " tree at " + location);
		return true;
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		report("explodes with power " + power + " at " + new Location(this, x, y, z) + ", fire " + setFire
				+ ", breaking blocks " + breakBlocks);
		return true;
	}

	public void spawnArrow(Location location, Vector velocity, float speed, float spread) {
		report("shoots an arrow from " + location + " along " + velocity + ", speed " + speed + ", spread " + spread);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		report("spawns a " + type + " at " + location);
		return new Entity(type, location);
	}

	public void spawnFallingBlock(Location location, Material material, byte data) {
		report("drops a falling " + material + " block from " + location);
	}

	private void report(String what) {
		server.report("world: " + what);
	}
}
