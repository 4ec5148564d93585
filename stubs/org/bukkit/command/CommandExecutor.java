// Stand-in for the Bukkit API (see README): written from the plug-in's calls, not Bukkit's own code.
package org.bukkit.command;

/**
 * Runs a command; false makes the server show its usage.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
