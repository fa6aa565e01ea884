// Stand-in for the server's API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerChatEvent extends Event {

	public PlayerChatEvent(Player player, String message) {
		super(player, message);
	}
}
