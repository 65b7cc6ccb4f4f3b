/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/** An online player; what the game would show them is reported on the server's output. */
public class Player extends Entity implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;

	/** An operator holds every permission; any other player none. */
	public Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		report("is told: " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/** The client would be sent the inventory again; here it is always in step. */
	public void updateInventory() {
	}

	/** The window open, or null when none. */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory window) {
		openInventory = window;
		report("opens window \"" + window.getTitle() + "\" (" + window.getSize() + " slots): " + window);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		report("hears " + sound + " (volume " + volume + ", pitch " + pitch + ") at " + location);
	}

	public void playEffect(Location location, Effect effect, int data) {
		report("sees " + effect + " (data " + data + ") at " + location);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		report("gets potion effect " + effect);
		return true;
	}

	private void report(String what) {
		Bukkit.getServer().report(name + ": " + what);
	}
}
