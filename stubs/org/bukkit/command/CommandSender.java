// Stand-in for the Bukkit API (see README): written from the plug-in's calls, not Bukkit's own code.
package org.bukkit.command;

/**
 * Whoever types a command, a player or the console.
 */
public interface CommandSender {
	void sendMessage(String message);
}
