// Stand-in for a Bukkit server, run from a console (see README): not a real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A console server. It enables the plug-in that plugin.yml names, its data folder under plugins/
 * of the server's folder, then takes one line at a time:
 *   join NAME, op NAME, quit NAME   a player comes online, is made an operator, leaves
 *   NAME /squad ARGS...             that player types a command; "/squad ARGS..." alone, the console
 *   NAME any other text             that player chats
 * A message to a player is printed as "[NAME] text", one to the console as "[console] text".
 */
public class StandInServer {
	final Map<String, Player> players = new LinkedHashMap<>();
	final PluginManager pluginManager = new PluginManager();
	final CommandSender console;
	private final File folder;
	private final PrintStream out;
	private JavaPlugin plugin;

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = message -> out.println("[console] " + message);
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.line(line);
		}
	}

	/** Creates the main class of plugin.yml and enables it. */
	public void enable() throws ReflectiveOperationException {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getString("name")));
		plugin.onEnable();
	}

	/** Runs one console line; an exception thrown by the plug-in is printed and the server goes on. */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].startsWith("/")) {
				command(console, words, 0);
			} else if (words.length < 2) {
				if (!line.isBlank()) {
					out.println("Type: join NAME, op NAME, quit NAME, NAME /command ARGS, /command ARGS or NAME text");
				}
			} else if (words[0].equals("join")) {
				players.put(words[1].toLowerCase(), new Player(words[1], out));
				out.println(words[1] + " joined the game");
			} else if (Bukkit.getPlayer(words[words[0].matches("op|quit") ? 1 : 0]) == null) {
				out.println("No player of that name is online");
			} else if (words[0].equals("op")) {
				Bukkit.getPlayer(words[1]).setOp(true);
				out.println(words[1] + " is an operator");
			} else if (words[0].equals("quit")) {
				players.remove(words[1].toLowerCase());
				out.println(words[1] + " left the game");
			} else if (words[1].startsWith("/")) {
				command(Bukkit.getPlayer(words[0]), words, 1);
			} else {
				chat(Bukkit.getPlayer(words[0]), line.trim().substring(words[0].length()).trim());
			}
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	/** The command goes to its executor; the usage text follows when the executor returns false. */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	/** Fires the chat event; unless a listener cancelled it, the line goes to everyone online and the console. */
	private void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, System.getProperty("chat.format", "<%1$s> %2$s"));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			String text = String.format(event.getFormat(), player.getName(), message);
			for (Player online : players.values()) {
				online.sendMessage(text);
			}
			console.sendMessage(text);
		}
	}
}
