// Stand-in for the server's API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {

	public PlayerQuitEvent(Player player, String quitMessage) {
		super(player, quitMessage);
	}

	/**
	 * Read back by getMessage, not getQuitMessage.
	 */
	public void setQuitMessage(String quitMessage) {
		message = quitMessage;
	}
}
