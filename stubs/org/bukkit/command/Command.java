// Stand-in for the Bukkit API (see README): written from the plug-in's calls, not Bukkit's own code.
package org.bukkit.command;

/**
 * A command by its name.
 */
public class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
