// Stand-in for the Bukkit API (see README): written from the plug-in's calls, not Bukkit's own code.
package org.bukkit.command;

/**
 * A command that plugin.yml declares, with its usage text.
 */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** As a server does: the usage goes to the sender when the executor returns false. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
