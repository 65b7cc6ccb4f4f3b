/*
 * Adds a "Reward bag" item to a Bukkit server, in seven tiers, and handles crafting it, getting it
 * from kills and opening it. On enable, the plugin registers itself as the event listener, makes
 * sure a config file exists and adds a shaped recipe for each tier whose recipe toggle is on. Each
 * recipe makes a chest named in white "Reward bag" with a one-line coloured lore naming the tier.
 * That name plus lore pair is the bag's only identity, so the recipes, the RBapi helpers and the
 * interact handler must build exactly the same strings. At runtime, placing a bag is cancelled,
 * and right-clicking one either opens a random loot window or applies a random potion effect or
 * world event, then spends one bag. Kills of listed hostile mobs and of players roll a number
 * against config ranges to drop bags.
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
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * One instance acts as both the plugin and the listener, so the handlers read the same config that
 * onEnable loaded.
 */
public class Main extends JavaPlugin implements Listener{
/**
 * The display name shared by every tier. The handlers compare against their own freshly built copy
 * of this text, and RBapi keeps a second copy, so all three must change together.
 */
String bag = ChatColor.WHITE+"Reward bag";
String label = ChatColor.DARK_GREEN+"[RewardsBag] ";

  @Override
  public void onDisable() {
   }

  @Override
  public void onEnable() {
	// Registering this instance is what makes the three @EventHandler methods below receive
	// events.
	PluginManager pm = getServer().getPluginManager();
	pm.registerEvents(this, this);
	
	// Writes the bundled default config only when no config.yml exists yet, so an edited file on
	// disk is kept.
	if(!new File(getDataFolder(), "config.yml").exists()) {
		saveDefaultConfig();
	}	
	// Rereads the file so the recipe toggles below see what is on disk now, including a default
	// that was just written.
	reloadConfig();	
	FileConfiguration config = getConfig();
	
	// Every recipe.<tier> toggle defaults to true, so a config that lacks the key still registers
	// that tier's recipe. Each shape is a ring of eight B ingredients around one A in the centre
	// slot.
	if(config.getBoolean("recipe.basic", true)) {
		ArrayList<String> basiclore = new ArrayList<String>(); 
		basiclore.add(ChatColor.GRAY+"Basic");
		ItemStack basicbag = new ItemStack(Material.CHEST);
		ItemMeta mbb = basicbag.getItemMeta();
		mbb.setDisplayName(bag);
		mbb.setLore(basiclore);
		basicbag.setItemMeta(mbb);
		
		// The crafted result carries the bag's name and lore. If this lore text changes without
		// the matching list in playerInterract, crafted bags would never match a tier and would
		// not open.
		ShapedRecipe basic = new ShapedRecipe(basicbag);
		basic.shape("BBB", "BAB", "BBB");
		basic.setIngredient('A', Material.REDSTONE);
		basic.setIngredient('B', Material.LOG);

		getServer().addRecipe(basic);
	}
	
	// Same build as the basic recipe, with the aqua Good lore and a quartz-block ring.
	if(config.getBoolean("recipe.good", true)) {
    	ArrayList<String> goodlore = new ArrayList<String>(); 
		goodlore.add(ChatColor.AQUA+"Good");
		ItemStack goodbag = new ItemStack(Material.CHEST);
		ItemMeta mgb = goodbag.getItemMeta();
		mgb.setDisplayName(bag);
		mgb.setLore(goodlore);
		goodbag.setItemMeta(mgb);
		
		ShapedRecipe good = new ShapedRecipe(goodbag);
		good.shape("BBB", "BAB", "BBB");
		// The centre needs the INK_SACK material with this exact data value, not any ink sack.
		good.setIngredient('A', Material.INK_SACK.getNewData((byte) 4));
		good.setIngredient('B', Material.QUARTZ_BLOCK);

		getServer().addRecipe(good);
	}
	
	// Greater tier: dark blue lore, end stone ring, emerald centre.
	if(config.getBoolean("recipe.greater", true)) {
    	ArrayList<String> greaterlore = new ArrayList<String>(); 
		greaterlore.add(ChatColor.DARK_BLUE+"Greater");
		ItemStack greaterbag = new ItemStack(Material.CHEST);
		ItemMeta mgbb = greaterbag.getItemMeta();
		mgbb.setDisplayName(bag);
		mgbb.setLore(greaterlore);
		greaterbag.setItemMeta(mgbb);

		ShapedRecipe greater = new ShapedRecipe(greaterbag);
		greater.shape("BBB", "BAB", "BBB");
		greater.setIngredient('A', Material.EMERALD);
		greater.setIngredient('B', Material.ENDER_STONE);
		getServer().addRecipe(greater);
	}
	
	// Epic tier: dark green lore, iron block ring, diamond centre.
	if(config.getBoolean("recipe.epic", true)) {	    	
		ArrayList<String> epiclore = new ArrayList<String>();
		epiclore.add(ChatColor.DARK_GREEN+"Epic");
		ItemStack epicbag = new ItemStack(Material.CHEST);
		ItemMeta meb = epicbag.getItemMeta();
		meb.setDisplayName(bag);
		meb.setLore(epiclore);
		epicbag.setItemMeta(meb);
		ShapedRecipe epic = new ShapedRecipe(epicbag);
		epic.shape("BBB", "BAB", "BBB");
		epic.setIngredient('A', Material.DIAMOND);
		epic.setIngredient('B', Material.IRON_BLOCK);

		getServer().addRecipe(epic);
	}
	
	// Legendary tier: the lore text is upper case, and the handler compares it exactly, case and
	// colour included.
	if(config.getBoolean("recipe.legendary", true)) {
		ArrayList<String> LEGENDARYlore = new ArrayList<String>();
		LEGENDARYlore.add(ChatColor.DARK_PURPLE+"LEGENDARY");
		ItemStack LEGENDARYbag = new ItemStack(Material.CHEST);
		ItemMeta mlg = LEGENDARYbag.getItemMeta();
		mlg.setDisplayName(bag);
		mlg.setLore(LEGENDARYlore);
		LEGENDARYbag.setItemMeta(mlg);
		ShapedRecipe LEGENDARY = new ShapedRecipe(LEGENDARYbag);
		LEGENDARY.shape("BBB", "BAB", "BBB");
		LEGENDARY.setIngredient('A', Material.NETHER_STAR);
		LEGENDARY.setIngredient('B', Material.DIAMOND_BLOCK);

		getServer().addRecipe(LEGENDARY);
	}
	
	if(config.getBoolean("recipe.effect", true)) {
		ArrayList<String> effectlore = new ArrayList<String>();
	    effectlore.add(ChatColor.LIGHT_PURPLE+"Effect");
		// The only recipe whose result stack holds 8 bags; every other recipe here yields one.
		ItemStack effectbag = new ItemStack(Material.CHEST, 8);
		ItemMeta eim = effectbag.getItemMeta();
		eim.setDisplayName(bag);
		eim.setLore(effectlore);
		effectbag.setItemMeta(eim);
		// The centre ingredient is Material.POTION with no data value given.
		ShapedRecipe effect = new ShapedRecipe(effectbag);
		effect.shape("BBB", "BAB", "BBB");
		effect.setIngredient('A', Material.POTION);
		effect.setIngredient('B', Material.GHAST_TEAR);

		getServer().addRecipe(effect);
	}
	
	if(config.getBoolean("recipe.field", true)) {
		ArrayList<String> fieldlore = new ArrayList<String>();
	    fieldlore.add(ChatColor.DARK_RED+"Field");
		ItemStack fieldbag = new ItemStack(Material.CHEST);
		ItemMeta fim = fieldbag.getItemMeta();
		fim.setDisplayName(bag);
		fim.setLore(fieldlore);
		fieldbag.setItemMeta(fim);
		ShapedRecipe field = new ShapedRecipe(fieldbag);
		field.shape("BBB", "BAB", "BBB");
		// Here the data value is passed as a separate int argument; the matching rule is the same
		// as the data form used for the good recipe.
		field.setIngredient('A', Material.INK_SACK, 15);
		field.setIngredient('B', Material.DIRT);

		getServer().addRecipe(field);
	}
  }
  
  /**
   * Static helpers other code can call to hand out or drop bags without crafting. Parameter i is
   * the stack size of the created item. Each helper builds the same name and lore as the recipes
   * in onEnable, so the bags it makes open like crafted ones.
   */
  public static class RBapi {
	  /**
	   * A private copy of the white "Reward bag" name; it must stay equal to Main.bag for given
	   * bags to be recognised.
	   */
	  private static String bag = ChatColor.WHITE+"Reward bag";
	  /**
	   * Builds a basic bag stack of i chests and puts it into p's inventory. addItem returns a map
	   * of whatever did not fit; that map is not read here, so items that find no room are not
	   * delivered anywhere.
	   */
	  public static void basicbag(Player p, int i) {
		  	ArrayList<String> basiclore = new ArrayList<String>(); 
			basiclore.add(ChatColor.GRAY+"Basic");
			ItemStack basicbag = new ItemStack(Material.CHEST, i);
			ItemMeta mbb = basicbag.getItemMeta();
			mbb.setDisplayName(bag);
			mbb.setLore(basiclore);
			basicbag.setItemMeta(mbb);
			p.getInventory().addItem(basicbag);
			// Resends the inventory to the client so the new stack shows at once.
			p.updateInventory();
		}
		/**
		 * Like basicbag, but with the aqua Good lore.
		 */
		public static void goodbag(Player p, int i) {
			ArrayList<String> goodlore = new ArrayList<String>(); 
			goodlore.add(ChatColor.AQUA+"Good");
			ItemStack goodbag = new ItemStack(Material.CHEST, i);
			ItemMeta mgb = goodbag.getItemMeta();
			mgb.setDisplayName(bag);
			mgb.setLore(goodlore);
			goodbag.setItemMeta(mgb);
			p.getInventory().addItem(goodbag);
			p.updateInventory();
		}
		/**
		 * Like basicbag, but with the dark blue Greater lore.
		 */
		public static void greaterbag(Player p, int i) {
			ArrayList<String> greaterlore = new ArrayList<String>(); 
			greaterlore.add(ChatColor.DARK_BLUE+"Greater");
			ItemStack greaterbag = new ItemStack(Material.CHEST, i);
			ItemMeta mgbb = greaterbag.getItemMeta();
			mgbb.setDisplayName(bag);
			mgbb.setLore(greaterlore);
			greaterbag.setItemMeta(mgbb);
			p.getInventory().addItem(greaterbag);
			p.updateInventory();
		}
		/**
		 * Like basicbag, but with the dark green Epic lore.
		 */
		public static void epicbag(Player p, int i) {
			ArrayList<String> epiclore = new ArrayList<String>();
			epiclore.add(ChatColor.DARK_GREEN+"Epic");
			ItemStack epicbag = new ItemStack(Material.CHEST, i);
			ItemMeta meb = epicbag.getItemMeta();
			meb.setDisplayName(bag);
			meb.setLore(epiclore);
			epicbag.setItemMeta(meb);
			p.getInventory().addItem(epicbag);
			p.updateInventory();
		}
		/**
		 * Like basicbag, but with the dark purple LEGENDARY lore, which must match the handler's
		 * upper-case text.
		 */
		public static void legendarybag(Player p, int i) {
			ArrayList<String> LEGENDARYlore = new ArrayList<String>();
			LEGENDARYlore.add(ChatColor.DARK_PURPLE+"LEGENDARY");
			ItemStack LEGENDARYbag = new ItemStack(Material.CHEST, i);
			ItemMeta mlg = LEGENDARYbag.getItemMeta();
			mlg.setDisplayName(bag);
			mlg.setLore(LEGENDARYlore);
			LEGENDARYbag.setItemMeta(mlg);
			p.getInventory().addItem(LEGENDARYbag);
			p.updateInventory();
		}
		/**
		 * Like basicbag, but with the light purple Effect lore. The stack size is i, not the 8
		 * that the recipe yields.
		 */
		public static void effectbag(Player p, int i) {
			ArrayList<String> effectlore = new ArrayList<String>();
			effectlore.add(ChatColor.LIGHT_PURPLE+"Effect");
			ItemStack effectbag = new ItemStack(Material.CHEST, i);
			ItemMeta eim = effectbag.getItemMeta();
			eim.setDisplayName(bag);
			eim.setLore(effectlore);
			effectbag.setItemMeta(eim);
			p.getInventory().addItem(effectbag);
			p.updateInventory();
		}
		/**
		 * Like basicbag, but with the dark red Field lore.
		 */
		public static void fieldbag(Player p, int i) {
			ArrayList<String> fieldlore = new ArrayList<String>();
			fieldlore.add(ChatColor.DARK_RED+"Field");
			ItemStack fieldbag = new ItemStack(Material.CHEST, i);
			ItemMeta fim = fieldbag.getItemMeta();
			fim.setDisplayName(bag);
			fim.setLore(fieldlore);
			fieldbag.setItemMeta(fim);
			p.getInventory().addItem(fieldbag);
			p.updateInventory();
		}
		/**
		 * Drops i basic bags as an item entity at e's location in e's world instead of giving them
		 * to a player. playerKillMob calls it with i = 1.
		 */
		public static void dropbasicbag(Entity e, int i) {
			ArrayList<String> basiclore = new ArrayList<String>(); 
			basiclore.add(ChatColor.GRAY+"Basic");
			ItemStack basicbag = new ItemStack(Material.CHEST, i);
			ItemMeta mbb = basicbag.getItemMeta();
			mbb.setDisplayName(bag);
			mbb.setLore(basiclore);
			basicbag.setItemMeta(mbb);
			// The item goes straight into the world, separate from the death event's own drop
			// list.
			e.getWorld().dropItem(e.getLocation(), basicbag);
		}
		/**
		 * Drop form of goodbag.
		 */
		public static void dropgoodbag(Entity e, int i) {
			ArrayList<String> goodlore = new ArrayList<String>(); 
			goodlore.add(ChatColor.AQUA+"Good");
			ItemStack goodbag = new ItemStack(Material.CHEST, i);
			ItemMeta mgb = goodbag.getItemMeta();
			mgb.setDisplayName(bag);
			mgb.setLore(goodlore);
			goodbag.setItemMeta(mgb);
			e.getWorld().dropItem(e.getLocation(), goodbag);
		}
		/**
		 * Drop form of greaterbag.
		 */
		public static void dropgreaterbag(Entity e, int i) {
			ArrayList<String> greaterlore = new ArrayList<String>(); 
			greaterlore.add(ChatColor.DARK_BLUE+"Greater");
			ItemStack greaterbag = new ItemStack(Material.CHEST, i);
			ItemMeta mgbb = greaterbag.getItemMeta();
			mgbb.setDisplayName(bag);
			mgbb.setLore(greaterlore);
			greaterbag.setItemMeta(mgbb);
			e.getWorld().dropItem(e.getLocation(), greaterbag);
		}
		/**
		 * Drop form of epicbag.
		 */
		public static void dropepicbag(Entity e, int i) {
			ArrayList<String> epiclore = new ArrayList<String>();
			epiclore.add(ChatColor.DARK_GREEN+"Epic");
			ItemStack epicbag = new ItemStack(Material.CHEST, i);
			ItemMeta meb = epicbag.getItemMeta();
			meb.setDisplayName(bag);
			meb.setLore(epiclore);
			epicbag.setItemMeta(meb);
			e.getWorld().dropItem(e.getLocation(), epicbag);
		}
		/**
		 * Drop form of legendarybag.
		 */
		public static void droplegendarybag(Entity e, int i) {
			ArrayList<String> LEGENDARYlore = new ArrayList<String>();
			LEGENDARYlore.add(ChatColor.DARK_PURPLE+"LEGENDARY");
			ItemStack LEGENDARYbag = new ItemStack(Material.CHEST, i);
			ItemMeta mlg = LEGENDARYbag.getItemMeta();
			mlg.setDisplayName(bag);
			mlg.setLore(LEGENDARYlore);
			LEGENDARYbag.setItemMeta(mlg);
			e.getWorld().dropItem(e.getLocation(), LEGENDARYbag);
		}
		/**
		 * Drop form of effectbag.
		 */
		public static void dropeffectbag(Entity e, int i) {
			ArrayList<String> effectlore = new ArrayList<String>();
			effectlore.add(ChatColor.LIGHT_PURPLE+"Effect");
			ItemStack effectbag = new ItemStack(Material.CHEST, i);
			ItemMeta eim = effectbag.getItemMeta();
			eim.setDisplayName(bag);
			eim.setLore(effectlore);
			effectbag.setItemMeta(eim);
			e.getWorld().dropItem(e.getLocation(), effectbag);
		}
		/**
		 * Drop form of fieldbag.
		 */
		public static void dropfieldbag(Entity e, int i) {
			ArrayList<String> fieldlore = new ArrayList<String>();
			fieldlore.add(ChatColor.DARK_RED+"Field");
			ItemStack fieldbag = new ItemStack(Material.CHEST, i);
			ItemMeta fim = fieldbag.getItemMeta();
			fim.setDisplayName(bag);
			fim.setLore(fieldlore);
			fieldbag.setItemMeta(fim);
			e.getWorld().dropItem(e.getLocation(), fieldbag);
		}
  }
  
	// listens for players that place lootbags
	@SuppressWarnings("deprecation")
	@EventHandler
	public void playerPlaceChest(BlockPlaceEvent e){
		// Stops a bag from being placed as a real chest. Any tier is blocked, because the check
		// uses only the shared display name, not the lore.
		Player p = e.getPlayer();
		Block b = e.getBlock();
		ItemStack i = e.getItemInHand();
		ItemMeta im = i.getItemMeta();
		// Nothing is checked while the player's hand is empty.
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR)){
			
			// Only placements that produce a chest block are considered.
			if(b.getType().equals(Material.CHEST)){
				// Compares the coloured name ignoring case. Cancelling the event keeps the bag in
				// the hand and leaves no block behind.
				if((ChatColor.WHITE+"Reward bag").equalsIgnoreCase(im.getDisplayName())) {
				e.setCancelled(true);
				}
			}
		}	
	}
  
	// listens to players that use loot bags	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void playerInterract(PlayerInteractEvent e){
		// The handler for opening bags. It runs one block per tier in sequence, using separate ifs
		// rather than else-if. The tier lores are distinct one-element lists, so at most one block
		// matches a given bag. Each block first rechecks that the hand is not AIR, because an
		// earlier block may have used up the last bag.
		Player p = e.getPlayer();
		Action a = e.getAction();
		// Fetched on every interaction, so a reloaded config takes effect on the next click.
		FileConfiguration config = getConfig();
		
		// The hand is checked before e.getItem() is read, so item and meta are only fetched when
		// something is held.
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR)){
			// i is the used item as the event reports it. Its amount is read later to decide how
			// to spend one bag.
			ItemStack i = e.getItem();
			ItemMeta im = i.getItemMeta();
			if(i.getType().equals(Material.CHEST)){
				// Only right clicks, in the air or on a block, open a bag; left clicks pass
				// through untouched.
				if((ChatColor.WHITE+"Reward bag").equalsIgnoreCase(im.getDisplayName()) &&
						(a.equals(Action.RIGHT_CLICK_AIR)||a.equals(Action.RIGHT_CLICK_BLOCK))){
					// Basic
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) 
							&& config.getBoolean("basic", true)){
						
						// This sound plays on every right-clicked reward bag while the basic
						// toggle is on, because it comes before the lore test.
						p.playSound(p.getLocation(), Sound.NOTE_PIANO, 2, 10);
						ArrayList<String> basiclore = new ArrayList<String>();
						basiclore.add(ChatColor.GRAY+"Basic");	
						
						// List equality: the lore must be exactly one line, with the same colour
						// code and text.
						if(im.getLore().equals(basiclore)){
							// 27 slots make three rows of nine. Slot 12 is row 1 (starting at slot
							// 9) plus 3, so slots 12, 13 and 14 are the middle three of the middle
							// row.
							Inventory inv =  Bukkit.createInventory(p, 27, ChatColor.BLACK+"Reward bag:"+ChatColor.GRAY+" Basic");
							// Math.random() lies in [0,1), so multiplying by 16 and casting gives
							// 0 to 15, each with chance 1/16. The branches below cover every
							// value, and each value is one loot outcome.
							int random = (int) (Math.random() * 16);
							
							if(random == 0) {
								inv.setItem(12, new ItemStack(Material.WOOD,5));
								inv.setItem(13, new ItemStack(Material.STICK,5));
								inv.setItem(14, new ItemStack(Material.BOWL,5));
							}else if(random == 1){
								inv.setItem(12, new ItemStack(Material.POTION,5));
								inv.setItem(13, new ItemStack(Material.GLASS_BOTTLE,5));
								inv.setItem(14, new ItemStack(Material.WATER_BUCKET,1));
							}else if(random == 2){
								inv.setItem(12, new ItemStack(Material.SEEDS,5));
								inv.setItem(13, new ItemStack(Material.PUMPKIN_SEEDS,1));
								inv.setItem(14, new ItemStack(Material.MELON_SEEDS,1));
							}else if(random == 3){
								inv.setItem(12, new ItemStack(Material.LEATHER,5));
								inv.setItem(13, new ItemStack(Material.FLINT,5));
								inv.setItem(14, new ItemStack(Material.WHEAT,5));
							}else if(random == 4){
								inv.setItem(12, new ItemStack(Material.ROTTEN_FLESH,5));
								inv.setItem(13, new ItemStack(Material.STRING,5));
								// This stack is built from a numeric item id instead of a Material
								// constant.
								inv.setItem(14, new ItemStack(289,5));
							}else if(random == 5){
								inv.setItem(12, new ItemStack(Material.RAW_CHICKEN,5));
								inv.setItem(13, new ItemStack(Material.PORK,5));
								inv.setItem(14, new ItemStack(Material.RAW_BEEF,5));
							}else if(random == 6){
								// Outcome 6 fills all 27 slots rather than the middle three.
								for(int l = 0; l < 27; l++){
									inv.setItem(l, new ItemStack(Material.POISONOUS_POTATO,64));
								}
							}else if(random == 7){
								inv.setItem(12, new ItemStack(Material.COBBLESTONE,5));
								inv.setItem(13, new ItemStack(Material.GRAVEL,5));
								inv.setItem(14, new ItemStack(Material.STONE,5));
							}else if(random == 8){
								inv.setItem(12, new ItemStack(Material.LEATHER_CHESTPLATE,1));
								inv.setItem(13, new ItemStack(Material.LEATHER_LEGGINGS,1));
								inv.setItem(14, new ItemStack(Material.LEATHER_BOOTS,1));
							}else if(random == 9){
								inv.setItem(12, new ItemStack(Material.WOOD_SWORD,1));
								inv.setItem(13, new ItemStack(Material.WOOD_AXE,1));
								inv.setItem(14, new ItemStack(Material.WOOD_PICKAXE,1));
							}else if(random == 10){
								// Another stack created from a numeric item id.
								inv.setItem(12, new ItemStack(324,3));
								inv.setItem(13, new ItemStack(Material.FENCE_GATE,3));
								inv.setItem(14, new ItemStack(Material.FENCE,3));
							}else if(random == 11){
								inv.setItem(12, new ItemStack(Material.CACTUS,5));
								inv.setItem(13, new ItemStack(Material.VINE,5));
								inv.setItem(14, new ItemStack(Material.WATER_LILY,5));
							}else if(random == 12){
								inv.setItem(12, new ItemStack(Material.BOOK,5));
								inv.setItem(13, new ItemStack(Material.INK_SACK,5));
								inv.setItem(14, new ItemStack(Material.FEATHER,5));
							}else if(random == 13){
								// Fills every slot, at 16 per stack.
								for(int l = 0; l < 27; l++) {
									inv.setItem(l, new ItemStack(Material.SNOW_BALL,16)); 
								}
							}else if(random == 14){
								inv.setItem(12, new ItemStack(Material.TORCH,32));
								inv.setItem(13, new ItemStack(Material.FURNACE,3));
								inv.setItem(14, new ItemStack(Material.WORKBENCH,1));
							}else if(random == 15){
								inv.setItem(12, new ItemStack(Material.CHEST,2));
								inv.setItem(13, new ItemStack(Material.BED,1));
								inv.setItem(14, new ItemStack(Material.PAINTING,32));
							}
							
							// The window opens before the bag is spent. The tier toggle in config,
							// here basic, is separate from recipe.basic. When it is false the bag
							// neither opens nor gets used up.
							// Cancelled, so a block clicked, such as a chest, does not open its own window over this one.
							e.setCancelled(true);
							p.openInventory(inv);
							// Worked example: holding 3 bags, the hand stack is set to 2. With
							// exactly one bag, a copy of that one-item stack is removed from the
							// inventory instead.
							if(i.getAmount() != 1){
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
							p.getInventory().removeItem(new ItemStack(i));
							p.updateInventory();
							}
						}	
					}
					// GOOD			
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) 
							&& config.getBoolean("good", true)){
					
						// Good tier: the lore still comes from the im read at the start of the
						// handler.
						ArrayList<String> goodlore = new ArrayList<String>();
						goodlore.add(ChatColor.AQUA+"Good");
						if(im.getLore().equals(goodlore)){
							Inventory inv =  Bukkit.createInventory(p, 27, ChatColor.BLACK+"Reward bag:"+ChatColor.AQUA+" Good");
							// Same scheme as the basic tier: 16 outcomes, 0 to 15.
							int random = (int) (Math.random() * 16);
							
							if(random == 0) {
								inv.setItem(12, new ItemStack(Material.IRON_ORE,5));
								inv.setItem(13, new ItemStack(Material.COAL_ORE,5));
								inv.setItem(14, new ItemStack(Material.REDSTONE_ORE,5));
							}else if(random == 1) {
								inv.setItem(12, new ItemStack(Material.DIRT,10));
								inv.setItem(13, new ItemStack(Material.ENDER_STONE,10));
								inv.setItem(14, new ItemStack(Material.NETHERRACK,10));
							}else if(random == 2) {
								inv.setItem(12, new ItemStack(Material.NETHER_BRICK,5));
								inv.setItem(13, new ItemStack(Material.NETHER_BRICK_STAIRS,5));
								inv.setItem(14, new ItemStack(Material.NETHER_FENCE,5));
							}else if(random == 3) {
								// This outcome and the next one fill only two of the three middle
								// slots.
								inv.setItem(12, new ItemStack(Material.ICE,15));
								inv.setItem(13, new ItemStack(Material.PACKED_ICE,15));
							}else if(random == 4) {
								inv.setItem(12, new ItemStack(Material.SANDSTONE,64));
								inv.setItem(14, new ItemStack(Material.HARD_CLAY,64));
							}else if(random == 5) {
								inv.setItem(12, new ItemStack(Material.HOPPER,10));
								inv.setItem(13, new ItemStack(Material.PISTON_STICKY_BASE,10));
								inv.setItem(14, new ItemStack(Material.DISPENSER,10));
							}else if(random == 6) {
								inv.setItem(12, new ItemStack(Material.MINECART,5));
								inv.setItem(13, new ItemStack(Material.BOAT,5));
								inv.setItem(14, new ItemStack(Material.HOPPER_MINECART,5));
								
								// Outcome 6 also uses slots 21 to 23, the middle three of the
								// bottom row (18 plus 3).
								inv.setItem(21, new ItemStack(342,5));
								inv.setItem(22, new ItemStack(343,5));
								inv.setItem(23, new ItemStack(Material.EXPLOSIVE_MINECART,5));
							}else if(random == 7) {
								inv.setItem(12, new ItemStack(Material.WATER_BUCKET,5));
								inv.setItem(13, new ItemStack(Material.LAVA_BUCKET,5));
								inv.setItem(14, new ItemStack(Material.MILK_BUCKET,5));
							}else if(random == 8) {
								// MONSTER_EGGS is the Material constant as written here.
								inv.setItem(12, new ItemStack(Material.MONSTER_EGGS,10));
								inv.setItem(13, new ItemStack(Material.CACTUS,10));
								inv.setItem(14, new ItemStack(Material.TNT,10));
							}else if(random == 9) {
								inv.setItem(12, new ItemStack(Material.TRIPWIRE_HOOK,2));
								inv.setItem(13, new ItemStack(Material.STRING,10));
								inv.setItem(14, new ItemStack(Material.TNT,5));
							}else if(random == 10) {
								inv.setItem(12, new ItemStack(Material.APPLE,20));
								inv.setItem(13, new ItemStack(Material.BREAD,20));
								inv.setItem(14, new ItemStack(Material.CAKE,5));
							}else if(random == 11) {
								inv.setItem(12, new ItemStack(Material.COOKED_BEEF,5));
								inv.setItem(13, new ItemStack(Material.COOKED_CHICKEN,5));
								inv.setItem(14, new ItemStack(Material.COOKED_FISH,5));
							}else if(random == 12) {
								inv.setItem(12, new ItemStack(Material.GLASS,64));
								inv.setItem(13, new ItemStack(Material.LOG,64));
								inv.setItem(14, new ItemStack(Material.WOOL,5));
							}else if(random == 13) {
								inv.setItem(12, new ItemStack(Material.NOTE_BLOCK,10));
								inv.setItem(13, new ItemStack(Material.REDSTONE,5));
								inv.setItem(14, new ItemStack(356,5));
							}else if(random == 14) {
								inv.setItem(12, new ItemStack(Material.TRAP_DOOR,15));
								inv.setItem(13, new ItemStack(Material.WORKBENCH,15));
								inv.setItem(14, new ItemStack(Material.FENCE_GATE,15));
							}else if(random == 15) {
								inv.setItem(12, new ItemStack(Material.IRON_CHESTPLATE,1));
								inv.setItem(13, new ItemStack(Material.IRON_LEGGINGS,1));
								inv.setItem(14, new ItemStack(Material.IRON_BOOTS,1));
							} 

				            // As in the basic tier: cancel, open the window, then spend one bag.
				            e.setCancelled(true);
				            p.openInventory(inv);
							if(i.getAmount() != 1){
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
							p.getInventory().removeItem(new ItemStack(i));
							p.updateInventory();
							}
						}		
					}
					// GREATER
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && config.getBoolean("greater", true)){
					
						ArrayList<String> greaterlore = new ArrayList<String>();
						greaterlore.add(ChatColor.DARK_BLUE+"Greater");
						// From this tier on, the lore is read from the item now in hand rather
						// than from im.
						if(p.getItemInHand().getItemMeta().getLore().equals(greaterlore)){
							Inventory inv =  Bukkit.createInventory(p, 27, ChatColor.BLACK+"Reward bag:"+ChatColor.DARK_BLUE+" Greater");
							// Fifteen outcomes here, 0 to 14, each with chance 1/15.
							int random = (int) (Math.random() * 15);
							
							if(random == 0) {
								inv.setItem(12, new ItemStack(Material.DIAMOND_ORE,5));
								inv.setItem(13, new ItemStack(Material.GOLD_ORE,5));
								inv.setItem(14, new ItemStack(Material.EMERALD_ORE,5));
							} else if(random == 1) {
								inv.setItem(12, new ItemStack(Material.ENDER_PEARL,16));
								// Numeric item id stack.
								inv.setItem(13, new ItemStack(381,16));
								inv.setItem(14, new ItemStack(Material.EXP_BOTTLE,16));
							} else if(random == 2) {
								inv.setItem(12, new ItemStack(Material.DIAMOND_CHESTPLATE,1));
								inv.setItem(13, new ItemStack(Material.DIAMOND_LEGGINGS,1));
								inv.setItem(14, new ItemStack(Material.DIAMOND_BOOTS,1));
							} else if(random == 3) {
								inv.setItem(12, new ItemStack(Material.DIAMOND_AXE,1));
								inv.setItem(13, new ItemStack(Material.DIAMOND_PICKAXE,1));
								inv.setItem(14, new ItemStack(Material.DIAMOND_SPADE,1));
							} else if(random == 4) {
								inv.setItem(12, new ItemStack(Material.DIAMOND_SWORD,1));
								inv.setItem(13, new ItemStack(Material.DIAMOND_SWORD,1));
								inv.setItem(14, new ItemStack(Material.DIAMOND_SWORD,1));
							} else if(random == 5) {
								// Three stacks built from numeric item ids.
								inv.setItem(12, new ItemStack(417,1));
								inv.setItem(13, new ItemStack(418,1));
								inv.setItem(14, new ItemStack(419,1));
							} else if(random == 6) {
								inv.setItem(12, new ItemStack(Material.COOKED_BEEF,64));
								inv.setItem(13, new ItemStack(Material.GOLDEN_APPLE,16));
								inv.setItem(14, new ItemStack(Material.COOKED_BEEF,64));
							} else if(random == 7) {
								for(int l = 0; l < 27; l++){
									inv.setItem(l, new ItemStack(Material.COOKIE,64));
								}
							} else if(random == 8) {
								inv.setItem(12, new ItemStack(Material.BOW,1));
								inv.setItem(13, new ItemStack(Material.ARROW,64));
								inv.setItem(14, new ItemStack(Material.DIAMOND_SWORD,1));
							} else if(random == 9) {
								inv.setItem(12, new ItemStack(Material.MOSSY_COBBLESTONE,64));
								inv.setItem(13, new ItemStack(Material.BOOKSHELF,64));
								inv.setItem(14, new ItemStack(Material.PACKED_ICE,64));
							} else if(random == 10) {
								inv.setItem(12, new ItemStack(Material.MELON_BLOCK,64));
								inv.setItem(13, new ItemStack(Material.PUMPKIN,64));
								inv.setItem(14, new ItemStack(Material.HAY_BLOCK,64));
							} else if(random == 11) {
								inv.setItem(12, new ItemStack(Material.POTATO_ITEM,64));
								inv.setItem(13, new ItemStack(Material.CARROT_ITEM,64));
								inv.setItem(14, new ItemStack(Material.WHEAT,64));
							} else if(random == 12) {
								// Outcome 12 fills only the centre slot.
								inv.setItem(13, new ItemStack(Material.SLIME_BALL,64));
							} else if(random == 13) {
								inv.setItem(12, new ItemStack(Material.JUKEBOX,1));
								inv.setItem(13, new ItemStack(Material.RECORD_10,1));
								inv.setItem(14, new ItemStack(Material.RECORD_3,1));
							} else if(random == 14) {
								// Fills all 27 slots with 64-item stacks.
								for(int l = 0; l < 27; l++){
									inv.setItem(l, new ItemStack(Material.FIREWORK,64));
								}
							}

				            e.setCancelled(true);
				            p.openInventory(inv);
							if(i.getAmount() != 1){
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
							p.getInventory().removeItem(new ItemStack(i));
							p.updateInventory();
							}
						}		
					}
					// EPIC
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && config.getBoolean("epic", true)){
					
						ArrayList<String> epiclore = new ArrayList<String>();
						epiclore.add(ChatColor.DARK_GREEN+"Epic");
						if(p.getItemInHand().getItemMeta().getLore().equals(epiclore)){
							Inventory inv =  Bukkit.createInventory(p, 27, ChatColor.BLACK+"Reward bag:"+ChatColor.DARK_GREEN+" Epic");
							// Fourteen outcomes, 0 to 13.
							int random = (int) (Math.random() * 14);
							
							if(random == 0) {
								inv.setItem(12, new ItemStack(Material.IRON_INGOT,64));
								inv.setItem(13, new ItemStack(Material.GLOWSTONE,64));
								inv.setItem(14, new ItemStack(Material.GHAST_TEAR,64));
							} else if(random == 1) {
								ItemStack swords = new ItemStack(Material.DIAMOND_SWORD);
								// addUnsafeEnchantment skips the level and item checks that
								// addEnchantment applies, so level 5 is accepted even where the
								// normal maximum is lower.
								swords.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5); //sword of DAMAGING!
								
								ItemStack swordr = new ItemStack(Material.DIAMOND_SWORD);
								swordr.addUnsafeEnchantment(Enchantment.KNOCKBACK, 5);
								
								ItemStack swordf = new ItemStack(Material.DIAMOND_SWORD);
								swordf.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 5); //sword of BURNING!
								
								inv.setItem(12, swords);
								inv.setItem(13, swordr);
								inv.setItem(14, swordf);
							} else if(random == 2) {
								inv.setItem(12, new ItemStack(Material.EMERALD,16));
								inv.setItem(13, new ItemStack(Material.DIAMOND,16));
								inv.setItem(14, new ItemStack(Material.GHAST_TEAR,16));
							} else if(random == 3) {
								// Only the centre slot is filled.
								inv.setItem(13, new ItemStack(Material.GOLDEN_APPLE,64));
							} else if(random == 4) {
								inv.setItem(12, new ItemStack(Material.OBSIDIAN,3));
								inv.setItem(13, new ItemStack(Material.NETHER_STAR,1));
								inv.setItem(14, new ItemStack(Material.GLASS,5));
							} else if(random == 5) {
								inv.setItem(12, new ItemStack(Material.ANVIL,64));
								inv.setItem(13, new ItemStack(Material.ENDER_CHEST,64));
								inv.setItem(14, new ItemStack(Material.ENCHANTMENT_TABLE,64));
							} else if(random == 6) {
								inv.setItem(12, new ItemStack(Material.EXP_BOTTLE,64));
								inv.setItem(13, new ItemStack(Material.EXP_BOTTLE,64));
								inv.setItem(14, new ItemStack(Material.EXP_BOTTLE,64));
							} else if(random == 7) {
								inv.setItem(12, new ItemStack(Material.QUARTZ_ORE,64));
								inv.setItem(13, new ItemStack(Material.QUARTZ_ORE,64));
								inv.setItem(14, new ItemStack(Material.QUARTZ_ORE,64));
							} else if(random == 8) {
								inv.setItem(12, new ItemStack(Material.SAND,64));
								inv.setItem(13, new ItemStack(Material.SANDSTONE,64));
								inv.setItem(14, new ItemStack(Material.SAND,64));
							} else if(random == 9) {
								inv.setItem(12, new ItemStack(Material.IRON_BLOCK,16));
								inv.setItem(13, new ItemStack(Material.GOLD_BLOCK,16));
								inv.setItem(14, new ItemStack(Material.LAPIS_BLOCK,16));
							} else if(random == 10) {
								inv.setItem(12, new ItemStack(Material.BONE,64));
								inv.setItem(13, new ItemStack(Material.SKULL_ITEM,64));
								inv.setItem(14, new ItemStack(Material.BONE,64));
							} else if(random == 11) {
								// All 27 slots are filled with coal.
								for(int l = 0; l < 27; l++){
									inv.setItem(l, new ItemStack(Material.COAL,64));
								}
							} else if(random == 12) {
								inv.setItem(12, new ItemStack(Material.GHAST_TEAR,16));
								inv.setItem(13, new ItemStack(Material.MAGMA_CREAM,16));
								inv.setItem(14, new ItemStack(Material.FERMENTED_SPIDER_EYE,16));
							} else if(random == 13) {
								// Each armour piece gets its own ItemStack before the enchantment
								// is added, so the three stacks do not share state.
								ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
								chestplate.addUnsafeEnchantment(Enchantment.THORNS, 5);
								
								ItemStack leggings = new ItemStack(Material.DIAMOND_LEGGINGS);
								leggings.addUnsafeEnchantment(Enchantment.THORNS, 5);
								
								ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);
								boots.addUnsafeEnchantment(Enchantment.THORNS, 5);
								
								inv.setItem(12, chestplate);
								inv.setItem(13, leggings);
								inv.setItem(14, boots);
							}

				            e.setCancelled(true);
				            p.openInventory(inv);
							if(i.getAmount() != 1){
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
							p.getInventory().removeItem(new ItemStack(i));
							p.updateInventory();
							}
						}		
					}
					// LEGENDARY
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR)
							&& config.getBoolean("legendary", true)){
					
						ArrayList<String> LEGENDARYlore = new ArrayList<String>();
						LEGENDARYlore.add(ChatColor.DARK_PURPLE+"LEGENDARY");
						if(p.getInventory().getItemInHand().getItemMeta().getLore().equals(LEGENDARYlore)){
							Inventory inv =  Bukkit.createInventory(p, 27, ChatColor.BLACK+"Reward bag:"+ChatColor.DARK_PURPLE+" LEGENDARY");
							// Thirteen outcomes, 0 to 12.
							int random = (int) (Math.random() * 13);
							
							if(random == 0) {
								inv.setItem(12, new ItemStack(Material.DIAMOND,64));
								inv.setItem(13, new ItemStack(Material.DIAMOND,64));
								inv.setItem(14, new ItemStack(Material.DIAMOND,64));
							}else if(random == 1) {	
								inv.setItem(13, new ItemStack(Material.BEDROCK,8));
							}else if(random == 2) {
								inv.setItem(13, new ItemStack(Material.BARRIER,8));
							}else if(random == 3){
								// The lore is set through the meta before the enchantments are
								// added. The unsafe call lets a stick hold level-20 enchantments
								// that would not normally apply to it.
								ItemStack stick = new ItemStack(Material.STICK);
								ItemMeta ms = stick.getItemMeta();
								ArrayList<String> crazy = new ArrayList<String>();
								crazy.add("I am not crazy");
								ms.setLore(crazy);
								stick.setItemMeta(ms);
								stick.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 20);
								stick.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 20);
								stick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 20);
								stick.addUnsafeEnchantment(Enchantment.DURABILITY, 20);
								stick.addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, 20);
								stick.addUnsafeEnchantment(Enchantment.DIG_SPEED, 20);
								inv.setItem(13, stick);
							}else if(random == 4){
								inv.setItem(12, new ItemStack(Material.REDSTONE_BLOCK,64));
								inv.setItem(13, new ItemStack(Material.COAL_BLOCK,64));
								inv.setItem(14, new ItemStack(Material.LAPIS_BLOCK,64));
							}else if(random == 5){		
								for (int l = 0; l < 27; l++){
									inv.setItem(l, new ItemStack(Material.ANVIL,64));
								}
							}else if(random == 6){
								// Every slot is filled; the requested amount is 64 whatever the
								// material's own stack limit is.
								for (int l = 0; l < 27; l++){
									inv.setItem(l, new ItemStack(Material.BED,64));
								}
							}else if(random == 7){
								for (int l = 0; l < 27; l++){
									inv.setItem(l, new ItemStack(Material.LAVA_BUCKET,64));
								}
							}else if(random == 8) {
								// Each of the three leather pieces gets the same four level-5
								// enchantments.
								ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
								chestplate.addUnsafeEnchantment(Enchantment.DURABILITY, 5);
								chestplate.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5);
								chestplate.addUnsafeEnchantment(Enchantment.THORNS, 5);
								chestplate.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 5);
								
								ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
								leggings.addUnsafeEnchantment(Enchantment.DURABILITY, 5);
								leggings.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5);
								leggings.addUnsafeEnchantment(Enchantment.THORNS, 5);
								leggings.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 5);
								
								ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
								boots.addUnsafeEnchantment(Enchantment.DURABILITY, 5);
								boots.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5);
								boots.addUnsafeEnchantment(Enchantment.THORNS, 5);
								boots.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 5);
								
								inv.setItem(12, chestplate);
								inv.setItem(13, leggings);
								inv.setItem(14, boots);
							} else if(random == 9) {
								inv.setItem(12, new ItemStack(Material.DIAMOND_BLOCK,16));
								inv.setItem(13, new ItemStack(Material.EMERALD_BLOCK,16));
								inv.setItem(14, new ItemStack(Material.GOLD_BLOCK,16));
							} else if(random == 10) {
								for(int l = 0; l < 27; l++){
									// A new cake stack and meta are built on each pass, so each
									// slot holds its own item.
									ItemStack cake = new ItemStack(Material.CAKE, 64);
									ItemMeta ic = cake.getItemMeta();
									ic.setDisplayName(ChatColor.DARK_BLUE+"THE CAKE IS A LIE");
									cake.setItemMeta(ic);
									inv.setItem(l, cake);
								}
							} else if(random == 11) {
								for(int l = 0; l < 27; l++){
									inv.setItem(l, new ItemStack(Material.EXPLOSIVE_MINECART,64));
								}
							} else if(random == 12) {
								// The first slot again uses a numeric item id.
								inv.setItem(12, new ItemStack(381,12));
								inv.setItem(13, new ItemStack(Material.ENDER_PORTAL_FRAME,12));
								inv.setItem(14, new ItemStack(Material.LAVA_BUCKET,9));
							}

				            e.setCancelled(true);
				            p.openInventory(inv);
							if(i.getAmount() != 1){
								p.getItemInHand().setAmount(i.getAmount() - 1);
							} else {
							p.getInventory().removeItem(new ItemStack(i));
							p.updateInventory();
							}
						}		
					}
					
					// The effect and field tiers sit under a further non-AIR check. Neither opens
					// a window: they act on the player or the world directly, and the event is not
					// cancelled on this path.
					if(!p.getInventory().getItemInHand().getType().equals(Material.AIR)){
						// EFFECT		
						if(config.getBoolean("effect", true)){
							// The config key is "effect", separate from recipe.effect.
							ArrayList<String> effectlore = new ArrayList<String>();
							effectlore.add(ChatColor.LIGHT_PURPLE+"Effect");
							if(p.getInventory().getItemInHand().getItemMeta().getLore().equals(effectlore)){
								
								// Twenty-three outcomes, 0 to 22. Durations are in ticks at 20 per
								// second, so 1200 is 60 s and 300 is 15 s. Amplifiers count from
								// 0, so an amplifier of 1 means level II.
								int random = (int) (Math.random() * 23);
								
								if(random == 0) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1200, 0));
								}else if(random == 1) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1200, 0));
								}else if(random == 2) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 1200, 1));
								}else if(random == 3) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 300, 1));
								}else if(random == 4) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 0));
								}else if(random == 5) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1200, 0));
								}else if(random == 6) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 2400, 0));
								}else if(random == 7) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 1200, 3));
								}else if(random == 8) {
									// HARM and HEAL are instant, so the duration of 1 tick has no
									// lasting effect.
									p.addPotionEffect(new PotionEffect(PotionEffectType.HARM, 1, 0));
								}else if(random == 9) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 1));
								}else if(random == 10) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 1200, 0));
								}else if(random == 11) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1200, 3));
								}else if(random == 12) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1200, 0));
								}else if(random == 13) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
								}else if(random == 14) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 0));
								}else if(random == 15) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1200, 2));
								}else if(random == 16) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 1200, 0));
								}else if(random == 17) {
									// SLOW appears twice: outcome 17 is short and strong (50
									// ticks, amplifier 5), and outcome 18 is 15 s at level I.
									// Slowness therefore comes up 2 times in 23.
									p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 50, 5));
								}else if(random == 18) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 300, 0));
								}else if(random == 19) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 300, 1));
								}else if(random == 20) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 1200, 0));
								}else if(random == 21) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 300, 0));
								}else if(random == 22) {
									p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 0));
								}
								
								// One bag is spent only after the effect is applied. The same
								// decrement-or-remove rule is used as in the window tiers.
								if(i.getAmount() != 1){
									p.getItemInHand().setAmount(i.getAmount() - 1);
								} else {
								p.getInventory().removeItem(new ItemStack(i));
								p.updateInventory();
								}
							}		
						}
						// FIELD	
						if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && config.getBoolean("field", true)){
							ArrayList<String> fieldlore = new ArrayList<String>();
							fieldlore.add(ChatColor.DARK_RED+"Field");
							if(p.getItemInHand().getItemMeta().getLore().equals(fieldlore)){
								
								// Fourteen outcomes, 0 to 13, all centred on the player's current
								// location.
								int random = (int) (Math.random() * 14);
								
								if(random == 0) {
									// generateTree returns whether a tree was placed; the result
									// is not read, so a spot with no room simply yields nothing.
									p.getWorld().generateTree(p.getLocation(), TreeType.JUNGLE_BUSH);
								}else if(random == 1) {
									p.getWorld().generateTree(p.getLocation(), TreeType.ACACIA);
								}else if(random == 2) {
									p.getWorld().generateTree(p.getLocation(), TreeType.BIG_TREE);
								}else if(random == 3) {
									p.getWorld().generateTree(p.getLocation(), TreeType.BROWN_MUSHROOM);
								}else if(random == 4) {
									p.getWorld().generateTree(p.getLocation(), TreeType.DARK_OAK);
								}else if(random == 5) {
									p.getWorld().generateTree(p.getLocation(), TreeType.REDWOOD);
								}else if(random == 6) {
									// Power 5.0 with setFire and breakBlocks both false: the blast
									// causes damage and knockback but neither lights fires nor
									// breaks blocks.
									p.getWorld().createExplosion(p.getLocation().getX(),p.getLocation().getY(),p.getLocation().getZ(),5.0f,false,false);
								}else if(random == 7) {
									// The arrow starts 5 blocks above the player with velocity
									// pointing straight down, speed 5 and spread 5.
									Location l = new Location(p.getWorld(), p.getLocation().getX(),p.getLocation().getY()+5, p.getLocation().getZ());
									Vector v = new Vector(0, -10, 0);
									p.getWorld().spawnArrow(l, v, 5f, 5f);
								}else if(random == 8) {
									p.getWorld().spawnEntity(p.getLocation(), EntityType.CREEPER);
								}else if(random == 9) {
									p.getWorld().spawnEntity(p.getLocation(), EntityType.GIANT);
								}else if(random == 10) {
									// Falling blocks start 20 blocks above the player and drop
									// under gravity.
									Location l = new Location(p.getWorld(), p.getLocation().getX(),p.getLocation().getY()+20, p.getLocation().getZ());
									p.getWorld().spawnFallingBlock(l, Material.ANVIL, (byte) 0);
								}else if(random == 11) {
									Location l = new Location(p.getWorld(), p.getLocation().getX(),p.getLocation().getY()+20, p.getLocation().getZ());
									p.getWorld().spawnFallingBlock(l, Material.IRON_BLOCK, (byte) 0);
									// Player.playEffect and playSound are sent to this player
									// alone, not to everyone nearby.
									p.playEffect(p.getLocation(), Effect.STEP_SOUND, 42);
									p.playSound(p.getLocation(), Sound.ANVIL_LAND, 10, 10);
								}else if(random == 12) {
									// Eight lightning entities are spawned on the same spot.
									p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);
									p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);
									p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);
									p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);
									p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);
									p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);
									p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);
									p.getWorld().spawnEntity(p.getLocation(), EntityType.LIGHTNING);
								}else if(random == 13) {
									// This bedrock falling block is spawned at the player's own
									// position, with no height offset.
									p.getWorld().spawnFallingBlock(p.getLocation(), Material.BEDROCK, (byte) 0);
								}
								
								// Spends one field bag after the event runs.
								if(i.getAmount() != 1){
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
	
	// Generates loot bag drop
	@EventHandler
	public void playerKillMob(EntityDeathEvent e){
		
		// Drops bags when listed hostile mobs or players die. The roll is drawn once per death,
		// and every tier whose range contains it drops a bag.
		FileConfiguration config = getConfig();
		Entity en = e.getEntity();
		
		// Eleven mob types qualify; any other non-player death drops nothing.
		if(en.getType().equals(EntityType.ZOMBIE) || en.getType().equals(EntityType.SKELETON)
		|| en.getType().equals(EntityType.CREEPER) || en.getType().equals(EntityType.BLAZE)
		|| en.getType().equals(EntityType.GHAST) || en.getType().equals(EntityType.CAVE_SPIDER)
		|| en.getType().equals(EntityType.SPIDER) || en.getType().equals(EntityType.MAGMA_CUBE)
		|| en.getType().equals(EntityType.PIG_ZOMBIE) || en.getType().equals(EntityType.SILVERFISH)
		|| en.getType().equals(EntityType.WITCH)){

			// The roll is an integer from 0 to max inclusive. For example, max 99 gives 0 to 99.
			// The bound is read from mobs.loot.max, while the tier ranges below come from
			// loot.mobs.<tier>. A missing int key reads as 0, and a bound of 0 makes every roll 0.
			int random = (int) (Math.random() * (1 + config.getInt("mobs.loot.max")));
			
			// basic
			if(random >= config.getInt("loot.mobs.basic.min") && random < config.getInt("loot.mobs.basic.max")
					&& config.getBoolean("loot.mobs.basic.basic", true)) {
				RBapi.dropbasicbag(en, 1);
			// good
			}if(random >= config.getInt("loot.mobs.good.min") && random < config.getInt("loot.mobs.good.max")
					&& config.getBoolean("loot.mobs.good.good", true)) {
				RBapi.dropgoodbag(en, 1);
			// greater
			}if(random >= config.getInt("loot.mobs.greater.min") && random < config.getInt("loot.mobs.greater.max")
					&& config.getBoolean("loot.mobs.greater.greater", true)) {
				RBapi.dropgreaterbag(en, 1);
			// epic
			}if(random >= config.getInt("loot.mobs.epic.min") && random < config.getInt("loot.mobs.epic.max")
					&& config.getBoolean("loot.mobs.epic.epic", true)) {
				RBapi.dropepicbag(en, 1);
			// legendary
			}if(random >= config.getInt("loot.mobs.legendary.min") && random < config.getInt("loot.mobs.legendary.max")
					&& config.getBoolean("loot.mobs.legendary.legendary", true)) {
				RBapi.droplegendarybag(en, 1);
			// effect
			}if(random >= config.getInt("loot.mobs.effect.min") && random < config.getInt("loot.mobs.effect.max")
					&& config.getBoolean("loot.mobs.effect.effect", true)) {
				RBapi.dropeffectbag(en, 1);
			// field
			}if(random >= config.getInt("loot.mobs.field.min") && random < config.getInt("loot.mobs.field.max")
					&& config.getBoolean("loot.mobs.field.field", true)) {
				RBapi.dropfieldbag(en, 1);
			}
		
		} else if(en.getType().equals(EntityType.PLAYER)) {
			
			// Player deaths use a separate bound, loot.player.max, drawn the same way: 0 to max
			// inclusive.
			int random = (int) (Math.random() * (1 + config.getInt("loot.player.max")));
			
			// basic
			if(random >= config.getInt("loot.player.basic.min") && random < config.getInt("loot.player.basic.max")
					&& config.getBoolean("loot.player.basic.basic", true)) {
				RBapi.dropbasicbag(en, 1);
			// good
			}if(random >= config.getInt("loot.player.good.min") && random < config.getInt("loot.player.good.max")
					&& config.getBoolean("loot.player.good.good", true)) {
				RBapi.dropgoodbag(en, 1);
			// greater
			}if(random >= config.getInt("loot.player.greater.min") && random < config.getInt("loot.player.greater.max")
					&& config.getBoolean("loot.player.greater.greater", true)) {
				RBapi.dropgreaterbag(en, 1);
			// epic
			}if(random >= config.getInt("loot.player.epic.min") && random < config.getInt("loot.player.epic.max")
					&& config.getBoolean("loot.player.epic.epic", true)) {
				RBapi.dropepicbag(en, 1);
			// legendary
			}if(random >= config.getInt("loot.player.legendary.min") && random < config.getInt("loot.player.legendary.max")
					&& config.getBoolean("loot.player.legendary.legendary", true)) {
				RBapi.droplegendarybag(en, 1);
			// effect
			}if(random >= config.getInt("loot.player.effect.min") && random < config.getInt("loot.player.effect.max")
					&& config.getBoolean("loot.player.effect.effect", true)) {
				RBapi.dropeffectbag(en, 1);
			// field
			}if(random >= config.getInt("loot.player.field.min") && random < config.getInt("loot.player.field.max")
					&& config.getBoolean("loot.player.field.field", true)) {
				// The bag drops at the dead player's location, separate from the items the player
				// loses on death.
				RBapi.dropfieldbag(en, 1);
			}
		}
	}
}
