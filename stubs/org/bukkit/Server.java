// Stand-in for the server's API and console.
package org.bukkit;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), new File("."));
	}

	public static void run(BufferedReader in, File serverFolder) throws Exception {
		Server server = new Server();
		for (String name : new String[] {"world", "world_nether"}) {
			server.worlds.put(name, new World(name));
		}
		JavaPlugin plugin = JavaPlugin.load(server, serverFolder);
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.act(plugin, line.trim().split(" +"));
			} catch (RuntimeException e) {
				System.out.println("cannot do '" + line + "': " + e);
			}
		}
	}

	private void act(JavaPlugin plugin, String[] w) {
		switch (w[0]) {
		case "join":
			Player joined = new Player(w[1], new Location(getWorld("world"), 0, 64, 0));
			players.put(w[1], joined);
			broadcastMessage(pluginManager.callEvent(new PlayerJoinEvent(joined, "§e" + w[1] + " joined the game")).getMessage());
			break;
		case "quit":
			Player left = player(w[1]);
			players.remove(w[1]);
			broadcastMessage(pluginManager.callEvent(new PlayerQuitEvent(left, "§e" + w[1] + " left the game")).getMessage());
			break;
		case "chat":
			String text = String.join(" ", Arrays.copyOfRange(w, 2, w.length));
			if (text.startsWith("/")) {
				command(plugin, player(w[1]), text.substring(1).split(" "));
			} else if (!pluginManager.callEvent(new PlayerChatEvent(player(w[1]), text)).isCancelled()) {
				broadcastMessage(w[1] + ": " + text);
			}
			break;
		case "move":
			Player mover = player(w[1]);
			Location to = new Location(mover.getLocation().getWorld(), number(w[2]), number(w[3]), number(w[4]));
			if (!pluginManager.callEvent(new PlayerMoveEvent(mover, to)).isCancelled()) {
				mover.teleport(to);
			}
			break;
		case "break":
		case "place":
			int i = w[0].equals("place") ? 3 : 2;
			Block block = new Block(new Location(getWorld(w.length > i + 3 ? w[i + 3] : "world"), number(w[i]), number(w[i + 1]), number(w[i + 2])), i == 3 ? Material.valueOf(w[2]) : null);
			pluginManager.callEvent(i == 3 ? new BlockPlaceEvent(block, player(w[1])) : new BlockBreakEvent(block, player(w[1])));
			break;
		case "hit":
			Player damager = player(w[1]);
			if (!damager.getLocation().getWorld().getPVP()) {
				System.out.println("pvp is off in " + damager.getLocation().getWorld().getName());
			} else {
				boolean cancelled = pluginManager.callEvent(new EntityDamageByEntityEvent(damager, player(w[2]))).isCancelled();
				System.out.println(w[2] + (cancelled ? " was not hurt" : " was hurt"));
			}
			break;
		case "wait":
			// Each second is 20 ticks, and a task runs when its due tick comes and is then moved
			// on by its period, whereas Bukkit's ticks pass on their own in real time.
			for (long n = Long.parseLong(w[1]) * 20; n > 0; n--) {
				ticks++;
				for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
					if (task.getValue()[0] == ticks) {
						task.getValue()[0] += task.getValue()[1];
						task.getKey().run();
					}
				}
			}
			break;
		case "board":
			System.out.println("[board " + w[1] + "] " + String.join(" | ", player(w[1]).getScoreboard().getSidebar()));
			break;
		default:
			command(plugin, new CommandSender("CONSOLE"), w);
		}
	}

	private void command(JavaPlugin plugin, CommandSender sender, String[] w) {
		Command command = plugin.getCommand(w[0]);
		if (command == null) {
			System.out.println("unknown command: " + w[0]);
		} else {
			command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
		}
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("unknown player " + name);
		}
		return players.get(name);
	}

	private static double number(String text) {
		return Double.parseDouble(text);
	}

	public void schedule(Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + Math.max(1, delay), period});
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/**
	 * Exact, case-sensitive name only, whereas Bukkit's getPlayer also matches a name prefix,
	 * ignoring case.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * Prints to the console instead of sending the message to players, and returns nothing, unlike
	 * Bukkit's.
	 */
	public void broadcastMessage(String message) {
		System.out.println("[all] " + message);
	}
}
