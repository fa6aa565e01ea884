// Stand-in for the server's API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {

	public PlayerJoinEvent(Player player, String joinMessage) {
		super(player, joinMessage);
	}

	/**
	 * Read back by getMessage, not getJoinMessage.
	 */
	public void setJoinMessage(String joinMessage) {
		message = joinMessage;
	}
}
