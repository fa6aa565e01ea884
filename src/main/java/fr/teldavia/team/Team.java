package fr.teldavia.team;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * A team from the config: its name, its colour tag (§ code) and its online players.
 */
public class Team {
	
	private String name;
	private String tag;
	private List<Player> players = new ArrayList<>();
	
	public Team(String name, String tag) {
		this.name = name;
		this.tag = tag;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getTag() {
		return this.tag;
	}
	
	public List<Player> getPlayers() {
		return this.players;
	}
	
	public int getSize() {
		return this.players.size();
	}
	
	public void addPlayer(Player player) {
		this.players.add(player);
	}
	
	public void removePlayer(Player player) {
		this.players.remove(player);
	}
	
}
