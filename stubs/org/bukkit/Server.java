// Stand-in for the Minecraft server's Bukkit API: the server itself, as a console server. It loads
// the plug-in that plugin.yml names, hands it the commands that plugin.yml lists and fires its
// events, one line of input at a time (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.handle(line);
		}
		server.plugin.onDisable();
	}

	/**
	 * Loads and enables the plug-in, with its data folder in pluginsFolder; messages go to out.
	 */
	public Server(File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		Map<?, ?> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public Collection<Player> getOnlinePlayers() {
		// This stub returns a live view of the map, through which a caller could remove players,
		// whereas Bukkit's getOnlinePlayers returns an unmodifiable view.
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Carries out one line of input.
	 */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].startsWith("/")) {
				command(text -> out.println("[console] " + text), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (words[0].equals("join")) {
				Player p = new Player(words[1], out);
				players.put(words[1], p);
				pluginManager.callEvent(new PlayerJoinEvent(p));
			} else if (words[0].equals("quit")) {
				players.remove(player(words[1]).getName());
			} else if (words[0].equals("op")) {
				player(words[1]).setOp(true);
			} else if (words[0].equals("chat")) {
				Player p = player(words[1]);
				AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
				pluginManager.callEvent(e);
				if (!e.isCancelled()) {
					for (Player tP : players.values()) {
						tP.sendMessage("<" + p.getDisplayName() + "> " + e.getMessage());
					}
				}
			} else if (words[0].equals("ping")) {
				ServerListPingEvent e = new ServerListPingEvent(players.size(), 20, "A Minecraft Server");
				pluginManager.callEvent(e);
				out.println("motd: " + e.getMotd());
				out.println("players: " + e.getNumPlayers() + "/" + e.getMaxPlayers());
			} else if (words[0].equals("hurt")) {
				Player p = player(words[1]);
				p.setHealth(Double.parseDouble(words[2]));
				p.setFoodLevel(Integer.parseInt(words[3]));
			} else if (words[0].equals("look")) {
				look(player(words[1]));
			} else if (!words[0].isEmpty()) {
				out.println("Unknown line; see the README for join, quit, op, NAME /LABEL, /LABEL, chat, ping, hurt and look.");
			}
		} catch (Exception e) {
			out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
		}
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("no player " + name + " online");
		}
		return players.get(name);
	}

	/**
	 * Hands a command that plugin.yml lists to the plug-in; when it returns false, the sender gets
	 * the command's usage text, "/LABEL" where plugin.yml gives none.
	 */
	private void command(CommandSender sender, String label, String[] args) {
		Object entry = commands.get(label.toLowerCase());
		Object usage = entry instanceof Map ? ((Map<?, ?>) entry).get("usage") : null;
		// Only the lowercased label is looked up here; plugin.yml aliases and the command's
		// permission are ignored, whereas Bukkit resolves aliases and refuses a sender lacking
		// that permission before onCommand.
		if (!commands.containsKey(label.toLowerCase())) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(), label, args)) {
			// The usage text goes out unchanged as one message; Bukkit replaces <command> with the
			// label and sends each line separately.
			sender.sendMessage(usage != null ? usage.toString() : "/" + label);
		}
	}

	private void look(Player p) {
		StringBuilder hides = new StringBuilder();
		for (Player tP : players.values()) {
			if (!p.canSee(tP)) {
				hides.append(" " + tP.getName());
			}
		}
		out.println(p.getName() + ": display name '" + p.getDisplayName() + "', list name '" + p.getPlayerListName() + "', list header '" + p.getPlayerListHeader() + "'");
		out.println(p.getName() + ": allow-flight " + p.getAllowFlight() + ", invulnerable " + p.isInvulnerable() + ", health " + p.getHealth() + ", food level " + p.getFoodLevel());
		out.println(p.getName() + ": hides [" + hides.toString().trim() + "], inventory " + (p.getOpenInventory() == null ? "none" : "'" + p.getOpenInventory().getTitle() + "' of " + p.getOpenInventory().getSize() + " slots"));
	}
}
