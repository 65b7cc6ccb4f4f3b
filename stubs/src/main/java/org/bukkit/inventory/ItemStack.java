/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short durability;
	private ItemMeta meta;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	/** A stack whose durability holds the data value, as INK_SACK:4 does. */
	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	/** A stack of the material with that numeric id. */
	@Deprecated
	public ItemStack(int type, int amount) {
		this(known(type), amount);
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		setItemMeta(stack.meta);
		enchantments.putAll(stack.enchantments);
	}

	private static Material known(int id) {
		Material type = Material.getMaterial(id);
		if (type == null) {
			throw new IllegalArgumentException("No material has the id " + id);
		}
		return type;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	/** A copy of the name and lore, which setItemMeta stores; null for AIR. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	/** Whether a name or lore is set. */
	public boolean hasItemMeta() {
		return meta != null && (meta.hasDisplayName() || meta.getLore() != null);
	}

	/** Adds the enchantment at any level, on any item. */
	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** Same type, data, name, lore and enchantments: stacks that merge, whatever their amounts. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability
				&& Objects.equals(name(), stack.name()) && Objects.equals(lore(), stack.lore())
				&& enchantments.equals(stack.enchantments);
	}

	private String name() {
		return meta == null ? null : meta.getDisplayName();
	}

	private Object lore() {
		return meta == null ? null : meta.getLore();
	}

	/** The amount and material, then the name, lore and enchantments where set. */
	@Override
	public String toString() {
		String text = amount + " " + type + (durability == 0 ? "" : ":" + durability);
		if (name() != null) {
			text += " \"" + ChatColor.stripColor(name()) + "\"";
		}
		if (lore() != null) {
			text += " " + ChatColor.stripColor(lore().toString());
		}
		return enchantments.isEmpty() ? text : text + " " + enchantments;
	}
}
