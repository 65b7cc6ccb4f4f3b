/*
 * Adds up to five crafting recipes for chests named "Reward bag" and turns those chests into
 * single-use loot boxes. A one-line lore (Basic, Good, Greater, Epic or LEGENDARY) tells the tiers
 * apart. Placing such a chest is cancelled. Right-clicking one opens a 27-slot inventory filled
 * from one of eight random loot tables for its tier, then removes one bag from the hand. The
 * nested RBapi hands out the same items directly, so the recipes, RBapi and the interact handler
 * must build identical name and lore strings. Config booleans, all defaulting to true, switch the
 * recipes and each tier's opening on or off.
 */
package me.belsatia.rewardsBag;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Display name shared by every tier, which differ only by lore. The handlers rebuild this same
	 * string instead of reading the field, so changing it here alone would break their checks.
	 */
	String bag = ChatColor.WHITE + "Reward bag";
	
	/**
	 * Nothing is written back on shutdown; the configuration is only ever read by this class.
	 */
	public void onDisable(){
	}
	
	/**
	 * The suppression covers the data-valued ingredient of the Good recipe, built with a
	 * deprecated call.
	 */
	@SuppressWarnings("deprecation")
	public void onEnable(){
		PluginManager pm = getServer().getPluginManager();
		
		
		// Registering this instance is what connects playerPlaceChest and playerInterract to the
		// server. Without it, bags could still be crafted but would place as plain chests and
		// never open.
		pm.registerEvents(this, this);
		
		// saveDefaultConfig copies the bundled config.yml into the data folder. reloadConfig then
		// re-reads the file from disk, so getConfig below reflects any edits made to it.
		if(!new File(getDataFolder(),"config.yml").exists()){
			
			saveDefaultConfig();
		}
		reloadConfig();
		
		FileConfiguration config = getConfig();
		

		
		// "recipe" defaults to true, so a missing key still registers all five recipes. When it is
		// false, bags can only come from RBapi.
		if(config.getBoolean("recipe", true)){
			/* Basic bag recipe */
		ArrayList<String> basiclore = new ArrayList<String>();
		// This single lore line is what identifies the tier. The interact handler compares against
		// a list built the same way, colour code included, so both places must change together.
		basiclore.add(ChatColor.GRAY + "Basic");
		ItemStack basicbag = new ItemStack(Material.CHEST);
		ItemMeta mbb = basicbag.getItemMeta();
		mbb.setDisplayName(bag);
		mbb.setLore(basiclore);
		basicbag.setItemMeta(mbb);
		
		// Every tier uses the same grid of eight B ingredients around a centre A. For Basic that
		// is eight wood around one redstone, giving one bag.
		ShapedRecipe basic = new ShapedRecipe(basicbag);
		basic.shape("BBB","BAB","BBB");
		basic.setIngredient('A', Material.REDSTONE);
		basic.setIngredient('B', Material.WOOD);
		
		getServer().addRecipe(basic);
		/* Good bag recipe */
		ArrayList<String> goodlore = new ArrayList<String>();
		goodlore.add(ChatColor.AQUA + "Good");
		ItemStack goodbag = new ItemStack(Material.CHEST);
		ItemMeta mgb = goodbag.getItemMeta();
		mgb.setDisplayName(bag);
		mgb.setLore(goodlore);
		goodbag.setItemMeta(mgb);
		
		ShapedRecipe good = new ShapedRecipe(goodbag);
		good.shape("BBB","BAB","BBB");
		// The centre ingredient is an ink sack limited to data value 4 through MaterialData, so
		// ink sacks with another data value do not match this recipe.
		good.setIngredient('A', Material.INK_SACK.getNewData((byte) 4));
		good.setIngredient('B', Material.QUARTZ_BLOCK);
		
		getServer().addRecipe(good);
		/* Greater bag recipe */
		ArrayList<String> greaterlore = new ArrayList<String>();
		greaterlore.add(ChatColor.DARK_BLUE + "Greater");
		ItemStack greaterbag = new ItemStack(Material.CHEST);
		ItemMeta mgbb = greaterbag.getItemMeta();
		mgbb.setDisplayName(bag);
		mgbb.setLore(greaterlore);
		greaterbag.setItemMeta(mgbb);
		
		// Greater follows the same pattern with emerald in the centre and end stone around it.
		ShapedRecipe greater = new ShapedRecipe(greaterbag);
		greater.shape("BBB","BAB","BBB");
		greater.setIngredient('A', Material.EMERALD);
		greater.setIngredient('B', Material.ENDER_STONE);
		
		getServer().addRecipe(greater);
		/* Epic bag recipe */
		ArrayList<String> epiclore = new ArrayList<String>();
		epiclore.add(ChatColor.DARK_GREEN + "Epic");
		ItemStack epicbag = new ItemStack(Material.CHEST);
		ItemMeta meb = epicbag.getItemMeta();
		meb.setDisplayName(bag);
		meb.setLore(epiclore);
		epicbag.setItemMeta(meb);
		
		ShapedRecipe epic = new ShapedRecipe(epicbag);
		epic.shape("BBB","BAB","BBB");
		epic.setIngredient('A', Material.DIAMOND);
		epic.setIngredient('B', Material.IRON_BLOCK);
		
		getServer().addRecipe(epic);
		/* Legendary bag recipe */
		ArrayList<String> LEGENDARYlore = new ArrayList<String>();
		LEGENDARYlore.add(ChatColor.DARK_PURPLE + "LEGENDARY");
		ItemStack LEGENDARYbag = new ItemStack(Material.CHEST);
		ItemMeta mlg = LEGENDARYbag.getItemMeta();
		mlg.setDisplayName(bag);
		mlg.setLore(LEGENDARYlore);
		LEGENDARYbag.setItemMeta(mlg);
		
		// The LEGENDARY recipe needs a nether star surrounded by eight diamond blocks.
		ShapedRecipe LEGENDARY = new ShapedRecipe(LEGENDARYbag);
		LEGENDARY.shape("BBB","BAB","BBB");
		LEGENDARY.setIngredient('A', Material.NETHER_STAR);
		LEGENDARY.setIngredient('B', Material.DIAMOND_BLOCK);
		
		getServer().addRecipe(LEGENDARY);
		}
	}
	/**
	 * Static helpers that need no Main instance. Each builds the same chest as the matching recipe
	 * and puts it straight into the player's inventory.
	 */
	public static class RBapi {
		/**
		 * Separate copy of the display name; it must stay equal to the outer field and to the
		 * literals compared in the handlers.
		 */
		private static String bag = ChatColor.WHITE + "Reward bag";
	public static void basicbag(Player p){
				ArrayList<String> basiclore = new ArrayList<String>();
				basiclore.add(ChatColor.GRAY + "Basic");
				
				// The explicit amount of 1 matches the default the other helpers rely on.
				ItemStack basicbag = new ItemStack(Material.CHEST, 1);
				ItemMeta mbb = basicbag.getItemMeta();
				mbb.setDisplayName(bag);
				mbb.setLore(basiclore);
				basicbag.setItemMeta(mbb);
				
	            // updateInventory resends the inventory to the client so the new bag appears at
	            // once.
	            p.getInventory().addItem(basicbag);
	            p.updateInventory();
		}
		public static void goodbag(Player p){
				ArrayList<String> goodlore = new ArrayList<String>();
				goodlore.add(ChatColor.AQUA + "Good");
				
				ItemStack goodbag = new ItemStack(Material.CHEST);
				ItemMeta mgb = goodbag.getItemMeta();
				mgb.setDisplayName(bag);
				mgb.setLore(goodlore);
				goodbag.setItemMeta(mgb);
				
				
	            p.getInventory().addItem(goodbag);
	            p.updateInventory();
		}
		public static void greaterbag(Player p){
				ArrayList<String> greaterlore = new ArrayList<String>();
				greaterlore.add(ChatColor.DARK_BLUE + "Greater");
				
				ItemStack greaterbag = new ItemStack(Material.CHEST);
				ItemMeta mgbb = greaterbag.getItemMeta();
				mgbb.setDisplayName(bag);
				mgbb.setLore(greaterlore);
				greaterbag.setItemMeta(mgbb);
		    
	            p.getInventory().addItem(greaterbag);
	            p.updateInventory();
		}
		public static void epicbag(Player p){
				ArrayList<String> epiclore = new ArrayList<String>();
				epiclore.add(ChatColor.DARK_GREEN + "Epic");
				
				ItemStack epicbag = new ItemStack(Material.CHEST);
				ItemMeta meb = epicbag.getItemMeta();
				meb.setDisplayName(bag);
				meb.setLore(epiclore);
				epicbag.setItemMeta(meb);
				
	            p.getInventory().addItem(epicbag);
	            p.updateInventory();
		}
		/**
		 * Lore is upper case here and in the handler; since lore is compared with list equality,
		 * the case must match exactly.
		 */
		public static void legendarybag(Player p){
				ArrayList<String> LEGENDARYlore = new ArrayList<String>();
				LEGENDARYlore.add(ChatColor.DARK_PURPLE + "LEGENDARY");
				
				ItemStack LEGENDARYbag = new ItemStack(Material.CHEST);
				ItemMeta mlg = LEGENDARYbag.getItemMeta();
				mlg.setDisplayName(bag);
				mlg.setLore(LEGENDARYlore);
				LEGENDARYbag.setItemMeta(mlg);
				
		        p.getInventory().addItem(LEGENDARYbag);
		        p.updateInventory();
		}
	}

	
	/**
	 * Stops a bag from being placed as a chest block, so a bag is only ever used up by right-click
	 * opening.
	 */
	@EventHandler
	public void playerPlaceChest(BlockPlaceEvent e){
		Player p = e.getPlayer();
		Block b = e.getBlock();
		ItemStack i = e.getItemInHand();
		ItemMeta im = i.getItemMeta();
		
		// Returns early when the main hand is empty.
		if(p.getInventory().getItemInHand().getType().equals(Material.AIR))return;
		
		// Both the placed block type and the in-hand display name must match. equalsIgnoreCase
		// still compares the white colour prefix, so a chest named "Reward bag" without that
		// prefix is placed normally.
		if(b.getType().equals(Material.CHEST) && (ChatColor.WHITE + "Reward bag").equalsIgnoreCase(im.getDisplayName())){
			e.setCancelled(true);
		}
	}
	/**
	 * Handles right-clicks with a bag. Guards first reject anything that is not a right-click with
	 * a chest named as a bag. Then five tier blocks run one after another, each gated by its
	 * config key and by an exact lore match.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void playerInterract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		Action a = e.getAction();
		// The configuration is read on every event, so values loaded by a later reloadConfig apply
		// to the next click.
		FileConfiguration config = getConfig();
		
		// Ensures a non-air item is held before the event item is read and inspected below.
		if(p.getInventory().getItemInHand().getType().equals(Material.AIR))return;
		

		ItemStack i = e.getItem();
		ItemMeta im = i.getItemMeta();
				
		// The type and name guards come before the action guard, so any left-click with a bag also
		// falls through to a return.
		if(!i.getType().equals(Material.CHEST))return;
		if(!(ChatColor.WHITE + "Reward bag").equalsIgnoreCase(im.getDisplayName()))return;
		if(!a.equals(Action.RIGHT_CLICK_AIR) && !a.equals(Action.RIGHT_CLICK_BLOCK))return;
		/*
		 * 
		 * Basic bag
		 */
		
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && config.getBoolean("basic", true)){
			// The sound plays before the lore comparison. It therefore plays for any reward bag
			// whenever "basic" is enabled, not just for Basic bags.
			p.playSound(p.getLocation(), Sound.NOTE_PIANO, 2, 10);
			ArrayList<String> basiclore = new ArrayList<String>();
			basiclore.add(ChatColor.GRAY + "Basic");
		
			// List equality: the lore must be exactly one line, equal to this one including its
			// colour code.
			if(im.getLore().equals(basiclore)){
				
		
				// 27 slots make three rows of nine, and the title names the tier.
				Inventory inv = Bukkit.createInventory(p, 27,  ChatColor.BLACK + "Reward bag:" + ChatColor.GRAY + " Basic");
		    
		    // Math.random() lies in [0,1), so scaling by 8 and truncating gives 0 to 7 with equal
		    // chance. For example, 0.93 * 8 = 7.44 becomes table 7.
		    int random = (int)(Math.random() * 8);
		    
		    if(random == 0){
		    	// Slots 12 to 14 are the middle three of the middle row. Row 1 starts at slot 9,
		    	// so columns 3 to 5 give slots 12, 13 and 14.
		    	inv.setItem(12, new ItemStack(Material.WOOD, 5));
		    	inv.setItem(13, new ItemStack(Material.STICK, 5));
		    	inv.setItem(14, new ItemStack(Material.BOWL, 5));
		    	
		    }else if(random == 1){
		    	inv.setItem(12, new ItemStack(Material.POTION, 5));
		    	inv.setItem(13, new ItemStack(Material.GLASS_BOTTLE, 5));
		    	inv.setItem(14, new ItemStack(Material.WATER_BUCKET, 1));
		    	
		    }else if(random == 2){
		    	inv.setItem(12, new ItemStack(Material.SEEDS, 5));
		    	inv.setItem(13, new ItemStack(Material.PUMPKIN_SEEDS, 1));
		    	inv.setItem(14, new ItemStack(Material.MELON_SEEDS, 1));
		    	
		    }else if(random == 3){
		    	inv.setItem(12, new ItemStack(Material.LEATHER, 5));
		    	inv.setItem(13, new ItemStack(Material.FLINT, 5));
		    	inv.setItem(14, new ItemStack(Material.WHEAT, 5));
		    	
		    }else if(random == 4){
		    	inv.setItem(12, new ItemStack(Material.ROTTEN_FLESH, 5));
		    	inv.setItem(13, new ItemStack(Material.STRING, 5));
		    	// Built from a numeric item id through the deprecated constructor, as a stack of
		    	// five.
		    	inv.setItem(14, new ItemStack(289, 5));
		    	
		    }else if(random == 5){
		    	inv.setItem(12, new ItemStack(Material.RAW_CHICKEN, 5));
		    	inv.setItem(13, new ItemStack(Material.PORK, 5));
		    	inv.setItem(14, new ItemStack(Material.RAW_BEEF, 5));
		    	
		    }else if(random == 6){
		    	// Fills every slot, 0 through 26, with a full stack.
		    	for(int l = 0; l < 27; l++){
		    		inv.setItem(l, new ItemStack(Material.POISONOUS_POTATO, 64));
		    	}
		    }else if(random == 7){
		    	inv.setItem(12, new ItemStack(Material.COBBLESTONE, 5));
		    	inv.setItem(13, new ItemStack(Material.GRAVEL, 5));
		    	inv.setItem(14, new ItemStack(Material.STONE, 5));
		    	
		    }
		    // Cancelled, so a block clicked, such as a chest, does not open its own window over this one.
		    e.setCancelled(true);
		    p.openInventory(inv);
		    // One bag is used per opening. A stack of 3 drops to 2 in the hand, while a lone bag
		    // is removed by passing a copy of it to removeItem.
		    if(i.getAmount() != 1){
		    p.getItemInHand().setAmount(i.getAmount() - 1);
		    }else{
		    p.getInventory().removeItem(new ItemStack(i)); 
		    // Once the last bag is removed the hand is empty. That empty hand is what makes the
		    // AIR checks of the later tier blocks skip them.
		    p.updateInventory();
		    }

			}
		
		}
		
		/* 
		 * 
		 * Good bag
		 */
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && config.getBoolean("good", true)){
				// Same flow as Basic, with its own config key, lore, title and loot. The AIR check
				// in its condition stops this block when the Basic block has just used the last
				// bag.
				ArrayList<String> goodlore = new ArrayList<String>();
				goodlore.add(ChatColor.AQUA + "Good");
				// Uses im from the event, which was captured before the hand amount was changed
				// above.
				if(im.getLore().equals(goodlore)){
				Inventory inv = Bukkit.createInventory(p, 27,  ChatColor.BLACK + "Reward bag:" + ChatColor.AQUA + " Good");
				int random = (int)(Math.random() * 8);
				
				if(random == 0){
			    	inv.setItem(12, new ItemStack(Material.IRON_ORE, 5));
			    	inv.setItem(13, new ItemStack(Material.COAL_ORE, 5));
			    	inv.setItem(14, new ItemStack(Material.REDSTONE_ORE, 5));
			    	
			    }else if(random == 1){
			    	inv.setItem(12, new ItemStack(Material.DIRT, 10));
			    	inv.setItem(13, new ItemStack(Material.ENDER_STONE, 10));
			    	inv.setItem(14, new ItemStack(Material.NETHERRACK, 10));
			    	
			    }else if(random == 2){
			    	inv.setItem(12, new ItemStack(Material.NETHER_BRICK, 5));
			    	inv.setItem(13, new ItemStack(Material.NETHER_BRICK_STAIRS, 5));
			    	inv.setItem(14, new ItemStack(Material.NETHER_FENCE, 5));
			   
			    } else if(random == 3){
			    	inv.setItem(12, new ItemStack(Material.ICE, 15));
			    	inv.setItem(13, new ItemStack(Material.PACKED_ICE, 15));
			    	inv.setItem(14, new ItemStack(Material.SEA_LANTERN, 15));
			     	
			    }else if(random == 4){
			    	inv.setItem(12, new ItemStack(Material.SANDSTONE, 64));
			    	inv.setItem(13, new ItemStack(Material.RED_SANDSTONE, 64));
			    	inv.setItem(14, new ItemStack(Material.HARD_CLAY, 64));
			  
			    }else if(random == 5){
			    	inv.setItem(12, new ItemStack(Material.HOPPER, 64));
			    	inv.setItem(13, new ItemStack(Material.PISTON_STICKY_BASE, 64));
			    	inv.setItem(14, new ItemStack(Material.DISPENSER, 64));
			     
			    }else if(random == 6){
			    	inv.setItem(12, new ItemStack(Material.MINECART, 5));
			    	inv.setItem(13, new ItemStack(Material.BOAT, 5));
			    	inv.setItem(14, new ItemStack(Material.HOPPER_MINECART, 5));
			    	// Slots 21 to 23 are the same three columns in the bottom row (18 + 3 to 5).
			    	// Two of them are built from numeric ids.
			    	inv.setItem(21, new ItemStack(342, 5));
			    	inv.setItem(22, new ItemStack(343, 5));
			    	inv.setItem(23, new ItemStack(Material.EXPLOSIVE_MINECART, 5));
			     
			    }else if(random == 7){
			    	inv.setItem(12, new ItemStack(Material.WATER_BUCKET, 5));
			    	inv.setItem(13, new ItemStack(Material.LAVA_BUCKET, 5));
			    	inv.setItem(14, new ItemStack(Material.MILK_BUCKET, 5));
			     	
			    }

			    e.setCancelled(true);
			    p.openInventory(inv);
			    if(i.getAmount() != 1){
			    p.getItemInHand().setAmount(i.getAmount() - 1);
			    }else{
				 p.getInventory().removeItem(new ItemStack(i)); 
				 p.updateInventory();
			    }
				}
		}
			    
		    /* 
		     * 
		     * Greater bag
		     */
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && config.getBoolean("greater", true)){
				ArrayList<String> greaterlore = new ArrayList<String>();
				greaterlore.add(ChatColor.DARK_BLUE + "Greater");
				// From this block on, the lore is re-read from the hand. While the hand holds the
				// same bag, this gives the same list as im.
				if(p.getItemInHand().getItemMeta().getLore().equals(greaterlore)){
				Inventory inv = Bukkit.createInventory(p, 27,  ChatColor.BLACK + "Reward bag:" + ChatColor.DARK_BLUE + " Greater");
				int random = (int)(Math.random() * 8);
				
				if(random == 0){
			    	inv.setItem(12, new ItemStack(Material.DIAMOND_ORE, 5));
			    	inv.setItem(13, new ItemStack(Material.GOLD_ORE, 5));
			    	inv.setItem(14, new ItemStack(Material.EMERALD_ORE, 5));
			     	
			    } else if(random == 1){
			     	inv.setItem(12, new ItemStack(Material.ENDER_PEARL, 16));
			     	// Built from a numeric id, as a stack of sixteen.
			     	inv.setItem(13, new ItemStack(381, 16));
			     	inv.setItem(14, new ItemStack(Material.EXP_BOTTLE, 16));
			     
			     	
			    }else if(random == 2){
			    	inv.setItem(12, new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
			    	inv.setItem(13, new ItemStack(Material.DIAMOND_LEGGINGS, 1));
			    	inv.setItem(14, new ItemStack(Material.DIAMOND_BOOTS, 1));
			     
			    }else if(random == 3){
			    	inv.setItem(12, new ItemStack(Material.DIAMOND_AXE, 1));
			    	inv.setItem(13, new ItemStack(Material.DIAMOND_PICKAXE, 1));
			    	inv.setItem(14, new ItemStack(Material.DIAMOND_SPADE, 1));
			    
			    }else if(random == 4){
			    	inv.setItem(12, new ItemStack(Material.DIAMOND_SWORD, 1));
			    	inv.setItem(13, new ItemStack(Material.DIAMOND_SWORD, 1));
			    	inv.setItem(14, new ItemStack(Material.DIAMOND_SWORD, 1));
			     	
			    }else if(random == 5){
			    	// Three single items built from numeric ids.
			    	inv.setItem(12, new ItemStack(417, 1));
			    	inv.setItem(13, new ItemStack(418, 1));
			    	inv.setItem(14, new ItemStack(419, 1));
			    
			    }else if(random == 6){
			    	inv.setItem(12, new ItemStack(Material.COOKED_BEEF, 64));
			    	inv.setItem(13, new ItemStack(Material.GOLDEN_APPLE, 16));
			  
			    	inv.setItem(14, new ItemStack(Material.COOKED_BEEF, 64));
			     
			    }else if(random == 7){
			    	// Fills all 27 slots with full stacks.
			    	for(int l = 0; l < 27; l++){
			    		inv.setItem(l, new ItemStack(Material.COOKIE, 64));
			    	}
			    }

			    e.setCancelled(true);
			    p.openInventory(inv);
			    // Same one-bag consumption as the Basic tier.
			    if(i.getAmount() != 1){
			    p.getItemInHand().setAmount(i.getAmount() - 1);
			    }else{
				 p.getInventory().removeItem(new ItemStack(i)); 
				 p.updateInventory();
			    }
				}
		}
		
			 /* 
			 * 
			 * Epic bag
			 */
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && config.getBoolean("epic", true)){
				ArrayList<String> epiclore = new ArrayList<String>();
				epiclore.add(ChatColor.DARK_GREEN + "Epic");
				// The lore match decides the tier. Only one of the five lists can equal a given
				// bag's lore, so at most one block opens an inventory per click.
				if(p.getItemInHand().getItemMeta().getLore().equals(epiclore)){
				Inventory inv = Bukkit.createInventory(p, 27,  ChatColor.BLACK + "Reward bag:" + ChatColor.DARK_GREEN + " Epic");
				int random = (int)(Math.random() * 8);
				
				if(random == 0){
			    	inv.setItem(12, new ItemStack(Material.IRON_INGOT, 64));

			    	inv.setItem(13, new ItemStack(Material.GLOWSTONE, 64));
			    	inv.setItem(14, new ItemStack(Material.GHAST_TEAR, 64));
			     	
			    } else if(random == 1){
			    	ItemStack swords = new ItemStack(Material.DIAMOND_SWORD);
			    	// addUnsafeEnchantment skips level and item-type limits, so level 5 is applied
			    	// as given.
			    	swords.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
			    	ItemStack swordr= new ItemStack(Material.DIAMOND_SWORD);
			    	swordr.addUnsafeEnchantment(Enchantment.KNOCKBACK, 5);
			    	ItemStack swordf= new ItemStack(Material.DIAMOND_SWORD);
			    	swordf.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 5);
			    	inv.setItem(12, swords);
			    	inv.setItem(13, swordr);
			    	inv.setItem(14, swordf);

			     	
			    }else if(random == 2){
			    	
			    	inv.setItem(12, new ItemStack(Material.ANVIL,16));
			    	inv.setItem(13, new ItemStack(Material.BEACON,1));
			    	inv.setItem(14, new ItemStack(Material.ENCHANTMENT_TABLE,16));
			     
			    }else if(random == 3){
			    	// Only the centre slot of the middle row is filled.
			    	inv.setItem(13, new ItemStack(Material.GOLDEN_APPLE,64));

			    
			    }else if(random == 4){
			    	inv.setItem(12, new ItemStack(Material.OBSIDIAN, 3));
			    	inv.setItem(13, new ItemStack(Material.NETHER_STAR, 1));
			    	inv.setItem(14, new ItemStack(Material.GLASS, 5));
			     	
			    }else if(random == 5){
			    	inv.setItem(12, new ItemStack(Material.ANVIL,64));
			    	inv.setItem(13, new ItemStack(Material.BEACON,1));
			    	inv.setItem(14, new ItemStack(Material.ENCHANTMENT_TABLE,64));
			    
			    }else if(random == 6){
			    	inv.setItem(12, new ItemStack(Material.EXP_BOTTLE,64));
			    	inv.setItem(13, new ItemStack(Material.EXP_BOTTLE,64));
			     	
			    	inv.setItem(14, new ItemStack(Material.EXP_BOTTLE,64));
			     
			    }else if(random == 7){
			    	inv.setItem(12, new ItemStack(Material.QUARTZ_ORE,64));
			    	inv.setItem(13, new ItemStack(Material.QUARTZ_ORE,64));
			    	inv.setItem(14, new ItemStack(Material.QUARTZ_ORE,64));
			     
			    }

			    e.setCancelled(true);
			    p.openInventory(inv);
			    
			    // Same one-bag consumption as the other tiers.
			    if(i.getAmount() != 1){
			    p.getItemInHand().setAmount(i.getAmount() - 1);
			    }else{
				 p.getInventory().removeItem(new ItemStack(i)); 
				 p.updateInventory();
			    }
				}
		}
		
		
			     /* 
			     * 
			     * Legendary bag
			     */
		if(!p.getInventory().getItemInHand().getType().equals(Material.AIR) && config.getBoolean("legendary", true)){
				// The lore text is upper case, matching the recipe and RBapi exactly.
				ArrayList<String> LEGENDARYlore = new ArrayList<String>();
				LEGENDARYlore.add(ChatColor.DARK_PURPLE + "LEGENDARY");
				
				if(p.getInventory().getItemInHand().getItemMeta().getLore().equals(LEGENDARYlore)){
				
				Inventory inv = Bukkit.createInventory(p, 27,  ChatColor.BLACK + "Reward bag:" + ChatColor.DARK_PURPLE + " LEGENDARY");
				int random = (int)(Math.random() * 8);
				
				if(random == 0){
			    	inv.setItem(12, new ItemStack(Material.DIAMOND, 64));
			    	inv.setItem(13, new ItemStack(Material.DIAMOND, 64));
			    	inv.setItem(14, new ItemStack(Material.DIAMOND, 64));
			     	
			    } else if(random == 1){
			    	// A single stack in the centre slot.
			    	inv.setItem(13, new ItemStack(Material.BEDROCK, 16));
			  
			    }else if(random == 2){
			    	inv.setItem(13, new ItemStack(Material.BARRIER,16));
	
			    }else if(random == 3){
			    	
			    	// A stick given one custom lore line and six enchantments at level 20, all
			    	// applied past normal limits through the unsafe call.
			    	ItemStack stick = new ItemStack(Material.STICK);
			    	
			    	
			    	ItemMeta ms = stick.getItemMeta();
			    	ArrayList<String> crazy = new ArrayList<String>();
			    	crazy.add("I am not crazy");
			    	ms.setLore(crazy);
			    	stick.setItemMeta(ms);
			    	
			    	
			    	stick.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 20);
			    	stick.addUnsafeEnchantment(Enchantment.FIRE_ASPECT,20);
			    	stick.addUnsafeEnchantment(Enchantment.KNOCKBACK,20);
			    	stick.addUnsafeEnchantment(Enchantment.DURABILITY, 20);
			    	stick.addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, 20);
			    	stick.addUnsafeEnchantment(Enchantment.DIG_SPEED, 20);
			    	// Placed alone in the centre slot.
			    	inv.setItem(13, stick);

			    
			    }else if(random == 4){
			    	inv.setItem(12, new ItemStack(Material.REDSTONE_BLOCK, 64));
			    	inv.setItem(13, new ItemStack(Material.COAL_BLOCK, 64));
			    	inv.setItem(14, new ItemStack(Material.LAPIS_BLOCK, 64));
			      	
			    }else if(random == 5){
			    	// The last three tables each fill all 27 slots with the same full stack.
			    	for(int l = 0; l < 27;l++ ){
			    		inv.setItem(l, new ItemStack(Material.ANVIL,64));
			    	}
			    }else if(random == 6){
			    	for(int l = 0; l < 27;l++ ){
			    		inv.setItem(l, new ItemStack(Material.BED,64));
			    	}
			    }else if(random == 7){
			    	for(int l = 0; l < 27;l++ ){
			    		inv.setItem(l, new ItemStack(Material.LAVA_BUCKET,64));
			    	}
			    }

			    e.setCancelled(true);
			    p.openInventory(inv);
			    // Same one-bag consumption; this is the last tier block, so nothing later depends
			    // on the hand becoming empty.
			    if(i.getAmount() != 1){
			    p.getItemInHand().setAmount(i.getAmount() - 1);
			    }else{
				    p.getInventory().removeItem(new ItemStack(i));
				    p.updateInventory();
				}
		}
		}
	}
}
