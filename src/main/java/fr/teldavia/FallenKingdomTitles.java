package fr.teldavia;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Titles and action bar texts shown to one player.
 */
public class FallenKingdomTitles {
	
	// ticks is how long the title stays on screen.
	public void sendTitle(Player player, String title, String subtitle, int ticks) {
		player.sendTitle(title, subtitle, 10, ticks, 10);
	}
	
	public void sendActionBar(Player player, String text) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
	}
	
}
