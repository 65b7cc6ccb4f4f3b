/*
 * Stand-in for a Bukkit server, not the real game: it loads plugin jars by their plugin.yml,
 * enables them, then plays one action a line from standard input as players and mobs, printing
 * what each causes. See README.md for the actions.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads one action a line: main builds the server in the working folder, start loads each file
 * given and enables them all, and act echoes each line before perform runs it. A malformed line is
 * reported along with the action list, and the server goes on. Most actions need a player who has
 * joined and fire the matching event.
 */
public class StandInServer {
	private static final String ACTIONS = "join NAME [op] | craft NAME C1 .. C9 | hold NAME SLOT"
			+ " | click NAME right|block|left | place NAME | take NAME SLOT | move NAME | kill NAME|ENTITY_TYPE"
			+ " | cmd NAME|console LABEL [ARGS..] | call NAME CLASS METHOD [NUMBER] | inv NAME";
	private final Server server;
	private final PluginManager plugins;
	/** The server's console: it holds every permission and is told on the server's output. */
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			server.report("console: is told: " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** A server whose plugins keep their data under root/plugins, and that reports on out. */
	public StandInServer(File root, PrintStream out) {
		server = new Server(root, out);
		plugins = server.getPluginManager();
	}

	/** Usage: java -jar server.jar PLUGIN.jar..., then one action a line on standard input. */
	public static void main(String[] args) throws Exception {
		StandInServer standIn = new StandInServer(new File("."), System.out);
		File[] jars = new File[args.length];
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]);
		}
		standIn.start(jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			standIn.act(line);
		}
		standIn.stop();
	}

	/** Loads each plugin jar, or class folder, then enables them all. */
	public void start(File... files) {
		for (File file : files) {
			try {
				plugins.loadPlugin(file);
			} catch (Exception error) {
				server.reportError("Could not load " + file, error);
			}
		}
		plugins.enablePlugins();
	}

	public void stop() {
		plugins.disablePlugins();
	}

	/** Plays one action line, echoed first; blank lines and lines starting with # are skipped. */
	public void act(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty() || words[0].startsWith("#")) {
			return;
		}
		server.report("> " + line.trim());
		try {
			perform(words);
		} catch (IllegalArgumentException | IndexOutOfBoundsException error) {
			server.report("server: cannot " + words[0] + ": " + error.getMessage());
			server.report("server: actions: " + ACTIONS);
		}
	}

	private void perform(String[] words) {
		String action = words[0];
		if (!ACTIONS.startsWith(action + " ") && !ACTIONS.contains("| " + action + " ")) {
			throw new IllegalArgumentException("no action " + action);
		}
		if (action.equals("join")) {
			Player player = new Player(words[1], words.length > 2 && words[2].equals("op"), server.getSpawn());
			server.addPlayer(player);
			server.report(player.getName() + ": joins the game");
			plugins.callEvent(new PlayerJoinEvent(player));
		} else if (action.equals("kill")) {
			Entity dead = server.getPlayer(words[1]);
			if (dead == null) {
				dead = new Entity(EntityType.valueOf(words[1].toUpperCase(Locale.ROOT)), server.getSpawn());
			}
			server.report(words[1] + ": dies at " + dead.getLocation());
			plugins.callEvent(new EntityDeathEvent(dead));
		} else if (action.equals("cmd") && words[1].equals("console")) {
			command(console, words[2].toLowerCase(Locale.ROOT), Arrays.copyOfRange(words, 3, words.length));
		} else {
			Player player = server.getPlayer(words[1]);
			if (player == null) {
				throw new IllegalArgumentException("no player " + words[1] + " is online");
			}
			perform(action, player, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private void perform(String action, Player player, String[] args) {
		PlayerInventory inventory = player.getInventory();
		ItemStack hand = player.getItemInHand();
		if (action.equals("craft")) {
			craft(player, args);
		} else if (action.equals("hold")) {
			inventory.setHeldItemSlot(Integer.parseInt(args[0]));
			say(player, "holds slot " + args[0] + ": " + describe(player.getItemInHand()));
		} else if (action.equals("click")) {
			int click = Arrays.asList("right", "block", "left").indexOf(args[0]);
			if (click < 0) {
				throw new IllegalArgumentException("a click is right, block or left");
			}
			Action[] clicks = { Action.RIGHT_CLICK_AIR, Action.RIGHT_CLICK_BLOCK, Action.LEFT_CLICK_AIR };
			say(player, "clicks " + args[0] + " with " + describe(hand));
			PlayerInteractEvent event = new PlayerInteractEvent(player, clicks[click], hand.getType() == Material.AIR ? null : hand);
			plugins.callEvent(event);
			if (event.isCancelled()) {
				say(player, "clicking " + args[0] + " is cancelled");
			}
		} else if (action.equals("place")) {
			place(player, hand);
		} else if (action.equals("take")) {
			take(player, Integer.parseInt(args[0]));
		} else if (action.equals("move")) {
			Location at = player.getLocation();
			// The player moves before PlayerMoveEvent fires, and a cancelled event is not checked.
			// On Bukkit, cancelling the event keeps the player where they were.
			player.teleport(new Location(at.getWorld(), at.getX() + 1, at.getY(), at.getZ()));
			say(player, "moves to " + player.getLocation());
			plugins.callEvent(new PlayerMoveEvent(player));
		} else if (action.equals("cmd")) {
			command(player, args[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(args, 1, args.length));
		} else if (action.equals("call")) {
			call(player, args[0], args[1], args.length > 2 ? Integer.valueOf(args[2]) : null);
		} else {
			say(player, "holds slot " + inventory.getHeldItemSlot());
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				if (inventory.getItem(slot) != null) {
					say(player, "slot " + slot + ": " + inventory.getItem(slot));
				}
			}
			say(player, "helmet: " + describe(inventory.getHelmet()));
		}
	}

	private void craft(Player player, String[] cells) {
		if (cells.length != 9) {
			throw new IllegalArgumentException("the grid takes nine cells, row by row");
		}
		ItemStack[] grid = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			String[] cell = cells[i].toUpperCase(Locale.ROOT).split(":");
			Material type = Material.valueOf(cell[0]);
			short data = cell.length > 1 ? Short.parseShort(cell[1]) : 0;
			grid[i] = type == Material.AIR ? null : new ItemStack(type, 1, data);
		}
		// Crafting fires no event and uses up no grid items: the first recipe that matches puts
		// its result straight into the inventory. Bukkit's crafting fires PrepareItemCraftEvent
		// and CraftItemEvent.
		for (ShapedRecipe recipe : server.getRecipes()) {
			if (recipe.matches(grid)) {
				player.getInventory().addItem(recipe.getResult());
				say(player, "crafts " + recipe.getResult());
				return;
			}
		}
		say(player, "no recipe matches");
	}

	private void place(Player player, ItemStack hand) {
		if (hand.getType() == Material.AIR) {
			say(player, "has nothing to place");
			return;
		}
		BlockPlaceEvent event = new BlockPlaceEvent(new Block(hand.getType()), hand, player);
		plugins.callEvent(event);
		if (event.isCancelled()) {
			say(player, "placing " + hand + " is cancelled");
			return;
		}
		say(player, "places " + hand.getType() + " at " + player.getLocation());
		if (hand.getAmount() > 1) {
			hand.setAmount(hand.getAmount() - 1);
		} else {
			player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
		}
	}

	private void take(Player player, int slot) {
		Inventory window = player.getOpenInventory();
		if (window == null || window.getItem(slot) == null) {
			say(player, window == null ? "has no window open" : "finds slot " + slot + " of the window empty");
			return;
		}
		ItemStack item = window.getItem(slot);
		// Taking from a window fires no InventoryClickEvent here, so plugins cannot cancel it,
		// unlike on Bukkit.
		window.setItem(slot, null);
		Map<Integer, ItemStack> left = player.getInventory().addItem(item);
		say(player, "takes " + item);
		if (!left.isEmpty()) {
			window.setItem(slot, left.get(0));
			say(player, "has no room for " + left.get(0));
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins.getPlugins()) {
			Object declared = plugin.getDescription().get("commands");
			if (declared instanceof Map && ((Map<?, ?>) declared).containsKey(label)) {
				try {
					// The value onCommand returns is ignored, and neither aliases nor a declared
					// permission are checked. Bukkit checks both and sends the command's usage
					// when onCommand returns false.
					plugin.onCommand(sender, new Command(label), label, args);
				} catch (Throwable error) {
					server.reportError("Unhandled exception executing command '" + label + "' in plugin "
							+ plugin.getFullName(), error);
					sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
				}
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	/** Calls a public static method of a loaded plugin's class with the player, and the number. */
	private void call(Player player, String className, String name, Integer number) {
		for (JavaPlugin plugin : plugins.getPlugins()) {
			Class<?> type;
			try {
				type = Class.forName(className, true, plugin.getClass().getClassLoader());
			} catch (ClassNotFoundException error) {
				continue;
			}
			for (Method method : type.getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
						&& params.length == (number == null ? 1 : 2) && params[0].isInstance(player)
						&& (number == null || params[1] == int.class)) {
					try {
						method.invoke(null, number == null ? new Object[] { player } : new Object[] { player, number });
					} catch (ReflectiveOperationException error) {
						server.reportError("Error calling " + className + "." + name,
								error instanceof InvocationTargetException ? error.getCause() : error);
					}
					return;
				}
			}
		}
		throw new IllegalArgumentException("no public static " + className + "." + name + " takes a player"
				+ (number == null ? "" : " and a number"));
	}

	private static String describe(ItemStack item) {
		return item == null || item.getType() == Material.AIR ? "nothing" : item.toString();
	}

	private void say(Player player, String what) {
		server.report(player.getName() + ": " + what);
	}
}
