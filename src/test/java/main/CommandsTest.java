/*
 * Drives the plug-in's /ttt commands through the ServerTest console and checks the printed
 * messages, the GameField state and fields.yml. Each test calls start, then types join, op, tp and
 * command lines. type returns only what was printed since its previous call, so each assertion
 * sees just the output of the lines it typed. setUpField gives a field a with its board and both
 * spawns, which most game tests build on.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.Test;

import TorteRo.GameField;

public class CommandsTest extends ServerTest {

	/**
	 * The texts may appear in any order; on failure, the whole printed text is the message.
	 */
	private static void assertSays(String printed, String... texts) {
		for (String text : texts)
			assertTrue(printed, printed.contains(text));
	}

	private static void write(String file, String text) throws Exception {
		Files.createDirectories(Paths.get("plugins/TicTacToe"));
		Files.write(Paths.get("plugins/TicTacToe", file), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void helpAndWrongUsage() throws Exception {
		start();
		String help = type("join alice", "alice /ttt help");
		assertEquals(12, help.split("\n").length);
		assertSays(help, "[alice] " + Main.prefix + "Create a field: /ttt createfield §b<field name>", "List fields: /ttt fields");
		assertSays(type("alice /ttt play"), "Wrong usage! Use /ttt help to see all comments");
		// A bare /ttt and an unknown subcommand each print the help hint once, so the two lines
		// come back to back.
		assertSays(type("alice /ttt", "alice /ttt dance"), "[alice] /ttt help\n[alice] /ttt help");
	}

	@Test
	public void aLangFileThatIsNotYamlDisablesThePlugin() throws Exception {
		// The flow sequence is never closed, so the file is not valid YAML.
		write("lang.yml", "cmd: [onlyPlayer");
		start();
		assertSays(type("join alice", "alice /ttt help"), "# the plug-in is disabled");
	}

	@Test
	public void createfield() throws Exception {
		start();
		// carol was never made op, so she is refused and no field a exists.
		assertSays(type("join carol", "carol /ttt createfield a"), "§cYou are not allowed to set up fields!");
		assertNull(GameField.findField("a"));
		assertSays(type("join alice", "op alice", "alice /ttt createfield"), "Wrong usage! Use /ttt help to see all comments");
		assertSays(type("alice /ttt createfield a"), "Field §aa §ecreated!");
		assertNotNull(GameField.findField("a"));
		// A field that was only created is stored as the plain value setup.
		assertEquals("setup", fieldsYml().getString("fields.a"));
		assertSays(type("alice /ttt createfield a"), "A field with this name already exist!");
	}

	@Test
	public void setspawn() throws Exception {
		start();
		assertSays(type("join alice", "op alice", "alice /ttt createfield a", "alice /ttt setspawn 1 a"), "Spawn §a1 §efor field §aa §eset!");
		// A second setspawn for the same number overwrites the saved position with where alice
		// stands after tp.
		assertSays(type("tp alice world 3 70 4", "alice /ttt setspawn 1 a"), "Spawn §a1 §efor field §aa §eupdatet!");
		assertEquals(new Vector(3, 70, 4), fieldsYml().getVector("fields.a.spawnpoints.1.vector"));
		assertEquals("world", fieldsYml().getString("fields.a.spawnpoints.1.world"));
		assertSays(type("alice /ttt setspawn 3 a"), "Wrong usage! Use /ttt setspawn <1/2> <field name>");
		assertSays(type("alice /ttt setspawn 1 b"), "This field does not exist!");
		// A line with no player name runs as the console, which this command refuses.
		assertSays(type("/ttt setspawn 1 a"), "[console] " + Main.prefix + "§cOnly players can use this command!");
	}

	@Test
	public void check() throws Exception {
		start();
		assertSays(type("join alice", "op alice", "alice /ttt check a"), "No such field!");
		assertSays(type("alice /ttt createfield a", "alice /ttt check a"),
				"Field is not builded! Use '/ttt buildfield a' to build it",
				"Spawn s1 is not set! Use '/ttt setspawn 1 a' to set it",
				"Spawn s2 is not set! Use '/ttt setspawn 2 a' to set it");
		// Only spawn 2 is still reported missing once the board is built and spawn 1 is set.
		assertSays(type("alice /ttt buildfield a", "alice /ttt setspawn 1 a", "alice /ttt check a"),
				"Field is built!", "Spawn s1 is set!", "Spawn s2 is not set! Use '/ttt setspawn 2 a' to set it");
	}

	@Test
	public void fields() throws Exception {
		start();
		assertSays(type("/ttt fields"), "There are no fields!");
		setUpField();
		// b has no board or spawns but is still listed as Free.
		assertSays(type("alice /ttt createfield b", "/ttt fields"), "Fields: a §9(§aFree§9)§e, b §9(§aFree§9)§e\n");
		assertSays(type("alice /ttt play a", "/ttt fields"), "a §9(§bWaiting§9)");
		// The first play puts the field in Waiting; the second starts the game.
		assertSays(type("bob /ttt play a", "/ttt fields"), "a §9(§cGame active§9)");
	}

	@Test
	public void play() throws Exception {
		start();
		setUpField();
		assertSays(type("join carol", "alice /ttt play x"), "No such field!");
		assertSays(type("alice /ttt createfield b", "alice /ttt play b"), "This field is not set up yet!");
		// bob holds two wool of data 3 before joining. The check below shows they are gone once
		// the game starts.
		Bukkit.getPlayer("bob").getInventory().addItem(new ItemStack(Material.WOOL, 2, (short) 3));
		// Both players are moved off the spawns first, so the location checks prove that starting
		// the game teleports them.
		assertSays(type("tp alice world 9 65 9", "tp bob world 9 65 9", "alice /ttt play a"), "You are in the queue now!");
		assertSays(type("alice /ttt play a", "/ttt fields"), "§cYou are already in the queue!", "a §9(§bWaiting§9)");
		assertSays(type("bob /ttt play a"), "[bob] " + Main.prefix + "You joined the game on field a", "[alice] " + Main.prefix + "bob joined the game!");
		// alice queued first and goes to spawn 1; bob goes to spawn 2.
		assertEquals(new Vector(4.5, 65, 0.5), Bukkit.getPlayer("alice").getLocation().toVector());
		assertEquals(new Vector(-4.5, 65, 0.5), Bukkit.getPlayer("bob").getLocation().toVector());
		int wool = 0;
		for (String player : new String[] { "alice", "bob" })
			for (ItemStack item : Bukkit.getPlayer(player).getInventory().getContents())
				if (item != null && item.getDurability() == 14 && item.getAmount() == 1)
					wool++;
				else
					assertEquals(null, item);
		// Across both inventories there is exactly one wool, of data 14, held by whoever moves
		// first.
		assertEquals(1, wool);
		assertSays(type("carol /ttt play a"), "There is already a game on this field!");
	}

	@Test
	public void playWithEmptyInventoryRefusesWhoHoldsAnything() throws Exception {
		write("config.yml", "emptyInventory: true");
		start();
		setUpField();
		Bukkit.getPlayer("alice").getInventory().addItem(new ItemStack(Material.WOOL, 1, (short) 3));
		assertSays(type("alice /ttt play a"), "Your inventory has to be empty to join a game!");
		// bob has an empty inventory and can queue, while alice is still refused.
		assertSays(type("bob /ttt play a", "alice /ttt play a"), "You are in the queue now!", "Your inventory has to be empty to join a game!");
	}

	@Test
	public void invite() throws Exception {
		start();
		setUpField();
		assertSays(type("join carol", "alice /ttt invite carol a"), "There is no game on this field!");
		assertSays(type("alice /ttt play a", "alice /ttt invite carol a"), "[alice] " + Main.prefix + "You invited carol",
				"[carol] " + Main.prefix + "alice invited you to play. Use '/ttt play a' to join the game!");
		assertSays(type("alice /ttt invite dave a"), "This player is not online!");
		assertSays(type("bob /ttt invite carol a"), "You are not in this game!");
		assertSays(type("bob /ttt play a", "alice /ttt invite carol a"), "The game is already running!");
	}

	@Test
	public void leave() throws Exception {
		start();
		setUpField();
		assertSays(type("alice /ttt play a", "alice /ttt leave a"), "You left the waiting queue!");
		assertSays(type("join carol", "alice /ttt play a", "bob /ttt play a", "carol /ttt leave a", "/ttt fields"),
				"[carol] " + Main.prefix + "§cYou are not in this game!", "a §9(§cGame active§9)");
		// When a player leaves a running game, the other one wins and the field is Free again.
		assertSays(type("alice /ttt leave a", "/ttt fields"),
				"[alice] " + Main.prefix + "You left the game. bob won!", "[bob] " + Main.prefix + "alice left the game. You won!",
				"a §9(§aFree§9)");
	}

	@Test
	public void fieldsAreKeptAcrossARestart() throws Exception {
		start();
		setUpField();
		// A new console starts the plug-in afresh, so field a must come back from what was saved.
		console.stop();
		start();
		type("join alice", "join bob", "alice /ttt play a", "bob /ttt play a");
		String starter = holder();
		// The starter marks cells 1, 2 and 3, the top row, and wins on the fifth mark.
		assertSays(mark(1, 4, 2, 5, 3), "[" + starter + "] " + Main.prefix + "§aCongratulation! You won this game");
	}

	@Test
	public void aFieldWithSpawnsButNoBoardIsKeptAcrossARestartAndReadyOnceBuilt() throws Exception {
		start();
		type("join alice", "op alice", "alice /ttt createfield a", "alice /ttt setspawn 1 a", "alice /ttt setspawn 2 a");
		console.stop();
		start();
		assertSays(type("join alice", "op alice", "alice /ttt check a"), "Field is not builded!", "Spawn s1 is set!", "Spawn s2 is set!");
		// Building the board after the restart is all the field still needs before play.
		assertSays(type("alice /ttt buildfield a", "alice /ttt play a"), "You are in the queue now!");
	}
}
