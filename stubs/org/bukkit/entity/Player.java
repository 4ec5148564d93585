// Stand-in for the Bukkit API (see README): written from the plug-in's calls, not Bukkit's own code.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * A player of the stand-in server, whose messages are printed.
 */
public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private boolean op;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Online while the server lists this very player. */
	public boolean isOnline() {
		return Bukkit.getPlayer(name) == this;
	}

	/** No permission plug-in here: an operator holds every permission, another player none. */
	public boolean hasPermission(String permission) {
		return op;
	}
}
