// The host's part for the stand-in server: loads the plug-in named by plugin.yml, enables it, then takes
// the lines typed at standard input (see README.md) until their end, and disables it.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public final class Console implements CommandSender {

	private final StandInServer server = new StandInServer();
	private final PrintStream out;
	private final Map<String, Map<?, ?>> commands;
	private final Plugin plugin;

	public Console(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<?, ?> description = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
		@SuppressWarnings("unchecked")
		Map<String, Map<?, ?>> commands = (Map<String, Map<?, ?>>) description.get("commands");
		this.commands = commands;
		Bukkit.setServer(server);
		server.world("world");
		plugin = (Plugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.enabled = true;
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s [%3$s] %5$s%6$s%n");
		Console console = new Console(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
			console.handle(line);
		console.stop();
	}

	public void stop() {
		server.disablePlugin(plugin);
	}

	/** One line typed at the console. */
	public void handle(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if (w[0].isEmpty())
				return;
			else if (w[0].startsWith("/"))
				command(this, w, 0);
			else if (w.length > 1 && w[1].startsWith("/"))
				command(player(w[0]), w, 1);
			else if (w[0].equals("join"))
				server.players.put(w[1], new StandInPlayer(w[1], w.length > 2 ? at(w, 2) : new Location(server.world("world"), 0.5, 65, 0.5), out));
			else if (w[0].equals("op"))
				player(w[1]).op = true;
			else if (w[0].equals("tp"))
				player(w[1]).teleport(at(w, 2));
			else if (w[0].equals("place"))
				place(player(w[1]), w);
			else if (w[0].equals("break")) {
				Block block = target(player(w[1]), w);
				BlockBreakEvent event = new BlockBreakEvent(block, player(w[1]));
				server.callEvent(event);
				if (!event.isCancelled())
					block.setTypeId(0);
			} else if (w[0].equals("block")) {
				Block block = at(w, 1).getBlock();
				note(block.getTypeId() + ":" + block.getData());
			} else if (w[0].equals("tick"))
				server.tick(Long.parseLong(w[1]));
			else
				note("unknown line: " + line);
		} catch (RuntimeException e) {
			e.printStackTrace();
			note("error: " + e);
		}
	}

	private void command(CommandSender sender, String[] w, int at) {
		String label = w[at].substring(1);
		Map<?, ?> command = commands.get(label);
		// Unlike Bukkit, no permission that plugin.yml lists for the command is tested before
		// onCommand runs.
		if (command == null)
			note("unknown command: " + label);
		else if (!server.enabled)
			note("the plug-in is disabled");
		else if (!plugin.onCommand(sender, new Command(label) {}, label, Arrays.copyOfRange(w, at + 1, w.length)))
			sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
	}

	/** Puts the first item of the player's inventory into that block, if it is air; the plug-in may cancel it. */
	private void place(StandInPlayer player, String[] w) {
		// Takes the first filled slot, while a real player places the item held in hand.
		int slot = 0;
		while (slot < player.slots.length && player.slots[slot] == null)
			slot++;
		Block block = target(player, w);
		if (slot == player.slots.length)
			note(player.getName() + " has nothing to place");
		else if (block.getTypeId() != 0)
			note("that block is not air");
		else {
			ItemStack item = player.slots[slot];
			block.setTypeIdAndData(item.getType().getId(), (byte) item.getDurability(), true);
			BlockPlaceEvent event = new BlockPlaceEvent(block, player);
			server.callEvent(event);
			if (event.isCancelled())
				block.setTypeId(0);
			else
				player.slots[slot] = item.getAmount() > 1 ? new ItemStack(item.getType(), item.getAmount() - 1, item.getDurability()) : null;
		}
	}

	private StandInPlayer player(String name) {
		if (!server.players.containsKey(name))
			throw new IllegalArgumentException("no player " + name);
		return (StandInPlayer) server.players.get(name);
	}

	/** The block at x y z (words 2 to 4) in the player's world. */
	private static Block target(StandInPlayer player, String[] w) {
		return player.getLocation().getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	private Location at(String[] w, int from) {
		return new Location(server.world(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]), Double.parseDouble(w[from + 3]));
	}

	private void note(String text) {
		out.println("# " + text);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[console] " + message);
	}

	@Override
	public String getName() {
		return "console";
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
