/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

/** The server's players, recipes, world and plugins, and the output that it reports on. */
public class Server {
	private final File root;
	private final PrintStream out;
	private final World world = new World(this);
	private final PluginManager pluginManager = new PluginManager(this);
	private final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	/** A server whose plugins keep their data under root/plugins, and that reports on out. */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	public File getRoot() {
		return root;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public List<ShapedRecipe> getRecipes() {
		return Collections.unmodifiableList(recipes);
	}

	/** Where players join and mobs appear. */
	public Location getSpawn() {
		return new Location(world, 0.5, 64, 0.5);
	}

	public void addPlayer(Player player) {
		players.put(player.getName().toLowerCase(Locale.ROOT), player);
	}

	/** The online player of that name, case ignored, or null. */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	public Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(players.values());
	}

	/** Prints one line of what happens, without colour codes. */
	public void report(String line) {
		out.println(ChatColor.stripColor(line));
	}

	/** Prints an error and its stack trace, as a server logs them, and goes on. */
	public void reportError(String message, Throwable error) {
		out.println("server: SEVERE " + message);
		error.printStackTrace(out);
	}
}
