// Stand-in for the server's API.
package org.bukkit.event;

import org.bukkit.entity.Player;

/**
 * Every event here is cancellable, unlike Bukkit's.
 */
public abstract class Event {

	private final Player player;
	protected String message;
	private boolean cancelled;

	protected Event(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
