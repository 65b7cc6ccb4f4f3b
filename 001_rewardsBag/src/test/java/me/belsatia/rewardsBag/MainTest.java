/*
 * Runs the rewards-bag plugin in a test server, drives it with text commands such as join, craft,
 * click, kill and call, and checks the printed text and p1's inventory afterwards. The JUnit rule
 * gives each test a fresh Session. configure writes a config before start, and stop ends a run so
 * that a later start reads the changed file. TIERS and TITLES are parallel arrays: index i pairs a
 * tier's config and API name with the title shown on its bag and window. API prefixes a call on
 * RBapi, and each test appends a tier name, "bag" and an amount, as in "basicbag 2".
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
	private static final String[] TIERS = { "basic", "good", "greater", "epic", "legendary", "effect", "field" };
	private static final String[] TITLES = { "Basic", "Good", "Greater", "Epic", "LEGENDARY", "Effect", "Field" };

	@Rule
	public Session session = new Session();

	/**
	 * Looks p1 up at the moment of the call, so it reflects every command run so far; p1 must have
	 * joined first, or getPlayer returns null.
	 */
	private static PlayerInventory inventory() {
		return Bukkit.getPlayer("p1").getInventory();
	}

	@Test
	public void firstStartWritesTheBundledConfigAndALaterStartKeepsAnEditedOne() throws Exception {
		session.start();
		// The first start must leave a config equal to the built config.yml, and the edited file
		// must survive the restart unchanged, so an existing config is never overwritten.
		assertEquals(read(new File("target/classes/config.yml")), read(session.config()));
		session.stop();
		session.configure("recipe:\n  basic: false\n");
		session.start();
		assertEquals("recipe:\n  basic: false\n", read(session.config()));
	}

	@Test
	public void eachTierIsCraftedFromItsRecipe() throws Exception {
		String text = session.start("join p1", craft("LOG", "REDSTONE"), craft("QUARTZ_BLOCK", "INK_SACK:4"),
				craft("ENDER_STONE", "EMERALD"), craft("IRON_BLOCK", "DIAMOND"), craft("DIAMOND_BLOCK", "NETHER_STAR"),
				craft("GHAST_TEAR", "POTION"), craft("DIRT", "INK_SACK:15"));
		for (String title : TITLES) {
			// A craft of the Effect recipe yields 8 bags and every other tier yields 1, so
			// GHAST_TEAR with POTION must print "crafts 8 CHEST".
			int amount = title.equals("Effect") ? 8 : 1;
			assertTrue(text, text.contains("p1: crafts " + amount + " CHEST \"Reward bag\" [" + title + "]"));
		}
	}

	@Test
	public void eachRecipeHasItsOwnSwitchAndNeedsItsInkSackData() throws Exception {
		// Swapping the INK_SACK data values (15 on quartz, 4 on dirt) must match neither recipe,
		// which gives 2 misses.
		String text = session.start("join p1", craft("QUARTZ_BLOCK", "INK_SACK:15"), craft("DIRT", "INK_SACK:4"));
		assertEquals(2, count(text, "no recipe matches"));
		session.stop();
		String config = "recipe:\n";
		// The loop starts at 1, so basic keeps its recipe switch on while the other six tiers are
		// switched off.
		for (int tier = 1; tier < TIERS.length; tier++) {
			config += "  " + TIERS[tier] + ": false\n";
		}
		session.configure(config);
		text = session.start("join p1", craft("QUARTZ_BLOCK", "INK_SACK:4"), craft("ENDER_STONE", "EMERALD"),
				craft("IRON_BLOCK", "DIAMOND"), craft("DIAMOND_BLOCK", "NETHER_STAR"), craft("GHAST_TEAR", "POTION"),
				craft("DIRT", "INK_SACK:15"), craft("LOG", "REDSTONE"));
		// Of the seven crafts, six fail and only LOG with REDSTONE still makes a Basic bag.
		assertEquals(TIERS.length - 1, count(text, "no recipe matches"));
		assertTrue(text, text.contains("p1: crafts 1 CHEST \"Reward bag\" [Basic]"));
	}

	@Test
	public void placingABagIsCancelled() throws Exception {
		String text = session.start("join p1", API + "effectbag 3", "place p1");
		assertTrue(text, text.contains("p1: placing 3 CHEST \"Reward bag\" [Effect] is cancelled"));
		assertEquals(3, inventory().getItem(0).getAmount());
	}

	@Test
	public void rightClickingABagOpensItsTierWindowAndTakesOneBag() throws Exception {
		session.start("join p1");
		// Only the first five tiers open a window; effect and field bags act straight away, as
		// later tests show.
		for (int tier = 0; tier < 5; tier++) {
			session.run(API + TIERS[tier] + "bag 2");
			String text = session.run("click p1 right");
			assertTrue(text, text.contains("p1: opens window \"Reward bag: " + TITLES[tier] + "\" (27 slots): "));
			assertFalse(text, text.contains("slots): empty"));
			assertEquals(1, inventory().getItemInHand().getAmount());
			// Clicking a block also opens the window and uses the second bag, so slot 0 must end
			// null.
			text = session.run("click p1 block");
			assertTrue(text, text.contains("p1: opens window \"Reward bag: " + TITLES[tier] + "\""));
			assertNull(inventory().getItem(0));
		}
	}

	@Test
	public void switchedOffTiersOpenNothing() throws Exception {
		// Top-level tier keys switch a tier off entirely, apart from the nested recipe keys.
		String config = "";
		for (int tier = 0; tier < TIERS.length; tier++) {
			config += TIERS[tier] + ": false\n";
		}
		session.configure(config);
		String text = session.start("join p1");
		for (int tier = 0; tier < TIERS.length; tier++) {
			// Each API call puts its bag in the next free slot, so "hold p1 tier" selects the bag
			// just given, and that bag must still hold 1.
			text += session.run(API + TIERS[tier] + "bag 1", "hold p1 " + tier, "click p1 right", "click p1 block");
			assertEquals(1, inventory().getItem(tier).getAmount());
		}
		assertFalse(text, text.contains("opens window") || text.contains("potion effect") || text.contains("world:"));
		assertFalse(text, text.contains("SEVERE"));
	}

	@Test
	public void aLeftClickOrAPlainChestOpensNothing() throws Exception {
		String text = session.start("join p1", API + "legendarybag 1", "click p1 left");
		// A plain CHEST with no bag name or tier, put in slot 1, must be ignored as well.
		inventory().setItem(1, new ItemStack(Material.CHEST));
		text += session.run("hold p1 1", "click p1 right", "click p1 block");
		assertFalse(text, text.contains("opens window"));
		assertFalse(text, text.contains("SEVERE"));
		assertEquals(1, inventory().getItem(0).getAmount());
		assertEquals(1, inventory().getItem(1).getAmount());
	}

	@Test
	public void anEffectBagGivesOneEffectAndOpensNothingTheLastOneToo() throws Exception {
		session.start("join p1", API + "effectbag 64");
		// 64 bags give 64 clicks, counted from 63 down to 0; once the last bag is used, slot 0 is
		// null and is read as 0.
		for (int left = 63; left >= 0; left--) {
			String text = session.run("click p1 right");
			assertEquals(text, 1, count(text, "p1: gets potion effect "));
			assertFalse(text, text.contains("opens window"));
			assertFalse(text, text.contains("SEVERE"));
			assertEquals(left, inventory().getItem(0) == null ? 0 : inventory().getItem(0).getAmount());
		}
	}

	@Test
	public void aFieldBagActsOnTheWorldAtThePlayer() throws Exception {
		session.start("join p1", API + "fieldbag 64");
		for (int left = 63; left >= 0; left--) {
			String text = session.run("click p1 right");
			assertTrue(text, text.contains("world: "));
			// This matches an x of 0.5 and a y starting with 6, the position the drop tests print
			// for p1.
			assertTrue(text, text.contains("(0.5, 6"));
			assertFalse(text, text.contains("opens window"));
			assertEquals(left, inventory().getItem(0) == null ? 0 : inventory().getItem(0).getAmount());
		}
	}

	@Test
	public void aDeathDropsEachTierWhoseWindowHoldsTheRollAndWhoseSwitchIsOn() throws Exception {
		// A max of 0 makes every roll 0. A tier drops when min <= roll < max and its switch is on.
		// For the zombie, basic, epic, legendary, effect and field drop (5); good is switched off,
		// and greater's window from -1 to 0 leaves out 0. For the player, basic is off and epic's
		// window leaves out 0, which again gives 5.
		session.configure("mobs:\n  loot:\n    max: 0\nloot:\n  mobs:\n"
				+ "    basic: {min: 0, max: 1}\n"
				+ "    good: {good: false, min: 0, max: 1}\n"
				+ "    greater: {min: -1, max: 0}\n"
				+ "    epic: {min: 0, max: 1}\n"
				+ "    legendary: {min: 0, max: 1}\n"
				+ "    effect: {min: 0, max: 1}\n"
				+ "    field: {min: 0, max: 1}\n"
				+ "  player:\n    max: 0\n"
				+ "    basic: {basic: false, min: 0, max: 1}\n"
				+ "    good: {min: 0, max: 1}\n"
				+ "    greater: {min: 0, max: 1}\n"
				+ "    epic: {min: -1, max: 0}\n"
				+ "    legendary: {min: 0, max: 1}\n"
				+ "    effect: {min: 0, max: 1}\n"
				+ "    field: {min: 0, max: 1}\n");
		String text = session.start("join p1", "kill zombie");
		assertEquals(5, count(text, "world: drops 1 CHEST \"Reward bag\" "));
		assertFalse(text, text.contains("[Good]") || text.contains("[Greater]"));
		assertTrue(text, text.contains("world: drops 1 CHEST \"Reward bag\" [Basic] at (0.5, 64.0, 0.5)"));
		text = session.run("kill p1");
		assertEquals(5, count(text, "world: drops 1 CHEST \"Reward bag\" "));
		assertFalse(text, text.contains("[Basic]") || text.contains("[Epic]"));
		// Pig and cow are not listed mobs, so their deaths drop nothing.
		assertFalse(session.run("kill pig", "kill cow").contains("world: drops"));
	}

	@Test
	public void theRollRunsFromZeroToItsMaximumForEachListedMob() throws Exception {
		// With max 1 the roll is 0 or 1, and each source has two windows that split those values
		// (good [0,1) and greater [1,2) for mobs, basic and epic for the player), so every death
		// drops exactly one bag.
		session.configure("mobs:\n  loot:\n    max: 1\nloot:\n  mobs:\n    good: {min: 0, max: 1}\n    greater: {min: 1, max: 2}\n"
				+ "  player:\n    max: 1\n    basic: {min: 0, max: 1}\n    epic: {min: 1, max: 2}\n");
		String text = session.start("join p1");
		String[] mobs = { "zombie", "skeleton", "creeper", "blaze", "ghast", "cave_spider", "spider", "magma_cube",
				"pig_zombie", "silverfish", "witch" };
		// 44 rounds run through the 11 mobs four times, and each round kills a mob and p1, which
		// makes 88 drops. All four titles appearing shows that both roll values occur.
		for (int kill = 0; kill < 44; kill++) {
			text += session.run("kill " + mobs[kill % mobs.length], "kill p1");
		}
		assertEquals(88, count(text, "world: drops "));
		for (String title : new String[] { "Good", "Greater", "Basic", "Epic" }) {
			assertTrue(text, text.contains("[" + title + "]"));
		}
	}

	@Test
	public void theApiGivesAndDropsBagsByTheAmount() throws Exception {
		session.start("join p1");
		for (int tier = 0; tier < TIERS.length; tier++) {
			// The amount is tier + 2, so basic puts 2 in slot 0 and field puts 8 in slot 6.
			session.run(API + TIERS[tier] + "bag " + (tier + 2));
			assertEquals((tier + 2) + " CHEST \"Reward bag\" [" + TITLES[tier] + "]", inventory().getItem(tier).toString());
			String text = session.run(API + "drop" + TIERS[tier] + "bag 3");
			assertTrue(text, text.contains("world: drops 3 CHEST \"Reward bag\" [" + TITLES[tier] + "] at (0.5, 64.0, 0.5)"));
		}
	}

	@Test
	public void everyLegendaryRollFillsItsWindow() throws Exception {
		// Two stacks of 64 fill slots 0 and 1, and "hold p1 bag / 64" selects slot 0 for bags 0 to
		// 63 and slot 1 for bags 64 to 127.
		String text = session.start("join p1", API + "legendarybag 64", "hold p1 1", API + "legendarybag 64");
		for (int bag = 0; bag < 128; bag++) {
			text += session.run("hold p1 " + bag / 64, "click p1 right");
		}
		assertEquals(128, count(text, "opens window \"Reward bag: LEGENDARY\""));
		assertFalse(text, text.contains("slots): empty"));
	}
}
