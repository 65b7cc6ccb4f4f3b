/*
 * Adds chest items marked as reward bags of eight tiers, each a chest with the white display name
 * "Reward bag" and one coloured lore line naming its tier; they can be crafted, given by command,
 * or dropped when listed mobs or players die. When a player right-clicks a bag, playerInterract
 * matches its lore to a tier, adds one to that tier's counter and to the total in the plugin
 * config under the player's name, saves the file, and then opens a 27-slot prize window, applies a
 * potion effect or changes the world around the player. The same config therefore holds both
 * settings (recipe.*, per-tier opening switches, loot ranges) and per-player counters:
 * onPlayerJoin seeds the counters, bag opening and /rb resetstats write them, and /rb stats reads
 * them. Prizes from hat bags are recognised only by display name, both by /rb hat, which moves one
 * into the helmet slot, and by onMove, which plays effects for four of those names.
 */
package me.belsatia.rewardsBag;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Display name given to every bag by onEnable. playerPlaceChest and playerInterract compare
	 * against the same text, spelled out again rather than read from this field, and RBapi keeps
	 * its own copy, so all of these must stay equal for a bag to be recognised.
	 */
	String bag = ChatColor.WHITE + "Reward bag"; 
	/**
	 * Prefix put in front of the plugin's command replies and the help lines.
	 */
	String label = ChatColor.DARK_GREEN + "[RewardsBag] ";
	
	/**
	 * Nothing runs at shutdown; each change to the counters is saved to disk with saveConfig as
	 * soon as it is made.
	 */
	public void onDisable() {
	}
	
	public void onEnable() {
		//Events
		PluginManager pm = this.getServer().getPluginManager();
		// Registers this object for the event methods below; without this call none of the
		// handlers would ever run.
		pm.registerEvents(this, this);
		
		//config setup
		if(!(new File(this.getDataFolder(),"config.yml")).exists()) {
			// Copies the bundled config.yml into the data folder only when no file exists there,
			// so an edited file is never overwritten; reloadConfig then reads whatever is on disk.
			saveDefaultConfig();
		}
		reloadConfig();
		// The recipe switches read below default to true, so a missing recipe.* key leaves that
		// recipe enabled.
		FileConfiguration config = this.getConfig();
		//basic bag
		if(config.getBoolean("recipe.basic", true)) {
			// The lore is a list with exactly one coloured line; opening a bag compares the whole
			// lore list against a one-line list like this, so the colour code and text must match
			// exactly.
			ArrayList<String> basiclore = new ArrayList<String>();
			basiclore.add(ChatColor.GRAY + "Basic");	
			@SuppressWarnings("deprecation")
			ItemStack basicbag = new ItemStack(Material.CHEST);
			ItemMeta mbb = basicbag.getItemMeta();
			mbb.setDisplayName(bag);
			mbb.setLore(basiclore);
			basicbag.setItemMeta(mbb);
			// The stack passed here is the crafting result; its name and lore go with it into the
			// crafted item.
			ShapedRecipe basic = new ShapedRecipe(basicbag);
			// Shape strings are three rows of three: every B fills the eight outer cells and A the
			// centre, so one centre ingredient is ringed by eight of the border ingredient.
			basic.shape("BBB","BAB","BBB");
			basic.setIngredient('A', Material.REDSTONE);
			basic.setIngredient('B', Material.WOOD);
			getServer().addRecipe(basic);
		}
		
		//good bag
		if(config.getBoolean("recipe.good", true)) {
			ArrayList<String> goodlore = new ArrayList<String>();
			goodlore.add(ChatColor.AQUA + "Good");	
			@SuppressWarnings("deprecation")
			ItemStack goodbag = new ItemStack(Material.CHEST); 
			ItemMeta mgb = goodbag.getItemMeta();
			mgb.setDisplayName(bag);
			mgb.setLore(goodlore);
			goodbag.setItemMeta(mgb);
			ShapedRecipe good = new ShapedRecipe(goodbag);
			good.shape("BBB","BAB","BBB");
			// The centre ingredient is ink sack with a specific data value, so only ink sacks with
			// that data match, not every ink sack.
			good.setIngredient('A', Material.INK_SACK.getNewData((byte) 4));
			good.setIngredient('B', Material.QUARTZ_BLOCK);
			getServer().addRecipe(good);
		} 
		
		//greater bag
		if(config.getBoolean("recipe.greater", true)) {
			ArrayList<String> greaterlore = new ArrayList<String>();
			greaterlore.add(ChatColor.DARK_BLUE + "Greater");
			@SuppressWarnings("deprecation")
			ItemStack greaterbag = new ItemStack(Material.CHEST);
			ItemMeta mgbb = greaterbag.getItemMeta();
			mgbb.setDisplayName(bag);
			mgbb.setLore(greaterlore);
			greaterbag.setItemMeta(mgbb);
			ShapedRecipe greater = new ShapedRecipe(greaterbag);
			greater.shape("BBB","BAB","BBB");
			greater.setIngredient('A', Material.EMERALD);
			greater.setIngredient('B', Material.ENDER_STONE);
			getServer().addRecipe(greater);
		} 
		
		//Epic bag
		if(config.getBoolean("recipe.epic", true)) {
			ArrayList<String> epiclore = new ArrayList<String>();
			epiclore.add(ChatColor.DARK_GREEN + "Epic");
			@SuppressWarnings("deprecation")
			ItemStack epicbag = new ItemStack(Material.CHEST);
			ItemMeta meb = epicbag.getItemMeta();
			meb.setDisplayName(bag);
			meb.setLore(epiclore);
			epicbag.setItemMeta(meb);
			ShapedRecipe epic = new ShapedRecipe(epicbag);
			epic.shape("BBB","BAB","BBB");
			epic.setIngredient('A',Material.DIAMOND);
			epic.setIngredient('B', Material.IRON_BLOCK);
			getServer().addRecipe(epic);
		} 
		
		//legendary bag
		if(config.getBoolean("recipe.legendary", true)) {
			ArrayList<String> LEGENDARYlore = new ArrayList<String>();
			LEGENDARYlore.add(ChatColor.DARK_PURPLE + "LEGENDARY");
			@SuppressWarnings("deprecation")
			ItemStack LEGENDARYbag = new ItemStack(Material.CHEST);
			ItemMeta mlg = LEGENDARYbag.getItemMeta();
			mlg.setDisplayName(bag);
			mlg.setLore(LEGENDARYlore);
			LEGENDARYbag.setItemMeta(mlg);
			ShapedRecipe LEGENDARY = new ShapedRecipe(LEGENDARYbag);
			LEGENDARY.shape("BBB","BAB","BBB");
			LEGENDARY.setIngredient('A', Material.NETHER_STAR);
			LEGENDARY.setIngredient('B', Material.DIAMOND_BLOCK);
			getServer().addRecipe(LEGENDARY);
		} 
		
		//effect bag
		if(config.getBoolean("recipe.effect", true)) {
			ArrayList<String> effectlore = new ArrayList<String>();
			effectlore.add(ChatColor.LIGHT_PURPLE + "Effect");
			@SuppressWarnings("deprecation")
			ItemStack effectbag = new ItemStack(Material.CHEST, 8);
			ItemMeta eim = effectbag.getItemMeta();
			eim.setDisplayName(bag);
			eim.setLore(effectlore);
			effectbag.setItemMeta(eim);
			ShapedRecipe effect = new ShapedRecipe(effectbag);
			effect.shape("BBB","BAB","BBB");
			effect.setIngredient('A', Material.POTION);
			effect.setIngredient('B', Material.GHAST_TEAR);
			getServer().addRecipe(effect);
		}
		
		//field
		if(config.getBoolean("recipe.field", true)) {
			ArrayList<String> fieldlore = new ArrayList<String>();
			fieldlore.add(ChatColor.DARK_RED + "Field");
			@SuppressWarnings("deprecation")
			ItemStack fieldbag = new ItemStack(Material.CHEST);
			ItemMeta fim = fieldbag.getItemMeta();
			fim.setDisplayName(bag);
			fim.setLore(fieldlore);
			fieldbag.setItemMeta(fim);
			ShapedRecipe field = new ShapedRecipe(fieldbag);
			field.shape("BBB","BAB","BBB");
			// This overload sets the ingredient with a data value, so only ink sacks carrying that
			// data are accepted in the centre.
			field.setIngredient('A', Material.INK_SACK, 15);
			field.setIngredient('B', Material.DIRT);
			getServer().addRecipe(field);
		} 
		
		//hat
		if(config.getBoolean("recipe.hat", true)) {
			ArrayList<String> hatlore = new ArrayList<String>();
			hatlore.add(ChatColor.GOLD + "Hat");
			@SuppressWarnings("deprecation")
			ItemStack hatbag = new ItemStack(Material.CHEST);
			ItemMeta him = hatbag.getItemMeta();
			him.setDisplayName(bag);
			him.setLore(hatlore);
			hatbag.setItemMeta(him);
			ShapedRecipe hat = new ShapedRecipe(hatbag);
			hat.shape("BBB","BAB","BBB");
			hat.setIngredient('A',Material.EMERALD);
			hat.setIngredient('B', Material.DIAMOND);
			getServer().addRecipe(hat);
		} 
	}	
	
	/**
	*The API class
	*/
	public static class RBapi {
		
		/**
		 * Private copy of the display name for the static methods here, which cannot read the
		 * outer instance field; it must equal Main.bag for given and dropped bags to open.
		 */
		private static String bag = ChatColor.WHITE + "Reward bag";
		
		/**
		*Give a basic bag to a player
		*@param p player
		*@param i amount 
		*/
		public static void basicbag(Player p, int i) {
			// Each give method builds a new chest stack of size i carrying the bag name and this
			// tier's lore, then adds it to the player's inventory; playerInterract relies on
			// exactly this name and lore to recognise the tier.
			ArrayList<String> basiclore = new ArrayList<String>();
			basiclore.add(ChatColor.GRAY + "Basic");	
			@SuppressWarnings("deprecation")
			ItemStack basicbag = new ItemStack(Material.CHEST, i);
			ItemMeta mbb = basicbag.getItemMeta();
			mbb.setDisplayName(bag);
			mbb.setLore(basiclore);
			basicbag.setItemMeta(mbb);
			// addItem fills free or matching slots in the player's inventory.
			p.getInventory().addItem(basicbag);
			// Sends the changed inventory to the player's client.
			p.updateInventory();
		}
		
		/**
		*Give a good bag to a player
		*@param p player
		*@param i amount 
		*/
		public static void goodbag(Player p, int i) {
			ArrayList<String> goodlore = new ArrayList<String>();
			goodlore.add(ChatColor.AQUA + "Good");	
			@SuppressWarnings("deprecation")
			ItemStack goodbag = new ItemStack(Material.CHEST, i); 
			ItemMeta mgb = goodbag.getItemMeta();
			mgb.setDisplayName(bag);
			mgb.setLore(goodlore);
			goodbag.setItemMeta(mgb);
			p.getInventory().addItem(goodbag);
			p.updateInventory();
		} 
		
		/**
		*Give a greater bag to a player
		*@param p player
		*@param i amount 
		*/
		public static void greaterbag(Player p, int i) {
			ArrayList<String> greaterlore = new ArrayList<String>();
			greaterlore.add(ChatColor.DARK_BLUE + "Greater");
			@SuppressWarnings("deprecation")
			ItemStack greaterbag = new ItemStack(Material.CHEST, i);
			ItemMeta mgbb = greaterbag.getItemMeta();
			mgbb.setDisplayName(bag);
			mgbb.setLore(greaterlore);
			greaterbag.setItemMeta(mgbb);
			p.getInventory().addItem(greaterbag);
			p.updateInventory();
		} 
		
		/**
		*Give an Epic bag to a player
		*@param p player
		*@param i amount 
		*/
		public static void epicbag(Player p, int i) {
			ArrayList<String> epiclore = new ArrayList<String>();
			epiclore.add(ChatColor.DARK_GREEN + "Epic");
			@SuppressWarnings("deprecation")
			ItemStack epicbag = new ItemStack(Material.CHEST, i);
			ItemMeta meb = epicbag.getItemMeta();
			meb.setDisplayName(bag);
			meb.setLore(epiclore);
			epicbag.setItemMeta(meb);
			p.getInventory().addItem(epicbag);
			p.updateInventory();
		} 
		
		/**
		*Give a LEGENDARY bag to a player
		*@param p player
		*@param i amount 
		*/
		public static void legendarybag(Player p, int i) {
			ArrayList<String> LEGENDARYlore = new ArrayList<String>();
			LEGENDARYlore.add(ChatColor.DARK_PURPLE + "LEGENDARY");
			@SuppressWarnings("deprecation")
			ItemStack LEGENDARYbag = new ItemStack(Material.CHEST, i);
			ItemMeta mlg = LEGENDARYbag.getItemMeta();
			mlg.setDisplayName(bag);
			mlg.setLore(LEGENDARYlore);
			LEGENDARYbag.setItemMeta(mlg);
			p.getInventory().addItem(LEGENDARYbag);
			p.updateInventory();
		} 
		
		/**
		*Give an Effect bag to a player
		*@param p player
		*@param i amount 
		*/
		public static void effectbag(Player p, int i) {
			ArrayList<String> effectlore = new ArrayList<String>();
			effectlore.add(ChatColor.LIGHT_PURPLE + "Effect");
			@SuppressWarnings("deprecation")
			ItemStack effectbag = new ItemStack(Material.CHEST, i);
			ItemMeta eim = effectbag.getItemMeta();
			eim.setDisplayName(bag);
			eim.setLore(effectlore);
			effectbag.setItemMeta(eim);
			p.getInventory().addItem(effectbag);
			p.updateInventory();
		}
		
		/**
		*Give a field bag to a player
		*@param p player
		*@param i amount 
		*/
		public static void fieldbag(Player p, int i) {
			ArrayList<String> fieldlore = new ArrayList<String>();
			fieldlore.add(ChatColor.DARK_RED + "Field");
			@SuppressWarnings("deprecation")
			ItemStack fieldbag = new ItemStack(Material.CHEST, i);
			ItemMeta fim = fieldbag.getItemMeta();
			fim.setDisplayName(bag);
			fim.setLore(fieldlore);
			fieldbag.setItemMeta(fim);
			p.getInventory().addItem(fieldbag);
			p.updateInventory();
		}

		/**
		*Give an Hat bag to a player
		*@param p player
		*@param i amount 
		*/
		public static void hatbag(Player p, int i) {
			ArrayList<String> hatlore = new ArrayList<String>();
			hatlore.add(ChatColor.GOLD + "Hat");
			@SuppressWarnings("deprecation")
			ItemStack hatbag = new ItemStack(Material.CHEST, i);
			ItemMeta him = hatbag.getItemMeta();
			him.setDisplayName(bag);
			him.setLore(hatlore);
			hatbag.setItemMeta(him);
			p.getInventory().addItem(hatbag);
			p.updateInventory();
		}

		/**
		*Drop a basic bag to the floor
		*@param e entity
		*@param i amount 
		*/
		public static void dropbasicbag(Entity e, int i) {
			// Each drop method builds the same stack as its give counterpart but spawns it as an
			// item entity in the world at the entity's location; playerKillMob calls these with
			// amount 1.
			ArrayList<String> basiclore = new ArrayList<String>();
			basiclore.add(ChatColor.GRAY + "Basic");	
			@SuppressWarnings("deprecation")
			ItemStack basicbag = new ItemStack(Material.CHEST, i);
			ItemMeta mbb = basicbag.getItemMeta();
			mbb.setDisplayName(bag);
			mbb.setLore(basiclore);
			basicbag.setItemMeta(mbb);
			// The bag appears where the entity stands, which for a death event is where it died.
			e.getWorld().dropItem(e.getLocation(), basicbag);
		}	

		/**
		*Drop a good bag to the floor
		*@param e entity
		*@param i amount 
		*/
		public static void dropgoodbag(Entity e, int i) {
			ArrayList<String> goodlore = new ArrayList<String>();
			goodlore.add(ChatColor.AQUA + "Good");	
			@SuppressWarnings("deprecation")
			ItemStack goodbag = new ItemStack(Material.CHEST, i); 
			ItemMeta mgb = goodbag.getItemMeta();
			mgb.setDisplayName(bag);
			mgb.setLore(goodlore);
			goodbag.setItemMeta(mgb);
			e.getWorld().dropItem(e.getLocation(), goodbag);
		}	

		/**
		*Drop a greater bag to the floor
		*@param e entity
		*@param i amount 
		*/
		public static void dropgreaterbag(Entity e, int i) {
			ArrayList<String> greaterlore = new ArrayList<String>();
			greaterlore.add(ChatColor.DARK_BLUE + "Greater");
			@SuppressWarnings("deprecation")
			ItemStack greaterbag = new ItemStack(Material.CHEST, i);
			ItemMeta mgbb = greaterbag.getItemMeta();
			mgbb.setDisplayName(bag);
			mgbb.setLore(greaterlore);
			greaterbag.setItemMeta(mgbb);
			e.getWorld().dropItem(e.getLocation(), greaterbag);
		}	

		/**
		*Drop an epic bag to the floor
		*@param e entity
		*@param i amount 
		*/
		public static void dropepicbag(Entity e, int i) {
			ArrayList<String> epiclore = new ArrayList<String>();
			epiclore.add(ChatColor.DARK_GREEN + "Epic");
			@SuppressWarnings("deprecation")
			ItemStack epicbag = new ItemStack(Material.CHEST, i);
			ItemMeta meb = epicbag.getItemMeta();
			meb.setDisplayName(bag);
			meb.setLore(epiclore);
			epicbag.setItemMeta(meb);
			e.getWorld().dropItem(e.getLocation(), epicbag);
		}	

		/**
		*Drop a LEGENDARY bag to the floor
		*@param e entity
		*@param i amount 
		*/
		public static void droplegendarybag(Entity e, int i) {
			ArrayList<String> LEGENDARYlore = new ArrayList<String>();
			LEGENDARYlore.add(ChatColor.DARK_PURPLE + "LEGENDARY");
			@SuppressWarnings("deprecation")
			ItemStack LEGENDARYbag = new ItemStack(Material.CHEST, i);
			ItemMeta mlg = LEGENDARYbag.getItemMeta();
			mlg.setDisplayName(bag);
			mlg.setLore(LEGENDARYlore);
			LEGENDARYbag.setItemMeta(mlg);
			e.getWorld().dropItem(e.getLocation(), LEGENDARYbag);
		}	

		/**
		*Drop an effect bag to the floor
		*@param e entity
		*@param i amount 
		*/
		public static void dropeffectbag(Entity e, int i) {
			ArrayList<String> effectlore = new ArrayList<String>();
			effectlore.add(ChatColor.LIGHT_PURPLE + "Effect");
			@SuppressWarnings("deprecation")
			ItemStack effectbag = new ItemStack(Material.CHEST, i);
			ItemMeta eim = effectbag.getItemMeta();
			eim.setDisplayName(bag);
			eim.setLore(effectlore);
			effectbag.setItemMeta(eim);
			e.getWorld().dropItem(e.getLocation(), effectbag);
		}
		
		/**
		*Drop a field bag to the floor
		*@param e entity
		*@param i amount 
		*/
		public static void dropfieldbag(Entity e, int i) {
			ArrayList<String> fieldlore = new ArrayList<String>();
			fieldlore.add(ChatColor.DARK_RED + "Field");
			@SuppressWarnings("deprecation")
			ItemStack fieldbag = new ItemStack(Material.CHEST, i);
			ItemMeta fim = fieldbag.getItemMeta();
			fim.setDisplayName(bag);
			fim.setLore(fieldlore);
			fieldbag.setItemMeta(fim);
			e.getWorld().dropItem(e.getLocation(), fieldbag);
		}
		
		/**
		*Drop an Hat bag to the floor
		*@param e entity
		*@param i amount 
		*/
		public static void drophatbag(Entity e, int i) {
			ArrayList<String> hatlore = new ArrayList<String>();
			hatlore.add(ChatColor.GOLD + "Hat");
			@SuppressWarnings("deprecation")
			ItemStack hatbag = new ItemStack(Material.CHEST, i);
			ItemMeta him = hatbag.getItemMeta();
			him.setDisplayName(bag);
			him.setLore(hatlore);
			hatbag.setItemMeta(him);
			e.getWorld().dropItem(e.getLocation(), hatbag);
		}
	}
	
	/**
	 * Stops a reward bag from being placed as a chest block, so it is kept as an item that can be
	 * opened by right-click. The check runs only when the hand holds something and the placed item
	 * has meta; a plain chest has no meta and is placed normally.
	 */
	@EventHandler
	public void playerPlaceChest(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		Block b = e.getBlock();
		ItemStack i = e.getItemInHand();
		// The hand is checked for AIR first and the event's item for meta, so only items that can
		// carry a display name reach the name comparison.
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && i.hasItemMeta()) {
			ItemMeta im = i.getItemMeta();
			// The placed block must be a chest and the name must match, ignoring case, the white
			// bag name including its colour code.
			if(b.getType().equals(Material.CHEST) && im.getDisplayName().equalsIgnoreCase(ChatColor.WHITE + "Reward bag")) {
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * Opens reward bags on right-click. After one gate (chest, bag name, right-click), eight tier
	 * blocks run in turn; each recognises its tier by lore, and only the block whose lore matches
	 * acts. Each matching block adds to the counters, saves, picks a random outcome, applies it
	 * and takes one bag from the hand. The AIR checks at the head of most blocks stop later blocks
	 * once the last bag in hand has been used.
	 */
	@EventHandler
	public void playerInterract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action a = e.getAction();
		// This is the same object getConfig returns everywhere else, so counters set through it
		// are visible to /rb stats and written by saveConfig.
		FileConfiguration config = this.getConfig();
		// A hand of AIR has no meta, so the handler stops here before any meta is read.
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR)) {
			// The item involved in the event; for a right-click with an item this is the stack in
			// hand.
			ItemStack i = e.getItem();
			if(i.hasItemMeta()) {
				ItemMeta im = i.getItemMeta();
				// Both right-click actions open a bag, whether aimed at air or at a block;
				// left-clicks pass through with no effect.
				if(i.getType().equals(Material.CHEST) &&im.getDisplayName().equalsIgnoreCase(ChatColor.WHITE + "Reward bag") && (a.equals(Action.RIGHT_CLICK_AIR) || a.equals(Action.RIGHT_CLICK_BLOCK))) {
					//basic
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && this.getConfig().getBoolean("basic", true)) {
						// The top-level key "basic" switches opening of basic bags on or off,
						// separate from recipe.basic; a missing key counts as on. The sound plays
						// before the lore is compared, so it sounds for any bag right-clicked
						// while this switch is on.
						p.playSound(p.getLocation(), Sound.NOTE_PIANO, 2, 10);
						ArrayList<String> basiclore = new ArrayList<String>();
						basiclore.add(ChatColor.GRAY + "Basic");	
						// The lore list must equal this one-element list exactly; a bag with extra
						// lore lines or another colour matches no tier.
						if(im.getLore().equals(basiclore)) {
							// getInt returns 0 for a path that is not set, so counting works even
							// for a name that was never seeded. Example: with basic 3 and total 10
							// stored, this opening leaves basic 4 and total 11.
							config.set(p.getName() + ".basic", config.getInt(p.getName() + ".basic") + 1);
							config.set(p.getName() + ".total", config.getInt(p.getName() + ".total") + 1);
							// The whole config file is rewritten on each opening, so the counters
							// survive a crash or restart right after it.
							this.saveConfig();
							// 27 slots are three rows of nine, numbered 0 to 26; slots 12, 13 and
							// 14 are the middle three of the middle row, which runs from 9 to 17
							// around its centre 13.
							Inventory inv = Bukkit.createInventory(p, 27 ,ChatColor.BLACK + "Reward bag:" + ChatColor.GRAY + " Basic");
							// Math.random gives a value in [0, 1); times 16 and cast to int gives
							// 0 to 15, each with chance 1 in 16. Example: 0.99 becomes 15.84 and
							// is cut to 15, the last case. The number of cases below must match
							// this factor, or some cases never come up.
							int random = (int) (Math.random() * 16);
							// Most cases fill the three centre slots; a few fill all 27 slots from
							// 0 to 26 with one item.
							if(random == 0) {inv.setItem(12, new ItemStack(Material.WOOD, 5));inv.setItem(13, new ItemStack(Material.STICK, 5));inv.setItem(14, new ItemStack(Material.BOWL, 5));} else
							if(random == 1) {inv.setItem(12, new ItemStack(Material.POTION, 5));inv.setItem(13, new ItemStack(Material.GLASS_BOTTLE, 5));inv.setItem(14, new ItemStack(Material.WATER_BUCKET, 1));} else
							if(random == 2) {inv.setItem(12, new ItemStack(Material.SEEDS, 5));inv.setItem(13, new ItemStack(Material.PUMPKIN_SEEDS, 1));inv.setItem(14, new ItemStack(Material.MELON_SEEDS, 1));} else
							if(random == 3) {inv.setItem(12, new ItemStack(Material.LEATHER, 5));inv.setItem(13, new ItemStack(Material.FLINT, 5));inv.setItem(14, new ItemStack(Material.WHEAT, 5));} else
							if(random == 4) {inv.setItem(12, new ItemStack(Material.ROTTEN_FLESH, 5));inv.setItem(13, new ItemStack(Material.STRING, 5));inv.setItem(14, new ItemStack(289, 5));} else //gunpowder
							if(random == 5) {inv.setItem(12, new ItemStack(Material.RAW_CHICKEN, 5));inv.setItem(13, new ItemStack(Material.PORK, 5));inv.setItem(14, new ItemStack(Material.RAW_BEEF, 5));} else
							if(random == 6) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.POISONOUS_POTATO, 64));}} else
							if(random == 7) {inv.setItem(12, new ItemStack(Material.COBBLESTONE, 5));inv.setItem(13, new ItemStack(Material.GRAVEL, 5));inv.setItem(14, new ItemStack(Material.STONE, 5));} else
							if(random == 8) {inv.setItem(12, new ItemStack(Material.LEATHER_CHESTPLATE, 1));inv.setItem(13, new ItemStack(Material.LEATHER_LEGGINGS, 1));inv.setItem(14, new ItemStack(Material.LEATHER_BOOTS, 1));} else
							if(random == 9) {inv.setItem(12, new ItemStack(Material.WOOD_SWORD, 1));inv.setItem(13, new ItemStack(Material.WOOD_AXE, 1));inv.setItem(14, new ItemStack(Material.WOOD_PICKAXE, 1));} else
							if(random == 10) {inv.setItem(12, new ItemStack(324, 3));inv.setItem(13, new ItemStack(Material.FENCE_GATE, 3));inv.setItem(14, new ItemStack(Material.FENCE, 3));} else //wooden door
							if(random == 11) {inv.setItem(12, new ItemStack(Material.CACTUS, 5));inv.setItem(13, new ItemStack(Material.VINE, 5));inv.setItem(14, new ItemStack(Material.WATER_LILY, 5));} else
							if(random == 12) {inv.setItem(12, new ItemStack(Material.BOOK, 5));inv.setItem(13, new ItemStack(Material.INK_SACK, 5));inv.setItem(14, new ItemStack(Material.FEATHER, 5));} else
							if(random == 13) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.SNOW_BALL, 16));}} else
							if(random == 14) {inv.setItem(12, new ItemStack(Material.TORCH, 32));inv.setItem(13, new ItemStack(Material.FURNACE, 3));inv.setItem(14, new ItemStack(58, 1));} else//crafting table
							if(random == 15) {inv.setItem(12, new ItemStack(Material.CHEST, 2));inv.setItem(13, new ItemStack(Material.BED, 1));inv.setItem(14, new ItemStack(Material.PAINTING, 32));}
						
							// The prize view opens before the bag is taken; the tier tests above
							// used the meta already read into im.
							// Cancelled, so a block clicked, such as a chest, does not open its own window over this one.
							e.setCancelled(true);
							// The prize items exist only in this new inventory, and the player
							// moves them out of the window.
							p.openInventory(inv);
							// With more than one bag in the stack the held stack is shortened by
							// one. Example: 5 bags become 4. With exactly one, removeItem is given
							// a copy of the stack, whose amount is 1, and takes one matching bag
							// from the inventory.
							if(!(i.getAmount() == 1)) {
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
								p.getInventory().removeItem(new ItemStack(i));
								p.updateInventory();
							}
						}
					}	
					//good bags
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && this.getConfig().getBoolean("good", true)) {
						// Good tier: same steps as basic, switched by the top-level key "good".
						// The lore is compared using the meta read before any bag was used.
						ArrayList<String> goodlore = new ArrayList<String>();
						goodlore.add(ChatColor.AQUA + "Good");	
						if(im.getLore().equals(goodlore)) {
							// Counters are kept per tier plus a shared total, all under the
							// player's name, for the stats command to read.
							config.set(p.getName() + ".good", config.getInt(p.getName() + ".good") + 1);
							config.set(p.getName() + ".total", config.getInt(p.getName() + ".total") + 1);
							this.saveConfig();
							// The window title names the tier in its lore colour; it is built
							// fresh for each opening.
							Inventory inv = Bukkit.createInventory(p, 27,ChatColor.BLACK + "Reward bag:" + ChatColor.AQUA + " Good"); 
							// Sixteen outcomes, 0 to 15, each with chance 1 in 16.
							int random = (int) (Math.random() * 16);
							// Case 6 is the only one here that also uses slots 21, 22 and 23, the
							// middle three of the bottom row, which runs from 18 to 26 around its
							// centre 22.
							if(random == 0) {inv.setItem(12, new ItemStack(Material.IRON_ORE, 5));inv.setItem(13, new ItemStack(Material.COAL_ORE, 5));inv.setItem(14, new ItemStack(Material.REDSTONE_ORE, 5));} else
							if(random == 1) {inv.setItem(12, new ItemStack(Material.DIRT, 10));inv.setItem(13, new ItemStack(Material.ENDER_STONE, 10));inv.setItem(14, new ItemStack(Material.NETHERRACK, 10));} else
							if(random == 2) {inv.setItem(12, new ItemStack(Material.NETHER_BRICK, 5));inv.setItem(13, new ItemStack(Material.NETHER_BRICK_STAIRS, 5));inv.setItem(14, new ItemStack(Material.NETHER_FENCE, 5));} else
							if(random == 3) {inv.setItem(12, new ItemStack(Material.ICE, 15));inv.setItem(13, new ItemStack(Material.PACKED_ICE, 15));inv.setItem(14, new ItemStack(Material.SEA_LANTERN,15));} else
							if(random == 4) {inv.setItem(12, new ItemStack(Material.SANDSTONE, 64));inv.setItem(13, new ItemStack(Material.RED_SANDSTONE, 64));inv.setItem(14, new ItemStack(Material.HARD_CLAY, 64));} else
							if(random == 5) {inv.setItem(12, new ItemStack(Material.HOPPER, 10));inv.setItem(13, new ItemStack(Material.PISTON_STICKY_BASE, 10));inv.setItem(14, new ItemStack(Material.DISPENSER, 10));} else
							if(random == 6) {inv.setItem(12, new ItemStack(Material.MINECART, 5));inv.setItem(13, new ItemStack(Material.BOAT, 5));inv.setItem(14, new ItemStack(Material.HOPPER_MINECART, 5));inv.setItem(21, new ItemStack(342, 5));inv.setItem(22, new ItemStack(343, 5));inv.setItem(23, new ItemStack(Material.EXPLOSIVE_MINECART, 5));} else //storage and powered minecarts
							if(random == 7) {inv.setItem(12, new ItemStack(Material.WATER_BUCKET, 5));inv.setItem(13, new ItemStack(Material.LAVA_BUCKET, 5));inv.setItem(14, new ItemStack(Material.MILK_BUCKET, 5));} else
							if(random == 8) {inv.setItem(12, new ItemStack(Material.MONSTER_EGGS, 10));inv.setItem(13, new ItemStack(Material.CACTUS, 10));inv.setItem(14, new ItemStack(Material.TNT, 10));} else
							if(random == 9) {inv.setItem(12, new ItemStack(Material.TRIPWIRE_HOOK, 2));inv.setItem(13, new ItemStack(Material.STRING, 10));inv.setItem(14, new ItemStack(Material.TNT, 5));} else
							if(random == 10) {inv.setItem(12, new ItemStack(Material.APPLE, 20));inv.setItem(13, new ItemStack(Material.BREAD, 20));inv.setItem(14, new ItemStack(Material.CAKE, 5));} else
							if(random == 11) {inv.setItem(12, new ItemStack(Material.COOKED_BEEF, 5));inv.setItem(13, new ItemStack(Material.COOKED_MUTTON, 5));inv.setItem(14, new ItemStack(Material.COOKED_RABBIT, 5));} else
							if(random == 12) {inv.setItem(12, new ItemStack(Material.GLASS, 64));inv.setItem(13, new ItemStack(Material.LOG, 64));inv.setItem(14, new ItemStack(Material.WOOL, 5));} else
							if(random == 13) {inv.setItem(12, new ItemStack(Material.NOTE_BLOCK, 10));inv.setItem(13, new ItemStack(Material.REDSTONE, 5));inv.setItem(14, new ItemStack(356, 5));} else //redstone repeater
							if(random == 14) {inv.setItem(12, new ItemStack(Material.TRAP_DOOR, 15));inv.setItem(13, new ItemStack(58, 15));inv.setItem(14, new ItemStack(Material.FENCE_GATE, 15));} else //crafting table
							if(random == 15) {inv.setItem(12, new ItemStack(Material.IRON_CHESTPLATE, 1));inv.setItem(13, new ItemStack(Material.IRON_LEGGINGS, 1));inv.setItem(14, new ItemStack(Material.IRON_BOOTS, 1));} 
							// Cancelling before the window opens keeps a clicked block's own
							// action from also running.
							e.setCancelled(true);
							p.openInventory(inv);
							// Same stack decrement as for basic: a stack of 3 leaves 2, and a
							// single bag is removed from the inventory.
							if(!(i.getAmount() == 1)) {
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
								p.getInventory().removeItem(new ItemStack(i));
								p.updateInventory();
							}
						}
					}
					//greater bags
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && this.getConfig().getBoolean("greater", true)) {
						// Greater tier, switched by the top-level key "greater". From here on the
						// lore is read again from the held item rather than from the stored meta;
						// while bags remain in hand it is still the same stack.
						ArrayList<String> greaterlore = new ArrayList<String>();
						greaterlore.add(ChatColor.DARK_BLUE + "Greater");
						if(p.getItemInHand().getItemMeta().getLore().equals(greaterlore)) {
							// Adds one to the greater counter and to the total, read as 0 when
							// unset.
							config.set(p.getName() + ".greater", config.getInt(p.getName() + ".greater") + 1);
							config.set(p.getName() + ".total", config.getInt(p.getName() + ".total") + 1);
							this.saveConfig();
							// Same 27-slot layout as the lower tiers.
							Inventory inv = Bukkit.createInventory(p, 27,ChatColor.BLACK + "Reward bag:" + ChatColor.DARK_BLUE + " Greater"); 
							// Fifteen outcomes, 0 to 14, each with chance 1 in 15; the factor
							// equals the number of cases below.
							int random = (int) (Math.random() * 15);
							if(random == 0) {inv.setItem(12, new ItemStack(Material.DIAMOND_ORE, 5));inv.setItem(13, new ItemStack(Material.GOLD_ORE, 5));inv.setItem(14, new ItemStack(Material.EMERALD_ORE, 5));} else
							if(random == 1) {inv.setItem(12, new ItemStack(Material.ENDER_PEARL, 16));inv.setItem(13, new ItemStack(381, 16));inv.setItem(14, new ItemStack(Material.EXP_BOTTLE, 16));} else //eye of ender
							if(random == 2) {inv.setItem(12, new ItemStack(Material.DIAMOND_CHESTPLATE, 1));inv.setItem(13, new ItemStack(Material.DIAMOND_LEGGINGS, 1));inv.setItem(14, new ItemStack(Material.DIAMOND_BOOTS, 1));} else
							if(random == 3) {inv.setItem(12, new ItemStack(Material.DIAMOND_AXE, 1));inv.setItem(13, new ItemStack(Material.DIAMOND_PICKAXE, 1));inv.setItem(14, new ItemStack(Material.DIAMOND_SPADE, 1));} else
							if(random == 4) {inv.setItem(12, new ItemStack(Material.DIAMOND_SWORD, 1));inv.setItem(13, new ItemStack(Material.DIAMOND_SWORD, 1));inv.setItem(14, new ItemStack(Material.DIAMOND_SWORD, 1));} else
							if(random == 5) {inv.setItem(12, new ItemStack(417, 1));inv.setItem(13, new ItemStack(418, 1));inv.setItem(14, new ItemStack(419, 1));} else //iron, gold and diamond horse armour
							if(random == 6) {inv.setItem(12, new ItemStack(Material.COOKED_BEEF, 64));inv.setItem(13, new ItemStack(Material.GOLDEN_APPLE, 16));inv.setItem(14, new ItemStack(Material.COOKED_BEEF, 64));} else
							if(random == 7) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.COOKIE, 64));}} else
							if(random == 8) {inv.setItem(12, new ItemStack(Material.BOW, 1));inv.setItem(13, new ItemStack(Material.ARROW, 64));inv.setItem(14, new ItemStack(Material.DIAMOND_SWORD, 1));} else
							if(random == 9) {inv.setItem(12, new ItemStack(Material.MOSSY_COBBLESTONE, 64));inv.setItem(13, new ItemStack(Material.BOOKSHELF, 64));inv.setItem(14, new ItemStack(Material.PACKED_ICE, 64));} else
							if(random == 10) {inv.setItem(12, new ItemStack(Material.MELON_BLOCK, 64));inv.setItem(13, new ItemStack(Material.PUMPKIN, 64));inv.setItem(14, new ItemStack(Material.HAY_BLOCK, 64));} else
							if(random == 11) {inv.setItem(12, new ItemStack(Material.POTATO_ITEM, 64));inv.setItem(13, new ItemStack(Material.CARROT_ITEM, 64));inv.setItem(14, new ItemStack(Material.WHEAT, 64));} else
							if(random == 12) {inv.setItem(13, new ItemStack(Material.SLIME_BLOCK, 20));} else
							if(random == 13) {inv.setItem(12, new ItemStack(Material.JUKEBOX, 1));inv.setItem(13, new ItemStack(Material.RECORD_10, 1));inv.setItem(14, new ItemStack(Material.RECORD_3, 1));} else
							if(random == 14) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.FIREWORK, 64));}} 
							// Cancelled before opening, as in the other window tiers.
							e.setCancelled(true);
							p.openInventory(inv);
							// Removes the opened bag: shortens the stack or removes the last one.
							if(!(i.getAmount() == 1)) {
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
								p.getInventory().removeItem(new ItemStack(i));
								p.updateInventory();
							}
						}
					}
					//Epic bags
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && this.getConfig().getBoolean("epic", true)) {
						// Epic tier, switched by the top-level key "epic"; lore read again from
						// the held item.
						ArrayList<String> epiclore = new ArrayList<String>();
						epiclore.add(ChatColor.DARK_GREEN + "Epic");
						if(p.getItemInHand().getItemMeta().getLore().equals(epiclore)) {
							// Adds one to the epic counter and to the total, then saves.
							config.set(p.getName() + ".epic", config.getInt(p.getName() + ".epic") + 1);
							config.set(p.getName() + ".total", config.getInt(p.getName() + ".total") + 1);
							this.saveConfig();
							Inventory inv = Bukkit.createInventory(p, 27,ChatColor.BLACK + "Reward bag:" + ChatColor.DARK_GREEN + " Epic");
							// Fourteen outcomes, 0 to 13. addUnsafeEnchantment in cases 1 and 13
							// sets level 5 without the usual limits on level or item type.
							int random = (int) (Math.random() * 14);
							if(random == 0) {inv.setItem(12, new ItemStack(Material.IRON_INGOT, 64));inv.setItem(13, new ItemStack(Material.GLOWSTONE, 64));inv.setItem(14, new ItemStack(Material.GHAST_TEAR, 64));} else
							if(random == 1) {ItemStack swords = new ItemStack(Material.DIAMOND_SWORD); swords.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);ItemStack swordr = new ItemStack(Material.DIAMOND_SWORD); swordr.addUnsafeEnchantment(Enchantment.KNOCKBACK, 5);ItemStack swordf = new ItemStack(Material.DIAMOND_SWORD); swordf.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 5);inv.setItem(12, swords);inv.setItem(13, swordr);inv.setItem(14, swordf);} else
							if(random == 2) {inv.setItem(12, new ItemStack(Material.EMERALD, 16));inv.setItem(13, new ItemStack(Material.DIAMOND, 16));inv.setItem(14, new ItemStack(Material.GHAST_TEAR, 16));} else
							if(random == 3) {inv.setItem(13, new ItemStack(Material.GOLDEN_APPLE, 64));} else
							if(random == 4) {inv.setItem(12, new ItemStack(Material.OBSIDIAN, 3));inv.setItem(13, new ItemStack(Material.NETHER_STAR, 1));inv.setItem(14, new ItemStack(Material.GLASS, 5));} else
							if(random == 5) {inv.setItem(12, new ItemStack(Material.ANVIL, 64));inv.setItem(13, new ItemStack(Material.ENDER_CHEST, 64));inv.setItem(14, new ItemStack(Material.ENCHANTMENT_TABLE, 64));} else
							if(random == 6) {inv.setItem(12, new ItemStack(Material.EXP_BOTTLE, 64));inv.setItem(13, new ItemStack(Material.EXP_BOTTLE, 64));inv.setItem(14, new ItemStack(Material.EXP_BOTTLE, 64));} else
							if(random == 7) {inv.setItem(12, new ItemStack(Material.QUARTZ_ORE, 64));inv.setItem(13, new ItemStack(Material.QUARTZ_ORE, 64));inv.setItem(14, new ItemStack(Material.QUARTZ_ORE, 64));} else
							if(random == 8) {inv.setItem(12, new ItemStack(Material.RED_SANDSTONE, 64));inv.setItem(13, new ItemStack(Material.SANDSTONE, 64));inv.setItem(14, new ItemStack(Material.SEA_LANTERN, 64));} else
							if(random == 9) {inv.setItem(12, new ItemStack(Material.IRON_BLOCK, 16));inv.setItem(13, new ItemStack(Material.GOLD_BLOCK, 16));inv.setItem(14, new ItemStack(Material.LAPIS_BLOCK, 16));} else
							if(random == 10) {inv.setItem(12, new ItemStack(Material.BONE, 64));inv.setItem(13, new ItemStack(Material.SKULL_ITEM, 64));inv.setItem(14, new ItemStack(Material.BONE, 64));} else
							if(random == 11) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.COAL, 64));}} else
							if(random == 12) {inv.setItem(12, new ItemStack(Material.RABBIT_FOOT, 16));inv.setItem(13, new ItemStack(Material.MAGMA_CREAM, 16));inv.setItem(14, new ItemStack(Material.FERMENTED_SPIDER_EYE, 16));} else
							if(random == 13) {ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE); chestplate.addUnsafeEnchantment(Enchantment.THORNS, 5);ItemStack leggings = new ItemStack(Material.DIAMOND_LEGGINGS); leggings.addUnsafeEnchantment(Enchantment.THORNS, 5);ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS); boots.addUnsafeEnchantment(Enchantment.THORNS, 5);inv.setItem(12, chestplate);inv.setItem(13, leggings);inv.setItem(14, boots);} 
							// Cancelled before opening, as in the other window tiers.
							e.setCancelled(true);
							p.openInventory(inv);
							// Removes the opened bag: shortens the stack or removes the last one.
							if(!(i.getAmount() == 1)) {
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
								p.getInventory().removeItem(new ItemStack(i));
								p.updateInventory();
							}
						}
					}
					//legendary bags
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && this.getConfig().getBoolean("legendary", true)) {
						// Legendary tier, switched by the top-level key "legendary"; lore read
						// from the player's inventory hand slot.
						ArrayList<String> LEGENDARYlore = new ArrayList<String>();
						LEGENDARYlore.add(ChatColor.DARK_PURPLE + "LEGENDARY");
						if(p.getInventory().getItemInHand().getItemMeta().getLore().equals(LEGENDARYlore)) {
							// Adds one to the legendary counter and to the total, then saves.
							config.set(p.getName() + ".legendary", config.getInt(p.getName() + ".legendary") + 1);
							config.set(p.getName() + ".total", config.getInt(p.getName() + ".total") + 1);
							this.saveConfig();
							// Same 27-slot layout; the title carries the tier name in dark purple.
							Inventory inv = Bukkit.createInventory(p, 27,ChatColor.BLACK + "Reward bag:" + ChatColor.DARK_PURPLE + " LEGENDARY");
							// Thirteen outcomes, 0 to 12. Case 3 gives one stick with a lore line
							// and six enchantments at level 20; case 10 fills every slot with
							// cakes that each get the same custom name.
							int random = (int) (Math.random() * 13);
							if(random == 0) {inv.setItem(12, new ItemStack(Material.DIAMOND, 64));inv.setItem(13, new ItemStack(Material.DIAMOND, 64));inv.setItem(14, new ItemStack(Material.DIAMOND, 64));} else
							if(random == 1) {inv.setItem(13, new ItemStack(Material.BEDROCK, 8));} else
							if(random == 2) {inv.setItem(13, new ItemStack(Material.BARRIER, 8));} else
							if(random == 3) {@SuppressWarnings("deprecation")
							ItemStack stick = new ItemStack(Material.STICK); ItemMeta ms = stick.getItemMeta(); ArrayList<String> crazy = new ArrayList<String>(); crazy.add("I am not crazy"); ms.setLore(crazy); stick.setItemMeta(ms); stick.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 20); stick.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 20);stick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 20); stick.addUnsafeEnchantment(Enchantment.DURABILITY, 20);stick.addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, 20); stick.addUnsafeEnchantment(Enchantment.DIG_SPEED, 20);inv.setItem(13, stick);} else
							if(random == 4) {inv.setItem(12, new ItemStack(Material.REDSTONE_BLOCK, 64));inv.setItem(13, new ItemStack(Material.COAL_BLOCK, 64));inv.setItem(14, new ItemStack(Material.LAPIS_BLOCK, 64));} else
							if(random == 5) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.ANVIL, 64));}} else
							if(random == 6) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.BED, 64));}} else
							if(random == 7) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.LAVA_BUCKET, 64));}} else
							if(random == 8) {ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE); chestplate.addUnsafeEnchantment(Enchantment.DURABILITY, 5);chestplate.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5);chestplate.addUnsafeEnchantment(Enchantment.THORNS, 5);chestplate.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 5);
										ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS); leggings.addUnsafeEnchantment(Enchantment.DURABILITY, 5);leggings.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5);leggings.addUnsafeEnchantment(Enchantment.THORNS, 5);leggings.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 5);
										ItemStack boots = new ItemStack(Material.LEATHER_BOOTS); boots.addUnsafeEnchantment(Enchantment.DURABILITY, 5);boots.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5);boots.addUnsafeEnchantment(Enchantment.THORNS, 5);boots.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 5);
										inv.setItem(12, chestplate);inv.setItem(13, leggings);inv.setItem(14, boots);} else //all ench > 4
							if(random == 9) {inv.setItem(12, new ItemStack(Material.DIAMOND_BLOCK, 16));inv.setItem(13, new ItemStack(Material.EMERALD_BLOCK, 16));inv.setItem(14, new ItemStack(Material.GOLD_BLOCK, 16));} else
							if(random == 10) {for(int l = 0; l < 27; l++){ItemStack cake = new ItemStack(Material.CAKE, 64); ItemMeta ic = cake.getItemMeta();ic.setDisplayName(ChatColor.DARK_BLUE + "THE CAKE IS A LIE");cake.setItemMeta(ic);inv.setItem(l, cake);}} else
							if(random == 11) {for(int l = 0; l < 27; l++){inv.setItem(l, new ItemStack(Material.EXPLOSIVE_MINECART, 64));}} else

							if(random == 12) {inv.setItem(12, new ItemStack(381, 12));inv.setItem(13, new ItemStack(Material.ENDER_PORTAL_FRAME, 12));inv.setItem(14, new ItemStack(Material.LAVA_BUCKET, 9));} //eye of ender
							// Cancelled before opening, as in the other window tiers.
							e.setCancelled(true);
							p.openInventory(inv); 
							// Removes the opened bag: shortens the stack or removes the last one.
							if(!(i.getAmount() == 1)) {
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
								p.getInventory().removeItem(new ItemStack(i));
								p.updateInventory();
							}
						}
					}
					//effect bags
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR)) {
						// Effect tier, switched by the top-level key "effect". No window is
						// opened: the prize is a potion effect put on the player at once, and this
						// branch does not cancel the event.
						if(this.getConfig().getBoolean("effect", true)) {
							ArrayList<String> effectlore = new ArrayList<String>();
							effectlore.add(ChatColor.LIGHT_PURPLE + "Effect");
							if(p.getInventory().getItemInHand().getItemMeta().getLore().equals(effectlore)) {
								// Adds one to the effect counter and to the total, then saves.
								config.set(p.getName() + ".effect", config.getInt(p.getName() + ".effect") + 1);
								config.set(p.getName() + ".total", config.getInt(p.getName() + ".total") + 1);
								this.saveConfig();
								int random = (int) (Math.random() * 23);
								// Instant effects such as cases 8 and 9 act once, so their
								// duration of 1 tick is enough.
								if(random == 0) {p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1200, 0));} else //+ damage to the player (strength)
								if(random == 1) {p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1200, 0));} else //+speed
								if(random == 2) {p.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 1200, 1));} else //+absorption
								if(random == 3) {p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 300, 1));} else //+blindness
								if(random == 4) {p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 0));} else //+confusion (nausea)
								if(random == 5) {p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1200, 0));} else //+damage resistance
								if(random == 6) {p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 2400, 0));} else //+fire resistance
								if(random == 7) {p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 1200, 3));} else //Haste
								if(random == 8) {p.addPotionEffect(new PotionEffect(PotionEffectType.HARM, 1, 0));} else //instant dmg
								if(random == 9) {p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 1));} else //+instant heal
								if(random == 10) {p.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 1200, 0));} else //+hunger 
								if(random == 11) {p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1200, 3));} else //+invisibility
								if(random == 12) {p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1200, 0));} else //+night vision
								if(random == 13) {p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));} else //+poison
								if(random == 14) {p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 0));} else //+regeneration
								if(random == 15) {p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1200, 2));} else //+jump boost
								if(random == 16) {p.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 1200, 0));} else //+saturation
								if(random == 17) {p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 50, 5));} else //+ slowness
								if(random == 18) {p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 300, 0));} else //+slowness
								if(random == 19) {p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 300, 1));} else //+slow dig
								if(random == 20) {p.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 1200, 0));} else //+water breathing
								if(random == 21) {p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 300, 0));} else //+weakness
								if(random == 22) {p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 0));} //+wither
								// The bag is used up after the effect is applied; same stack
								// decrement as the window tiers.
								if(!(i.getAmount() == 1)) {
									p.getItemInHand().setAmount(i.getAmount() - 1);
								} else {
									p.getInventory().removeItem(new ItemStack(i));
									p.updateInventory();
								}
							}
						}
						//field bags
						if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && this.getConfig().getBoolean("field", true)) {
							// Field tier, switched by the top-level key "field" and checked for
							// AIR again because an effect bag may have been the last one in hand.
							ArrayList<String> fieldlore = new ArrayList<String>();
							fieldlore.add(ChatColor.DARK_RED + "Field");
							if(p.getItemInHand().getItemMeta().getLore().equals(fieldlore)) {
								// Adds one to the field counter and to the total, then saves.
								config.set(p.getName() + ".field", config.getInt(p.getName() + ".field") + 1);
								config.set(p.getName() + ".total", config.getInt(p.getName() + ".total") + 1);
								this.saveConfig();
								// Fourteen outcomes, 0 to 13, each acting on the world at the
								// player's position. Case 6 makes a power-5 explosion with fire
								// and block breaking both off; case 7 shoots an arrow from 5
								// blocks up, straight down at speed 5 with spread 5; cases 10 and
								// 11 drop a falling block from 20 blocks up.
								int random = (int) (Math.random() * 14);
								// generateTree grows a tree of the given type at the player's
								// feet; the world may decline to grow it there.
								if(random == 0) {p.getWorld().generateTree(p.getLocation(), TreeType.JUNGLE_BUSH);}else
								if(random == 1) {p.getWorld().generateTree(p.getLocation(), TreeType.ACACIA);}else 
								if(random == 2) {p.getWorld().generateTree(p.getLocation(), TreeType.BIG_TREE);}else
								if(random == 3) {p.getWorld().generateTree(p.getLocation(), TreeType.BROWN_MUSHROOM);}else
								if(random == 4) {p.getWorld().generateTree(p.getLocation(), TreeType.DARK_OAK);}else
								if(random == 5) {p.getWorld().generateTree(p.getLocation(), TreeType.REDWOOD);}else
								if(random == 6) {p.getWorld().createExplosion(p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ(), 5, false, false);}else
								if(random == 7) {Location l = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 5, p.getLocation().getZ()); Vector v = new Vector(0, -10, 0); p.getWorld().spawnArrow(l, v, 5, 5);}else
								if(random == 8) {p.getWorld().spawnEntity(p.getLocation(), EntityType.CREEPER);}else
								if(random == 9) {p.getWorld().spawnEntity(p.getLocation(), EntityType.GIANT);}else
								if(random == 10) {Location l = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 20, p.getLocation().getZ());p.getWorld().spawnFallingBlock(l, Material.ANVIL, (byte) 0);}else
								if(random == 11) {Location l = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 20, p.getLocation().getZ());p.getWorld().spawnFallingBlock(l, Material.IRON_BLOCK, (byte) 0);p.playEffect(p.getLocation(), Effect.STEP_SOUND, 42);p.playSound(p.getLocation(), Sound.ANVIL_LAND, 10, 10);}else
								if(random == 12) {p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);}else
								if(random == 13) {p.getWorld().spawnFallingBlock(p.getLocation(), Material.BEDROCK, (byte) 0);}
								// The bag is used up after the world event; same stack decrement
								// as the other tiers.
								if(!(i.getAmount() == 1)) {
									p.getItemInHand().setAmount(i.getAmount() - 1);
								} else {
									p.getInventory().removeItem(new ItemStack(i));
									p.updateInventory();
								}
							}
						}
						//hat bags
						if(this.getConfig().getBoolean("hat", true)) {
							// Hat tier, switched by the key "hat". It compares the stored meta, so
							// after an effect or field bag it still holds that tier's lore and
							// does not match. The sound plays before the comparison, so any bag
							// reaching this point plays it.
							p.playSound(p.getLocation(), Sound.NOTE_PIANO, 2, 10);
							ArrayList<String> hatlore = new ArrayList<String>();
							hatlore.add(ChatColor.GOLD + "Hat");	
							if(im.getLore().equals(hatlore)) {
								// Adds one to the hat counter and to the total, then saves.
								config.set(p.getName() + ".hat", config.getInt(p.getName() + ".hat") + 1);
								config.set(p.getName() + ".total", config.getInt(p.getName() + ".total") + 1);
								this.saveConfig();
								Inventory inv = Bukkit.createInventory(p, 27 ,ChatColor.BLACK + "Reward bag:" + ChatColor.GOLD + " Hat");
								// Sixteen outcomes, 0 to 15, each one block with a custom display
								// name in the centre slot 13. Those names are what /rb hat and
								// onMove later match exactly, colour codes included.
								int random = (int) (Math.random() * 16);
								if(random == 0) {@SuppressWarnings("deprecation")  ItemStack hat = new ItemStack(Material.SNOW_BLOCK); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.AQUA + "Polar hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 1) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.GLOWSTONE); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.YELLOW + "Luminae hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 2) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.NETHERRACK); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.RED + "Burning hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 3) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.STAINED_GLASS); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.WHITE + "Cloud hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 4) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.GLASS); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.GRAY + "Astronaut hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 5) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.BEACON); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.DARK_BLUE + "Distress hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 6) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.ANVIL); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.DARK_GRAY + "Steel hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 7) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.DIAMOND_BLOCK); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.BLUE + "Luxurious hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 8) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.STEP); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.DARK_AQUA + "Scarf hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 9) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.HAY_BLOCK); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.YELLOW + "Farmer hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 10) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.COBBLE_WALL); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.BOLD + "Pillar hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 11) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.BURNING_FURNACE); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.MAGIC + "Magic" + ChatColor.GOLD + " hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 12) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.LEAVES); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.GREEN + "Nature hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 13) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.CACTUS); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.DARK_GREEN + "Cactus hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 14) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.SKULL_ITEM); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.ITALIC + "Head hat");hat.setItemMeta(imh);inv.setItem(13, hat);} else
								if(random == 15) {@SuppressWarnings("deprecation") ItemStack hat = new ItemStack(Material.CARPET); ItemMeta imh = hat.getItemMeta();imh.setDisplayName(ChatColor.UNDERLINE + "Neclet hat");hat.setItemMeta(imh);inv.setItem(13, hat);} 
								// Cancelled before opening, as in the other window tiers.
								e.setCancelled(true);
								p.openInventory(inv);
								// Removes the opened bag: shortens the stack or removes the last
								// one.
								if(!(i.getAmount() == 1)) {
									p.getItemInHand().setAmount(i.getAmount() - 1);
								} else {
									p.getInventory().removeItem(new ItemStack(i));
									p.updateInventory();
								}
							}
						}
					} 
				}
			}
		}
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Each step checks that the next lookup has something to read: a helmet, then meta, then a
		// display name.
		if(p.getInventory().getHelmet() != null) {
			if(p.getInventory().getHelmet().hasItemMeta()) {
				if(p.getInventory().getHelmet().getItemMeta().hasDisplayName()) {
					if(p.getInventory().getHelmet().getItemMeta().getDisplayName().equals(ChatColor.RED + "Burning hat")) {
						// Flame particles 3 blocks above the player's position.
						p.playEffect(new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 3, p.getLocation().getZ()), Effect.MOBSPAWNER_FLAMES, 0);
					} else
					if(p.getInventory().getHelmet().getItemMeta().getDisplayName().equals(ChatColor.WHITE + "Cloud hat")) {
						// A step effect one block below the player's position; the third argument
						// is passed as it stands.
						p.playEffect(new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() - 1, p.getLocation().getZ()), Effect.STEP_SOUND, 80);
					} else 
					if(p.getInventory().getHelmet().getItemMeta().getDisplayName().equals(ChatColor.DARK_BLUE + "Distress hat")) {
						// The same step effect stacked at 6, 7, 8 and 9 blocks above the player,
						// four calls in a column.
						p.playEffect(new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 6, p.getLocation().getZ()), Effect.STEP_SOUND, 57);
						p.playEffect(new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 7, p.getLocation().getZ()), Effect.STEP_SOUND, 57);
						p.playEffect(new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 8, p.getLocation().getZ()), Effect.STEP_SOUND, 57);
						p.playEffect(new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 9, p.getLocation().getZ()), Effect.STEP_SOUND, 57);
					} else 
					if(p.getInventory().getHelmet().getItemMeta().getDisplayName().equals(ChatColor.DARK_GRAY + "Steel hat")) {
						// Each movement with this hat renews a 20-tick Slowness I.
						p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 20, 0));
					}
				}
			}
		}	
	}

	/**
	 * Drops bags on death. The twelve listed entity types use the loot.mobs.* ranges and players
	 * use the loot.player.* ranges; other types drop nothing. One random number is drawn per
	 * death, and every tier whose range holds it and whose switch is on drops one bag, so
	 * overlapping ranges drop several bags at once.
	 */
	@EventHandler
	public  void playerKillMob(EntityDeathEvent e) { //mobs kill
		FileConfiguration config = this.getConfig();
		Entity en = e.getEntity();
		if(en.getType().equals(EntityType.ZOMBIE) || en.getType().equals(EntityType.SKELETON) || en.getType().equals(EntityType.CREEPER) || en.getType().equals(EntityType.BLAZE) || en.getType().equals(EntityType.GHAST) || en.getType().equals(EntityType.CAVE_SPIDER) || en.getType().equals(EntityType.SPIDER) || en.getType().equals(EntityType.GUARDIAN) || en.getType().equals(EntityType.MAGMA_CUBE) || en.getType().equals(EntityType.PIG_ZOMBIE) || en.getType().equals(EntityType.SILVERFISH) || en.getType().equals(EntityType.WITCH)) {
			// Gives a whole number from 0 up to the read maximum inclusive. Example: with a
			// maximum of 99 there are 100 values, and a tier range of min 0, max 10 covers 0 to 9,
			// a 10 percent chance. A missing maximum reads as 0, so the roll is always 0.
			int random = (int) (Math.random() * (1  + config.getInt("mobs.loot.max"))); //chance variable
			// Ranges are half open: min is included and max is not. A tier whose min and max are
			// both missing reads 0 and 0 and never drops, since no number is below 0; its switch,
			// by contrast, defaults to true.
			if(random >= config.getInt("loot.mobs.basic.min") && random < config.getInt("loot.mobs.basic.max") && config.getBoolean("loot.mobs.basic.basic", true)) {
				// Drops a single bag at the killed entity's location through the static API.
				RBapi.dropbasicbag(en, 1); 
			}
			if(random >= config.getInt("loot.mobs.good.min") && random < config.getInt("loot.mobs.good.max") && config.getBoolean("loot.mobs.good.good", true)) {
				RBapi.dropgoodbag(en, 1);
			}
			if(random >= config.getInt("loot.mobs.greater.min") && random < config.getInt("loot.mobs.greater.max") && config.getBoolean("loot.mobs.greater.greater", true)) {
				RBapi.dropgreaterbag(en, 1);
			}
			if(random >= config.getInt("loot.mobs.epic.min") && random < config.getInt("loot.mobs.epic.max") && config.getBoolean("loot.mobs.epic.epic", true)) {
				RBapi.dropepicbag(en, 1);
			}
			if(random >= config.getInt("loot.mobs.legendary.min") && random < config.getInt("loot.mobs.legendary.max") && config.getBoolean("loot.mobs.legendary.legendary", true)) {
				RBapi.droplegendarybag(en, 1);
			}
			if(random >= config.getInt("loot.mobs.effect.min") && random < config.getInt("loot.mobs.effect.max") && config.getBoolean("loot.mobs.effect.effect", true)) {
				RBapi.dropeffectbag(en, 1);
			}
			if(random >= config.getInt("loot.mobs.field.min") && random < config.getInt("loot.mobs.field.max") && config.getBoolean("loot.mobs.field.field", true)) {
				RBapi.dropfieldbag(en, 1);
			}
			if(random >= config.getInt("loot.mobs.hat.min") && random < config.getInt("loot.mobs.hat.max") && config.getBoolean("loot.mobs.hat.hat", true)) {
				RBapi.drophatbag(en, 1);
			}

		} else if(en.getType().equals(EntityType.PLAYER)) {			
			// Same scheme for killed players, with the maximum and the ranges read from
			// loot.player.*.
			int random = (int) (Math.random() * (1 + config.getInt("loot.player.max"))); //chance variable
			// A roll inside more than one player range drops one bag of each matching tier.
			if(random >= config.getInt("loot.player.basic.min") && random < config.getInt("loot.player.basic.max") && config.getBoolean("loot.player.basic.basic", true)) {
				RBapi.dropbasicbag(en, 1);
			}
			if(random >= config.getInt("loot.player.good.min") && random < config.getInt("loot.player.good.max") && config.getBoolean("loot.player.good.good", true)) {
				RBapi.dropgoodbag(en, 1);
			}
			if(random >= config.getInt("loot.player.greater.min") && random < config.getInt("loot.player.greater.max") && config.getBoolean("loot.player.greater.greater", true)) {
				RBapi.dropgreaterbag(en, 1);
			}
			if(random >= config.getInt("loot.player.epic.min") && random < config.getInt("loot.player.epic.max") && config.getBoolean("loot.player.epic.epic", true)) {
				RBapi.dropepicbag(en, 1);
			}
			if(random >= config.getInt("loot.player.legendary.min") && random < config.getInt("loot.player.legendary.max") && config.getBoolean("loot.player.legendary.legendary", true)) {
				RBapi.droplegendarybag(en, 1);
			}
			if(random >= config.getInt("loot.player.effect.min") && random < config.getInt("loot.player.effect.max") && config.getBoolean("loot.player.effect.effect", true)) {
				RBapi.dropeffectbag(en, 1);
			}
			if(random >= config.getInt("loot.player.field.min") && random < config.getInt("loot.player.field.max") && config.getBoolean("loot.player.field.field", true)) {
				RBapi.dropfieldbag(en, 1);
			}
			if(random >= config.getInt("loot.player.hat.min") && random < config.getInt("loot.player.hat.max") && config.getBoolean("loot.player.hat.hat", true)) {
				RBapi.drophatbag(en, 1);
			}
		}
	}
	
	/**
	 * On join, a player whose name is not yet a key in the config gets all nine counters set to 0,
	 * then the file is saved. Counters are stored under the player's name, so a player who changes
	 * name starts again from zero.
	 */
	@EventHandler //player join
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		FileConfiguration config = this.getConfig();
		// contains is true once any value exists under the name, so the counters are seeded only
		// the first time and never reset on later joins.
		if(!config.contains(p.getName())) {
			config.set(p.getName() + ".basic", 0);
			config.set(p.getName() + ".good", 0);
			config.set(p.getName() + ".greater", 0);
			config.set(p.getName() + ".epic", 0);
			config.set(p.getName() + ".legendary", 0);
			config.set(p.getName() + ".effect", 0); 
			config.set(p.getName() + ".field", 0);
			config.set(p.getName() + ".hat", 0);
			config.set(p.getName() + ".total", 0);
			this.saveConfig();
		}
	}
	
	//COMMANDES//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	//command
	public boolean onCommand(CommandSender sender, Command cmd, String cl, String[] args) {
		// Every subcommand answers or acts on a player, so the console is turned away.
		if(!(sender instanceof Player)) {
			// Replies with the label prefix and stops; returning true keeps the server from also
			// printing the command's usage text.
			sender.sendMessage(label + ChatColor.RED + "Only players can use this command");
			return true;
		}
		Player p = (Player) sender;
		FileConfiguration config = this.getConfig();
		// Only the "rb" command is handled; every branch below returns true.
		if(cmd.getName().equalsIgnoreCase("rb")) {
			// With no arguments a fixed three-line banner is sent, and no argument is read.
			if(args.length == 0 ) {
				p.sendMessage(ChatColor.AQUA + "---------------------------");
				p.sendMessage(ChatColor.AQUA + "Plugin created by  " + ChatColor.DARK_GREEN + "JaneDoe" );
				p.sendMessage(ChatColor.AQUA + "---------------------------");
			} else
			if(args[0].equalsIgnoreCase("help")) {
				// Sends the list of subcommands, the same list an unknown subcommand gets.
				help(p);
			} else
			if(args[0].equalsIgnoreCase("bag")) {
					// Lists six tier names; field and hat are not in this list.
					p.sendMessage(label + ChatColor.GRAY +"basic");
					p.sendMessage(label + ChatColor.AQUA +"good");
					p.sendMessage(label + ChatColor.DARK_BLUE + "greater");
					p.sendMessage(label + ChatColor.DARK_GREEN + "epic");
					p.sendMessage(label + ChatColor.DARK_PURPLE + "legendary");
					p.sendMessage(label + ChatColor.LIGHT_PURPLE + "effect");
				} else
			if(args[0].equalsIgnoreCase("stats")) {
				// Viewing stats, whether your own or another player's, needs the same permission.
				if(p.hasPermission("RewardsBag.stats")) {
					// With no name given, the sender's own counters are read; unset counters show
					// as 0.
					if(args.length < 2) {
						p.sendMessage(label + ChatColor.GRAY + "You have opened " + ChatColor.GOLD + config.getInt(p.getName() + ".basic") + ChatColor.GRAY + " basic, " 
						+ ChatColor.GOLD + config.getInt(p.getName() + ".good") + ChatColor.AQUA + " good, "
						+ ChatColor.GOLD + config.getInt(p.getName() + ".greater") + ChatColor.DARK_BLUE + " greater, "
						+ ChatColor.GOLD + config.getInt(p.getName() + ".epic") + ChatColor.DARK_GREEN + " epic, "
						+ ChatColor.GOLD + config.getInt(p.getName() + ".legendary") + ChatColor.DARK_PURPLE + " legedary, "
						+ ChatColor.GOLD + config.getInt(p.getName() + ".effect") + ChatColor.LIGHT_PURPLE + " effect, " 
						+ ChatColor.GOLD + config.getInt(p.getName() + ".field") + ChatColor.DARK_RED +" field, " 
						+ ChatColor.GOLD + config.getInt(p.getName() + ".hat") + " hat" 
						+ ChatColor.GRAY + " for a total of " + ChatColor.GOLD + config.getInt(p.getName() + ".total") + ChatColor.GRAY + " bag.");
					} else 
					if(Bukkit.getPlayer(args[1]) != null) {
						// The counters are read under the full name of the online player found by
						// args[1], which may be typed in part or in another case.
						args[1] = Bukkit.getPlayer(args[1]).getName();
						// The line lists each tier count followed by the total; every value is
						// read fresh from the config.
						p.sendMessage(label + ChatColor.GOLD +  args[1] + ChatColor.GRAY + " has opened " + ChatColor.GOLD + config.getInt(args[1] + ".basic") + ChatColor.GRAY + " basic, " 
								+ ChatColor.GOLD + config.getInt(args[1] + ".good") + ChatColor.AQUA + " good, "
								+ ChatColor.GOLD + config.getInt(args[1] + ".greater") + ChatColor.DARK_BLUE + " greater, "
								+ ChatColor.GOLD + config.getInt(args[1] + ".epic") + ChatColor.DARK_GREEN + " epic, "
								+ ChatColor.GOLD + config.getInt(args[1] + ".legendary") + ChatColor.DARK_PURPLE + " legedary, "
								+ ChatColor.GOLD + config.getInt(args[1] + ".effect") + ChatColor.LIGHT_PURPLE + " effect, " 
								+ ChatColor.GOLD + config.getInt(args[1] + ".field") + ChatColor.DARK_RED + " field " 
								+ ChatColor.GOLD + config.getInt(args[1] + ".hat") + " hat" 
								+ ChatColor.GRAY + " for a total of " + ChatColor.GOLD + config.getInt(args[1] + ".total") + ChatColor.GRAY + " bag.");
					} else {
						// Only online players can be looked up, so stats of an offline player
						// cannot be shown by name.
						p.sendMessage(label + ChatColor.RED + "This player isn't online");
					}
				} else {
					p.sendMessage(label + ChatColor.RED + "You don't have permission");
				}
			} else 
			if(args[0].equalsIgnoreCase("resetstats")) {
				// Resetting needs its own permission, separate from stats.
				if(p.hasPermission("RewardsBag.resetstats")) {
					// Without a name there is nothing to reset, and "Wrong arguments" is sent.
					if(args.length > 1) {
						// Zeroes all nine counters under the full name of the player found by
						// args[1] and saves at once; a player must be found by that name first.
						if(Bukkit.getPlayer(args[1]) != null) {
							args[1] = Bukkit.getPlayer(args[1]).getName();
							config.set(args[1] + ".basic", 0);
							config.set(args[1] + ".good", 0);
							config.set(args[1] + ".greater", 0);
							config.set(args[1] + ".epic", 0);
							config.set(args[1] + ".legendary", 0);
							config.set(args[1] + ".effect", 0);
							config.set(args[1] + ".field", 0); 
							config.set(args[1] + ".hat", 0);
							config.set(args[1] + ".total", 0);
							this.saveConfig();
							// The reply names the player whose counters were reset, using the full
							// name.
							p.sendMessage(label + ChatColor.GRAY + "You succesfully deleted the stats of " + ChatColor.GOLD + args[1]);
							// The target is looked up again by full name to tell that player about
							// the reset.
							Player n00b = Bukkit.getPlayer(args[1]);
							if(Bukkit.getOnlinePlayers().contains(n00b)) {
								n00b.sendMessage(label + ChatColor.RED + "Your stats has been reset by " + ChatColor.GOLD + p.getName());
							}
						} else {
							// Sent when no online player matches the name given.
							p.sendMessage(label + ChatColor.RED + "This player doesn't exists");
						}
					} else {
						p.sendMessage(label + ChatColor.RED + "Wrong arguments");
					}
				} else {
					p.sendMessage(label + ChatColor.RED + "You don't have permission");
				}
			} else
			if(args[0].equalsIgnoreCase("give")) {
				// give needs both a tier name and an amount of up to nine digits; args[2] becomes
				// the stack size through Integer.valueOf, and only the tiers listed below can be given.
				if(args.length > 2 && args[2].matches("\\d{1,9}")) {
					// Permission is checked only after the arguments pass, so malformed input gets
					// "Wrong arguments" whatever the sender's permissions.
					if(p.hasPermission("RewardsBag.give")) {
						if(args[1].equalsIgnoreCase("basic")) {
							// The bags always go to the sender; there is no argument that names
							// another player.
							RBapi.basicbag(p, Integer.valueOf(args[2]));
							// args[2] is echoed as typed, so an amount with leading zeros shows
							// them.
							p.sendMessage(label + ChatColor.GREEN + "You succesfully give you " + ChatColor.GOLD + args[2] + " " + args[1] + ChatColor.GREEN + " bag");
							
						} else 
						if(args[1].equalsIgnoreCase("good")) {
							RBapi.goodbag(p, Integer.valueOf(args[2]));
							p.sendMessage(label + ChatColor.GREEN + "You succesfully give you " + ChatColor.GOLD + args[2] + " " + args[1] + ChatColor.GREEN + " bag");
						} else 
						if(args[1].equalsIgnoreCase("greater")) {
							RBapi.greaterbag(p, Integer.valueOf(args[2]));
							p.sendMessage(label + ChatColor.GREEN + "You succesfully give you " + ChatColor.GOLD + args[2] + " " + args[1] + ChatColor.GREEN + " bag");
						} else 
						if(args[1].equalsIgnoreCase("epic")) {
							RBapi.epicbag(p, Integer.valueOf(args[2]));
							p.sendMessage(label + ChatColor.GREEN + "You succesfully give you " + ChatColor.GOLD + args[2] + " " + args[1] + ChatColor.GREEN + " bag");
						} else 
						if(args[1].equalsIgnoreCase("legendary")) {
							RBapi.legendarybag(p, Integer.valueOf(args[2]));
							p.sendMessage(label + ChatColor.GREEN + "You succesfully give you " + ChatColor.GOLD + args[2] + " " + args[1] + ChatColor.GREEN + " bag");
						} else 
						if(args[1].equalsIgnoreCase("effect")) {
							RBapi.effectbag(p, Integer.valueOf(args[2]));
							p.sendMessage(label + ChatColor.GREEN + "You succesfully give you " + ChatColor.GOLD + args[2] + " " + args[1] + ChatColor.GREEN + " bag");
						} else 
						if(args[1].equalsIgnoreCase("field")) {
							RBapi.fieldbag(p, Integer.valueOf(args[2]));
							p.sendMessage(label + ChatColor.GREEN + "You succesfully give you " + ChatColor.GOLD + args[2] + " " + args[1] + ChatColor.GREEN + " bag");
						} else {
							// Any tier name not matched above, including hat, gets this reply.
							p.sendMessage(label + ChatColor.RED + "This bag doesn't exists");
						}
					} else {
						p.sendMessage(label + ChatColor.RED + "You don't have permission");
					}
				} else {
					// Sent when there are fewer than three arguments or the amount is not 1 to 9
					// digits.
					p.sendMessage(label + ChatColor.RED + "Wrong arguments");
				}
			}
			else
			if(args[0].equalsIgnoreCase("hat")) {
				// Equipping a hat needs its own permission.
				if(p.hasPermission("RewardsBag.hat")) {
					// An empty hand has no meta to check, so this case is answered first.
					if(!p.getItemInHand().getType().equals(Material.AIR)) {
						// Only items with a display name can be hats; anything else gets "This
						// isn't an hat".
						if(p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasDisplayName()) {
							// Each name must equal one of the sixteen set on hat-bag prizes,
							// colour code included and case sensitive; any match calls hat(p).
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Polar hat")) {
								hat(p);
							} else
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "Luminae hat")) {
								hat(p);
							} else 
							if(p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.RED + "Burning hat")) {
								hat(p);
							} else
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.WHITE + "Cloud hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.GRAY + "Astronaut hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_BLUE + "Distress hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_GRAY + "Steel hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.BLUE + "Luxurious hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_AQUA + "Scarf hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "Farmer hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.BOLD + "Pillar hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.MAGIC + "Magic" + ChatColor.GOLD + " hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Nature hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_GREEN + "Cactus hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.ITALIC + "Head hat")) {
								hat(p);
							} else 
							if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.UNDERLINE + "Neclet hat")) {
								hat(p);
							} else {
							// The item has a display name, but it matches none of the hat names.
							p.sendMessage(label + ChatColor.RED + "This isn't an hat");
							}
						} else {
							p.sendMessage(label + ChatColor.RED + "This isn't an hat");
						}
					} else {
						p.sendMessage(label + ChatColor.RED + "You don't have an item in hand");
					}
				}else {
					p.sendMessage(label + ChatColor.RED + "You don't have permission");
				}
			}
			else {	 
				// Any unknown subcommand gets the help list.
				help(p);
			}
		}
		// Returns true in every case so the server never prints the command's usage text.
		return true;
	}
	
	//help
	public void help(Player p) {
		 // Each help line is the label, then the command in green, then its description after a
		 // bar in gray.
		 p.sendMessage(label + ChatColor.GREEN +"/rb give <bag> <amount>" + ChatColor.GRAY + "| Give you a bag");
		 p.sendMessage(label + ChatColor.GREEN +"/rb bag " + ChatColor.GRAY + "| List all the bag");
		 p.sendMessage(label + ChatColor.GREEN +"/rb stats " + ChatColor.GRAY + "| Show your stats");
		 p.sendMessage(label + ChatColor.GREEN +"/rb stats <player> "+ ChatColor.GRAY + "| Show you stats of a player");
		 p.sendMessage(label + ChatColor.GREEN +"/rb resetstats <player> "+ ChatColor.GRAY + "| Reset the stats of a player");
		 p.sendMessage(label + ChatColor.GREEN +"/rb hat "+ ChatColor.GRAY + "| Equip the hat in your hand");
	}
	
	//hat equip
	public void hat(Player p) {
		// A helmet already worn goes back into the inventory first, or to the ground at the
		// player where it does not fit, so setting the new one does not discard it.
		if(!(p.getInventory().getHelmet() == null)) {
			// addItem returns the stacks that did not fit, and each one is dropped at the player's
			// location.
			for(ItemStack left : p.getInventory().addItem(p.getInventory().getHelmet()).values()) {
				p.getWorld().dropItem(p.getLocation(), left);
			}
		}
		// The held stack is read after the old helmet went back into the inventory; that stack is
		// the one the hat is taken from.
		ItemStack is = p.getItemInHand();
		// A copy of the held stack with amount 1 becomes the helmet, keeping its type and meta,
		// including the display name that onMove matches.
		ItemStack helmet = new ItemStack(is);
		helmet.setAmount(1);
		p.getInventory().setHelmet(helmet);
		// Takes the equipped hat out of the hand. Example: holding 3 of the same hat leaves 2 in
		// hand and 1 worn; holding one removes it from the inventory.
		if(!(is.getAmount() == 1)) {
			p.getItemInHand().setAmount(is.getAmount() - 1);
		} else {
			p.getInventory().removeItem(new ItemStack(is));
			p.updateInventory();
		}
	}
	
}
