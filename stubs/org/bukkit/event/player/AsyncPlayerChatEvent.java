// Stand-in for the Bukkit API (see README): written from the plug-in's calls, not Bukkit's own code.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * A player's chat line, with the format it will be shown in.
 */
public class AsyncPlayerChatEvent {
	private final Player player;
	private final String message;
	private String format;
	private boolean cancelled;

	public AsyncPlayerChatEvent(Player player, String message, String format) {
		this.player = player;
		this.message = message;
		this.format = format;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
