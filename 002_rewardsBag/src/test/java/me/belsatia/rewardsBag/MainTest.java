/*
 * Runs the rewards-bag plugin in a test server through text commands and checks the printed text,
 * p1's inventory and the saved config. The JUnit rule gives each test a fresh Session: configure
 * writes a config before start, and stop ends a run. TIERS and TITLES pair each of the eight
 * tiers' config and API names with its bag title. Beyond the bags, the tests cover the rb command
 * (credits, help, stats, resetstats, give, hat), the per-player open counters saved in the config,
 * and the effects that named hats play when their wearer moves.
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
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

import org.junit.Rule;
import org.junit.Test;

import standin.Session;

/** Drives this edition through the stand-in server, by its own plugin.yml and config.yml. */
public class MainTest {
	private static final String API = "call p1 me.belsatia.rewardsBag.Main$RBapi ";
	private static final String[] TIERS = { "basic", "good", "greater", "epic", "legendary", "effect", "field", "hat" };
	private static final String[] TITLES = { "Basic", "Good", "Greater", "Epic", "LEGENDARY", "Effect", "Field", "Hat" };

	@Rule
	public Session session = new Session();

	/**
	 * p1 is fetched afresh on each call, after whatever commands have run; p1 must have joined, or
	 * getPlayer returns null.
	 */
	private static PlayerInventory inventory() {
		return Bukkit.getPlayer("p1").getInventory();
	}

	/** A hat block as a Hat bag holds it, its name coloured as the code names it. */
	private static ItemStack hat(Material type, int amount, String name) {
		// Only the display name is set, so the name alone, colour codes included, must mark the
		// block as a hat.
		ItemStack hat = new ItemStack(type, amount);
		ItemMeta meta = hat.getItemMeta();
		meta.setDisplayName(name);
		hat.setItemMeta(meta);
		return hat;
	}

	private FileConfiguration savedConfig() throws Exception {
		// This reloads the file from disk each time, so the assertions see what the plugin has
		// saved, not what it holds in memory.
		FileConfiguration saved = new FileConfiguration();
		saved.load(session.config());
		return saved;
	}

	@Test
	public void firstStartWritesTheBundledConfigAndALaterStartKeepsAnEditedOne() throws Exception {
		session.start();
		// The first start must copy the built config.yml as it is, and a later start must leave an
		// edited file untouched.
		assertEquals(read(new File("target/classes/config.yml")), read(session.config()));
		session.stop();
		session.configure("recipe:\n  basic: false\n");
		session.start();
		assertEquals("recipe:\n  basic: false\n", read(session.config()));
	}

	@Test
	public void eachTierIsCraftedFromItsRecipe() throws Exception {
		String text = session.start("join p1", craft("WOOD", "REDSTONE"), craft("QUARTZ_BLOCK", "INK_SACK:4"),
				craft("ENDER_STONE", "EMERALD"), craft("IRON_BLOCK", "DIAMOND"), craft("DIAMOND_BLOCK", "NETHER_STAR"),
				craft("GHAST_TEAR", "POTION"), craft("DIRT", "INK_SACK:15"), craft("DIAMOND", "EMERALD"));
		for (String title : TITLES) {
			// The Effect recipe gives 8 bags per craft, and every other tier, Hat included, gives
			// 1.
			int amount = title.equals("Effect") ? 8 : 1;
			assertTrue(text, text.contains("p1: crafts " + amount + " CHEST \"Reward bag\" [" + title + "]"));
		}
	}

	@Test
	public void eachRecipeHasItsOwnSwitchAndNeedsItsInkSackData() throws Exception {
		// The quartz recipe needs INK_SACK data 4 and the dirt recipe data 15; swapping them gives
		// 2 misses.
		String text = session.start("join p1", craft("QUARTZ_BLOCK", "INK_SACK:15"), craft("DIRT", "INK_SACK:4"));
		assertEquals(2, count(text, "no recipe matches"));
		session.stop();
		String config = "recipe:\n";
		// Starting at 1 keeps basic's recipe on while the seven others are switched off.
		for (int tier = 1; tier < TIERS.length; tier++) {
			config += "  " + TIERS[tier] + ": false\n";
		}
		session.configure(config);
		text = session.start("join p1", craft("QUARTZ_BLOCK", "INK_SACK:4"), craft("ENDER_STONE", "EMERALD"),
				craft("IRON_BLOCK", "DIAMOND"), craft("DIAMOND_BLOCK", "NETHER_STAR"), craft("GHAST_TEAR", "POTION"),
				craft("DIRT", "INK_SACK:15"), craft("DIAMOND", "EMERALD"), craft("WOOD", "REDSTONE"));
		// Seven of the eight crafts fail, and only WOOD with REDSTONE still makes a Basic bag.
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
		// Only basic to legendary open a window, so the loop stops at 5.
		for (int tier = 0; tier < 5; tier++) {
			session.run(API + TIERS[tier] + "bag 2");
			String text = session.run("click p1 right");
			assertTrue(text, text.contains("p1: opens window \"Reward bag: " + TITLES[tier] + "\" (27 slots): "));
			assertFalse(text, text.contains("slots): empty"));
			assertEquals(1, inventory().getItemInHand().getAmount());
			// A click on a block opens the window as well and uses the last bag, so slot 0 becomes
			// null.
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
			// Each bag lands in slot "tier", and with every tier switched off, clicking it must
			// neither consume it nor print a window, effect, world event or error.
			text += session.run(API + TIERS[tier] + "bag 1", "hold p1 " + tier, "click p1 right", "click p1 block");
			assertEquals(1, inventory().getItem(tier).getAmount());
		}
		assertFalse(text, text.contains("opens window") || text.contains("potion effect") || text.contains("world:"));
		assertFalse(text, text.contains("SEVERE"));
	}

	@Test
	public void aLeftClickOrAPlainChestOpensNothing() throws Exception {
		String text = session.start("join p1", API + "legendarybag 1", "click p1 left");
		// A plain CHEST with no bag name must not open anything either.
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
		// The loop counts the 64 bags down from 63; after the last one, slot 0 is null and is read
		// as 0.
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
			// The field effect must happen at p1's position: x 0.5 and a y starting with 6.
			assertTrue(text, text.contains("(0.5, 6"));
			assertFalse(text, text.contains("opens window"));
			assertEquals(left, inventory().getItem(0) == null ? 0 : inventory().getItem(0).getAmount());
		}
	}

	@Test
	public void aDeathDropsEachTierWhoseWindowHoldsTheRollAndWhoseSwitchIsOn() throws Exception {
		// Both max values are 0, so the roll is always 0, and a tier drops when min <= 0 < max and
		// its switch is on. Mobs lose good (switched off) and greater (-1 to 0), which leaves 6 of
		// 8; the player loses basic (off) and epic (-1 to 0), which again leaves 6.
		session.configure("mobs:\n  loot:\n    max: 0\nloot:\n  mobs:\n"
				+ "    basic: {min: 0, max: 1}\n"
				+ "    good: {good: false, min: 0, max: 1}\n"
				+ "    greater: {min: -1, max: 0}\n"
				+ "    epic: {min: 0, max: 1}\n"
				+ "    legendary: {min: 0, max: 1}\n"
				+ "    effect: {min: 0, max: 1}\n"
				+ "    field: {min: 0, max: 1}\n"
				+ "    hat: {min: 0, max: 1}\n"
				+ "  player:\n    max: 0\n"
				+ "    basic: {basic: false, min: 0, max: 1}\n"
				+ "    good: {min: 0, max: 1}\n"
				+ "    greater: {min: 0, max: 1}\n"
				+ "    epic: {min: -1, max: 0}\n"
				+ "    legendary: {min: 0, max: 1}\n"
				+ "    effect: {min: 0, max: 1}\n"
				+ "    field: {min: 0, max: 1}\n"
				+ "    hat: {min: 0, max: 1}\n");
		String text = session.start("join p1", "kill zombie");
		assertEquals(6, count(text, "world: drops 1 CHEST \"Reward bag\" "));
		assertFalse(text, text.contains("[Good]") || text.contains("[Greater]"));
		assertTrue(text, text.contains("world: drops 1 CHEST \"Reward bag\" [Basic] at (0.5, 64.0, 0.5)"));
		text = session.run("kill p1");
		assertEquals(6, count(text, "world: drops 1 CHEST \"Reward bag\" "));
		assertFalse(text, text.contains("[Basic]") || text.contains("[Epic]"));
		// Pig and cow are not listed, so they drop nothing.
		assertFalse(session.run("kill pig", "kill cow").contains("world: drops"));
	}

	@Test
	public void theRollRunsFromZeroToItsMaximumForEachListedMob() throws Exception {
		// A max of 1 makes the roll 0 or 1, and each source's two windows cover exactly one value
		// each, so every death drops one bag.
		session.configure("mobs:\n  loot:\n    max: 1\nloot:\n  mobs:\n    good: {min: 0, max: 1}\n    greater: {min: 1, max: 2}\n"
				+ "  player:\n    max: 1\n    basic: {min: 0, max: 1}\n    epic: {min: 1, max: 2}\n");
		String text = session.start("join p1");
		String[] mobs = { "zombie", "skeleton", "creeper", "blaze", "ghast", "cave_spider", "spider", "guardian",
				"magma_cube", "pig_zombie", "silverfish", "witch" };
		// 48 rounds run through the 12 mobs four times, each with a mob death and a player death:
		// 96 drops, and all four titles show that both rolls occur.
		for (int kill = 0; kill < 48; kill++) {
			text += session.run("kill " + mobs[kill % mobs.length], "kill p1");
		}
		assertEquals(96, count(text, "world: drops "));
		for (String title : new String[] { "Good", "Greater", "Basic", "Epic" }) {
			assertTrue(text, text.contains("[" + title + "]"));
		}
	}

	@Test
	public void theApiGivesAndDropsBagsByTheAmount() throws Exception {
		session.start("join p1");
		for (int tier = 0; tier < TIERS.length; tier++) {
			// The amount is tier + 2, so basic gives 2 in slot 0 and hat gives 9 in slot 7.
			session.run(API + TIERS[tier] + "bag " + (tier + 2));
			assertEquals((tier + 2) + " CHEST \"Reward bag\" [" + TITLES[tier] + "]", inventory().getItem(tier).toString());
			String text = session.run(API + "drop" + TIERS[tier] + "bag 3");
			assertTrue(text, text.contains("world: drops 3 CHEST \"Reward bag\" [" + TITLES[tier] + "] at (0.5, 64.0, 0.5)"));
		}
	}

	@Test
	public void aHatBagOpensAWindowHoldingOneNamedHat() throws Exception {
		session.start("join p1", API + "hatbag 64");
		for (int left = 63; left >= 0; left--) {
			String text = session.run("click p1 right");
			// The window must hold exactly one item, in slot 13, with an amount of 1 and a name of
			// one word followed by "hat".
			assertTrue(text, text.matches("(?s).*\"Reward bag: Hat\" \\(27 slots\\): 13: 1 [A-Z_]+ \"[A-Za-z]+ hat\"\n.*"));
			assertEquals(left, inventory().getItem(0) == null ? 0 : inventory().getItem(0).getAmount());
		}
	}

	@Test
	public void joiningSeedsTheCountersOnceAndEachOpeningCountsAndIsSaved() throws Exception {
		// Joining must write all nine counters for p1 at 0, and the config is reloaded from disk
		// to show that they were saved.
		session.start("join p1");
		FileConfiguration saved = savedConfig();
		for (String counter : new String[] { "basic", "good", "greater", "epic", "legendary", "effect", "field", "hat",
				"total" }) {
			assertTrue(counter, saved.contains("p1." + counter));
			assertEquals(0, saved.getInt("p1." + counter));
		}
		for (int tier = 0; tier < TIERS.length; tier++) {
			// Opening one bag of each tier raises that tier's counter to 1 and total to tier + 1,
			// ending at 8.
			session.run(API + TIERS[tier] + "bag 1", "click p1 right");
			assertEquals(TIERS[tier], 1, savedConfig().getInt("p1." + TIERS[tier]));
			assertEquals(tier + 1, savedConfig().getInt("p1.total"));
		}
		// One more basic makes basic 2 and total 9, and the second join must not reset them, so
		// counters are seeded only once.
		session.run(API + "basicbag 1", "click p1 right", "join p1");
		assertEquals(2, savedConfig().getInt("p1.basic"));
		assertEquals(9, savedConfig().getInt("p1.total"));
	}

	@Test
	public void rbShowsTheCreditsTheHelpAndTheBags() throws Exception {
		String text = session.start("join p1", "cmd p1 rb");
		assertTrue(text, text.contains("p1: is told: Plugin created by  JaneDoe"));
		String help = session.run("cmd p1 rb help");
		// Help prints six lines starting with "/rb ", and an unknown subcommand such as "dance"
		// prints the very same help.
		assertEquals(6, count(help, "p1: is told: [RewardsBag] /rb "));
		assertTrue(help, help.contains("/rb give <bag> <amount>| Give you a bag"));
		assertEquals(help.replace("rb help", "rb dance"), session.run("cmd p1 rb dance"));
		text = session.run("cmd p1 rb bag");
		// Only these six tier names are checked in the "rb bag" list.
		for (String tier : new String[] { "basic", "good", "greater", "epic", "legendary", "effect" }) {
			assertTrue(text, text.contains("p1: is told: [RewardsBag] " + tier + "\n"));
		}
		assertTrue(session.run("cmd p1 ra").contains("Unknown command"));
		// The console is refused both bare rb and "rb stats p1" with the players-only message, and
		// neither may log an error.
		text = session.run("cmd console rb", "cmd console rb stats p1");
		assertEquals(text, 2, count(text, "console: is told: [RewardsBag] Only players can use this command"));
		assertFalse(text, text.contains("SEVERE"));
	}

	@Test
	public void statsShowOwnCountsAndAnOnlinePlayersOnly() throws Exception {
		String text = session.start("join p1 op", "join p2", API + "goodbag 1", "click p1 right", "cmd p1 rb stats");
		// The expected text is copied exactly from the plugin's output, including its spelling.
		assertTrue(text, text.contains("You have opened 0 basic, 1 good, 0 greater, 0 epic, 0 legedary, 0 effect, "
				+ "0 field, 0 hat for a total of 1 bag."));
		// p1 is op and may view p2, gets "isn't online" for p3, and p2 without op is refused
		// twice.
		text = session.run("cmd p1 rb stats p2", "cmd p1 rb stats p3", "cmd p2 rb stats", "cmd p2 rb stats p1");
		assertTrue(text, text.contains("p1: is told: [RewardsBag] p2 has opened 0 basic, 0 good,"));
		assertTrue(text, text.contains("p1: is told: [RewardsBag] This player isn't online"));
		assertEquals(2, count(text, "p2: is told: [RewardsBag] You don't have permission"));
	}

	@Test
	public void resetStatsZeroesSavesAndTellsBothPlayers() throws Exception {
		// p1 gives itself an epic bag and opens it, so the reset must bring epic and total back
		// from 1 to 0.
		String text = session.start("join p1 op", "join p2", "cmd p1 rb give epic 1", "click p1 right",
				"cmd p1 rb resetstats p1", "cmd p1 rb resetstats p2");
		assertEquals(0, savedConfig().getInt("p1.epic"));
		assertEquals(0, savedConfig().getInt("p1.total"));
		assertTrue(text, text.contains("p1: is told: [RewardsBag] You succesfully deleted the stats of p2"));
		assertTrue(text, text.contains("p2: is told: [RewardsBag] Your stats has been reset by p1"));
		// No name gives "Wrong arguments", an unknown name gives "doesn't exists", and a non-op is
		// refused.
		text = session.run("cmd p1 rb resetstats", "cmd p1 rb resetstats p3", "cmd p2 rb resetstats p1");
		assertTrue(text, text.contains("p1: is told: [RewardsBag] Wrong arguments"));
		assertTrue(text, text.contains("p1: is told: [RewardsBag] This player doesn't exists"));
		assertTrue(text, text.contains("p2: is told: [RewardsBag] You don't have permission"));
	}

	@Test
	public void giveHandsOutEachNamedBag() throws Exception {
		session.start("join p1 op", "join p2");
		// give covers only the first seven tiers, each filling the next slot with 3 bags.
		for (int tier = 0; tier < 7; tier++) {
			String text = session.run("cmd p1 rb give " + TIERS[tier] + " 3");
			assertTrue(text, text.contains("You succesfully give you 3 " + TIERS[tier] + " bag"));
			assertEquals("3 CHEST \"Reward bag\" [" + TITLES[tier] + "]", inventory().getItem(tier).toString());
		}
		// "give hat" is refused as an unknown bag, which slot 7 staying null confirms; a missing
		// amount and a non-op are refused too.
		String text = session.run("cmd p1 rb give hat 1", "cmd p1 rb give basic", "cmd p2 rb give basic 1");
		assertTrue(text, text.contains("p1: is told: [RewardsBag] This bag doesn't exists"));
		assertTrue(text, text.contains("p1: is told: [RewardsBag] Wrong arguments"));
		assertTrue(text, text.contains("p2: is told: [RewardsBag] You don't have permission"));
		assertNull(inventory().getItem(7));
		assertNull(Bukkit.getPlayer("p2").getInventory().getItem(0));
	}

	@Test
	public void rbHatWearsTheHeldHatAndPutsTheWornOneBack() throws Exception {
		// "take p1 13" moves the hat from window slot 13 into p1's slot 0, and "rb hat" must then
		// wear it without printing anything.
		session.start("join p1 op", API + "hatbag 1", "click p1 right", "take p1 13");
		ItemStack first = new ItemStack(inventory().getItem(0));
		String text = session.run("cmd p1 rb hat");
		assertFalse(text, text.contains("is told"));
		assertEquals(first.toString(), inventory().getHelmet().toString());
		assertNull(inventory().getItem(0));
		// From a stack of 2 Burning hats, "rb hat" wears one and leaves one in slot 0, and the hat
		// worn before goes to slot 1.
		inventory().addItem(hat(Material.GLASS, 2, ChatColor.RED + "Burning hat"));
		session.run("cmd p1 rb hat");
		assertEquals("1 GLASS \"Burning hat\"", inventory().getHelmet().toString());
		assertEquals("1 GLASS \"Burning hat\"", inventory().getItem(0).toString());
		assertEquals(first.toString(), inventory().getItem(1).toString());
	}

	@Test
	public void rbHatRefusesWhatIsNoHatAnEmptyHandAndNoPermission() throws Exception {
		session.start("join p1 op", "join p2");
		// This STICK carries lore but no display name.
		ItemStack nameless = new ItemStack(Material.STICK);
		ItemMeta meta = nameless.getItemMeta();
		meta.setLore(Arrays.asList("I am not crazy"));
		nameless.setItemMeta(meta);
		inventory().addItem(hat(Material.NETHERRACK, 1, ChatColor.GOLD + "Burning hat"), new ItemStack(Material.STICK), nameless);
		Bukkit.getPlayer("p2").getInventory().addItem(hat(Material.NETHERRACK, 1, ChatColor.RED + "Burning hat"));
		// Slots 0 to 2 hold a gold-named hat, a plain stick and the nameless stick, and all three
		// are refused; slot 3 is empty, and p2 is refused for lacking op even with a red-named
		// hat.
		String text = session.run("cmd p1 rb hat", "hold p1 1", "cmd p1 rb hat", "hold p1 2", "cmd p1 rb hat", "hold p1 3",
				"cmd p1 rb hat", "cmd p2 rb hat");
		assertEquals(text, 3, count(text, "p1: is told: [RewardsBag] This isn't an hat"));
		assertTrue(text, text.contains("p1: is told: [RewardsBag] You don't have an item in hand"));
		assertTrue(text, text.contains("p2: is told: [RewardsBag] You don't have permission"));
		assertNull(inventory().getHelmet());
		assertNull(Bukkit.getPlayer("p2").getInventory().getHelmet());
	}

	@Test
	public void movingWithAnEffectHatOnPlaysItsEffect() throws Exception {
		session.start("join p1");
		// Each row gives a name colour, a hat name and the line that one move must print; the
		// colour has to match for the hat to count.
		String[][] hats = { { "RED", "Burning hat", "p1: sees MOBSPAWNER_FLAMES (data 0) at (1.5, 67.0, 0.5)" },
				{ "WHITE", "Cloud hat", "p1: sees STEP_SOUND (data 80) at (2.5, 63.0, 0.5)" },
				{ "DARK_BLUE", "Distress hat", "p1: sees STEP_SOUND (data 57) at (3.5, 73.0, 0.5)" },
				{ "DARK_GRAY", "Steel hat", "p1: gets potion effect SLOW for 20 ticks at amplifier 0" } };
		for (String[] hat : hats) {
			inventory().setHelmet(hat(Material.GLASS, 1, ChatColor.valueOf(hat[0]) + hat[1]));
			String text = session.run("move p1");
			assertTrue(text, text.contains(hat[2]));
		}
		inventory().setHelmet(hat(Material.GLASS, 1, ChatColor.GRAY + "Astronaut hat"));
		// A gray Astronaut hat adds no effect line, so the move's output stays at two lines.
		assertEquals(2, session.run("move p1").split("\n").length);
	}
}
