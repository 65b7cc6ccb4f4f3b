/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

/** A player's 36 slots, the first nine of them the hotbar, with a held slot and a helmet. */
public class PlayerInventory extends Inventory {
	private int heldSlot;
	private ItemStack helmet;

	public PlayerInventory() {
		super(36, "Inventory");
	}

	/** The live held stack, so that setAmount on it changes the inventory; AIR when empty. */
	public ItemStack getItemInHand() {
		ItemStack held = getItem(heldSlot);
		return held == null ? new ItemStack(Material.AIR) : held;
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("The held slot is 0 to 8, not " + slot);
		}
		heldSlot = slot;
	}

	/** The helmet worn, or null when none. */
	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet == null ? null : new ItemStack(helmet);
	}
}
