/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private static final int MAX_STACK = 64;
	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		contents = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return contents.length;
	}

	public String getTitle() {
		return title;
	}

	/** The live stack in that slot, or null when it is empty. */
	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item == null ? null : new ItemStack(item);
	}

	/**
	 * Merges each stack into similar stacks up to 64, then fills empty slots; returns what found no
	 * room, by argument index.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int left = items[i].getAmount();
			for (ItemStack stack : contents) {
				if (left > 0 && stack != null && stack.isSimilar(items[i]) && stack.getAmount() < MAX_STACK) {
					int moved = Math.min(left, MAX_STACK - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			for (int slot = 0; left > 0 && slot < contents.length; slot++) {
				if (contents[slot] == null) {
					contents[slot] = new ItemStack(items[i]);
					contents[slot].setAmount(Math.min(left, MAX_STACK));
					left -= contents[slot].getAmount();
				}
			}
			if (left > 0) {
				ItemStack rest = new ItemStack(items[i]);
				rest.setAmount(left);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	/**
	 * Takes each stack's amount from similar stacks, emptying slots that reach 0; returns what was
	 * not found, by argument index.
	 */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int left = items[i].getAmount();
			for (int slot = 0; left > 0 && slot < contents.length; slot++) {
				if (contents[slot] != null && contents[slot].isSimilar(items[i])) {
					int taken = Math.min(left, contents[slot].getAmount());
					contents[slot].setAmount(contents[slot].getAmount() - taken);
					left -= taken;
					if (contents[slot].getAmount() == 0) {
						contents[slot] = null;
					}
				}
			}
			if (left > 0) {
				ItemStack rest = new ItemStack(items[i]);
				rest.setAmount(left);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	/** The filled slots, as "slot: stack" joined by commas. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				text.append(text.length() == 0 ? "" : ", ").append(slot).append(": ").append(contents[slot]);
			}
		}
		return text.length() == 0 ? "empty" : text.toString();
	}
}
