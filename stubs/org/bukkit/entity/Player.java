// Stand-in for the server's API.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender implements Entity {

	private Location location;
	private Scoreboard scoreboard;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	/**
	 * Only prints the mode and does not store it, unlike Bukkit.
	 */
	public void setGameMode(GameMode mode) {
		show("mode", mode);
	}

	public void setDisplayName(String name) {
		show("name", name);
	}

	public void setPlayerListName(String name) {
		show("tab", name);
	}

	/**
	 * The fade and stay times are ignored, unlike Bukkit, which applies them.
	 */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		show("title", title + " / " + subtitle);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			show("bar", BaseComponent.toLegacyText(components));
		}
	}

	private void show(String what, Object text) {
		System.out.println("[" + what + " " + getName() + "] " + text);
	}
}
