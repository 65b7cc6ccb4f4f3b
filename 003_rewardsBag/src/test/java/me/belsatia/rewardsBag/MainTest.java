/*
 * Runs the five-tier rewards-bag plugin in a test server through text commands such as join,
 * craft, place, click and call, and checks the printed text and p1's inventory. The JUnit rule
 * gives each test a fresh Session; configure writes a config before start, and stop ends a run so
 * that a later start reads it. TIERS and TITLES pair each tier's config and API name with its bag
 * title. API calls here take no amount and give one bag each.
 */
package me.belsatia.rewardsBag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Session.count;
import static standin.Session.craft;
import static standin.Session.read;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import org.junit.Rule;
import org.junit.Test;

import standin.Session;

/** Drives this edition through the stand-in server, by its own plugin.yml and config.yml. */
public class MainTest {
	private static final String API = "call p1 me.belsatia.rewardsBag.Main$RBapi ";
	private static final String[] TIERS = { "basic", "good", "greater", "epic", "legendary" };
	private static final String[] TITLES = { "Basic", "Good", "Greater", "Epic", "LEGENDARY" };

	@Rule
	public Session session = new Session();

	private static PlayerInventory inventory() {
		return Bukkit.getPlayer("p1").getInventory();
	}

	@Test
	public void firstStartWritesTheBundledConfigAndALaterStartKeepsAnEditedOne() throws Exception {
		session.start();
		assertEquals(read(new File("target/classes/config.yml")), read(session.config()));
		session.stop();
		// A single top-level recipe switch is used, and the edited file must survive the restart
		// unchanged.
		session.configure("recipe: false\n");
		session.start();
		assertEquals("recipe: false\n", read(session.config()));
	}

	@Test
	public void eachTierIsCraftedFromItsRecipe() throws Exception {
		String text = session.start("join p1", craft("WOOD", "REDSTONE"), craft("QUARTZ_BLOCK", "INK_SACK:4"),
				craft("ENDER_STONE", "EMERALD"), craft("IRON_BLOCK", "DIAMOND"), craft("DIAMOND_BLOCK", "NETHER_STAR"));
		for (String title : TITLES) {
			assertTrue(text, text.contains("p1: crafts 1 CHEST \"Reward bag\" [" + title + "]"));
		}
	}

	@Test
	public void recipesNeedTheirExactIngredientsAndTheSwitch() throws Exception {
		// Wrong INK_SACK data (0), the wrong centre item, and the full grid with AIR in the last
		// slot must all miss: 3 misses.
		String text = session.start("join p1", craft("QUARTZ_BLOCK", "INK_SACK:0"), craft("WOOD", "DIAMOND"),
				"craft p1 WOOD WOOD WOOD WOOD REDSTONE WOOD WOOD WOOD AIR");
		assertEquals(3, count(text, "no recipe matches"));
		session.stop();
		// "recipe: false" switches off every recipe, so even the Legendary one fails.
		session.configure("recipe: false\n");
		text = session.start("join p1", craft("DIAMOND_BLOCK", "NETHER_STAR"));
		assertTrue(text, text.contains("p1: no recipe matches"));
	}

	@Test
	public void placingABagIsCancelledAndAPlainChestIsPlaced() throws Exception {
		// The bag's placement must be cancelled, while the plain CHEST in slot 1 is placed and
		// leaves the slot null.
		String text = session.start("join p1", API + "basicbag", "place p1");
		inventory().setItem(1, new ItemStack(Material.CHEST));
		text += session.run("hold p1 1", "place p1");
		assertTrue(text, text.contains("p1: placing 1 CHEST \"Reward bag\" [Basic] is cancelled"));
		assertTrue(text, text.contains("p1: places CHEST"));
		assertEquals(1, inventory().getItem(0).getAmount());
		assertNull(inventory().getItem(1));
	}

	@Test
	public void rightClickingABagOpensItsTierWindowAndTakesOneBag() throws Exception {
		session.start("join p1");
		for (int tier = 0; tier < TIERS.length; tier++) {
			// Two calls stack two bags in slot 0, so one remains after the first click.
			session.run(API + TIERS[tier] + "bag", API + TIERS[tier] + "bag");
			String text = session.run("click p1 right");
			// Opening a bag plays a NOTE_PIANO sound to p1 before the window opens.
			assertTrue(text, text.contains("p1: hears NOTE_PIANO"));
			assertTrue(text, text.contains("p1: opens window \"Reward bag: " + TITLES[tier] + "\" (27 slots): "));
			assertFalse(text, text.contains("slots): empty"));
			assertEquals(1, inventory().getItemInHand().getAmount());
			text = session.run("click p1 block");
			assertTrue(text, text.contains("p1: opens window \"Reward bag: " + TITLES[tier] + "\""));
			assertNull(inventory().getItem(0));
		}
	}

	@Test
	public void switchedOffTiersOpenNothing() throws Exception {
		String config = "";
		for (int tier = 0; tier < TIERS.length; tier++) {
			config += TIERS[tier] + ": false\n";
		}
		session.configure(config);
		String text = session.start("join p1");
		for (int tier = 0; tier < TIERS.length; tier++) {
			// With all five tiers switched off, clicking must leave each bag in its slot and print
			// no window, effect, world event or error.
			text += session.run(API + TIERS[tier] + "bag", "hold p1 " + tier, "click p1 right", "click p1 block");
			assertEquals(1, inventory().getItem(tier).getAmount());
		}
		assertFalse(text, text.contains("opens window") || text.contains("potion effect") || text.contains("world:"));
		assertFalse(text, text.contains("SEVERE"));
	}

	@Test
	public void aLeftClickOrAPlainChestOpensNothing() throws Exception {
		String text = session.start("join p1", API + "legendarybag", "click p1 left");
		inventory().setItem(1, new ItemStack(Material.CHEST));
		text += session.run("hold p1 1", "click p1 right", "click p1 block");
		assertFalse(text, text.contains("opens window"));
		assertFalse(text, text.contains("SEVERE"));
		assertEquals(1, inventory().getItem(0).getAmount());
		assertEquals(1, inventory().getItem(1).getAmount());
	}

	@Test
	public void theApiGivesThePlayerOneBagOfEachTier() throws Exception {
		session.start("join p1");
		for (int tier = 0; tier < TIERS.length; tier++) {
			// Each call adds exactly one bag, in the next free slot.
			session.run(API + TIERS[tier] + "bag");
			assertEquals("1 CHEST \"Reward bag\" [" + TITLES[tier] + "]", inventory().getItem(tier).toString());
		}
	}
}
