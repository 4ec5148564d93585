package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command by its name.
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
