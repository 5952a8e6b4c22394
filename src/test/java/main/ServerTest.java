package main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;

import standin.Console;

/**
 * Runs the plug-in in the stand-in server through its console, in target/server (surefire's working
 * directory), starting each test with no plugins/ folder.
 */
abstract class ServerTest {

	Console console;
	private ByteArrayOutputStream out;
	private int seen;

	@Before
	public void removePluginFolder() throws IOException {
		if (new File("plugins").exists())
			try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
	}

	void start() throws Exception {
		out = new ByteArrayOutputStream();
		seen = 0;
		console = new Console(new PrintStream(out, true, "UTF-8"));
	}

	/** Types the lines at the console; gives what they printed. */
	String type(String... lines) throws IOException {
		for (String line : lines)
			console.handle(line);
		String all = out.toString("UTF-8");
		String typed = all.substring(seen);
		seen = all.length();
		return typed;
	}

	/** alice (an op, as is bob) builds field a where she joins (middle 0 64 0); spawn 1 is at 4.5 65 0.5, spawn 2 at -4.5 65 0.5. */
	String setUpField() throws IOException {
		return type("join alice", "join bob", "op alice", "op bob", "alice /ttt createfield a", "alice /ttt buildfield a", "tp alice world 4.5 65 0.5",
				"alice /ttt setspawn 1 a", "tp bob world -4.5 65 0.5", "bob /ttt setspawn 2 a");
	}

	/** For each cell (1 to 9, row by row from middle + (-2, 0, -2)) alice, then bob, tries to place there. */
	String mark(int... cells) throws IOException {
		List<String> lines = new ArrayList<>();
		for (int cell : cells)
			for (String player : new String[] { "alice", "bob" })
				lines.add("place " + player + " " + ((cell - 1) % 3 * 2 - 2) + " 64 " + ((cell - 1) / 3 * 2 - 2));
		return type(lines.toArray(new String[0]));
	}

	/** Who holds something: after a game starts, the player who places the first mark. */
	static String holder() {
		return Bukkit.getPlayer("alice").getInventory().getContents()[0] != null ? "alice" : "bob";
	}

	static int typeId(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z).getTypeId();
	}

	static YamlConfiguration fieldsYml() {
		return YamlConfiguration.loadConfiguration(new File("plugins/TicTacToe/fields.yml"));
	}
}
