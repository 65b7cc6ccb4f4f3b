/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.material;

import org.bukkit.Material;

/** A material limited to one data value, as a recipe ingredient. */
public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getItemType() {
		return type;
	}

	public byte getData() {
		return data;
	}
}
