package fr.teldavia;

import fr.teldavia.team.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private FallenKingdomGame current;
	
	public FallenKingdomTitles title = new FallenKingdomTitles();
	
	public List<Team> teams = new ArrayList<Team>();
	
	/**
	 * One board per player, created on join, dropped on quit and updated by FallenKingdomTimer.
	 */
	public Map<Player, ScoreboardSign> boards = new HashMap<>();
	
	public List<String> playerblock = new ArrayList<>();
	
	/**
	 * Clock counters, advanced only by FallenKingdomTimer.
	 */
	public int timer = 0;
	public int minute = 0;
	public int jour = 0;

	public void onEnable() {
		this.getCommand("fk").setExecutor(new FallenKingdomCommand(this));
		
		this.current = FallenKingdomGame.PREPARATION;
		
		this.getServer().getPluginManager().registerEvents(new FallenKingdom(this), this);
		
		//$initialisation des fichier	de configuration
		getConfig().options().copyDefaults(true);
		saveConfig();
		// PvP starts off in the game world. The timer turns it on at the configured day.
		this.getServer().getWorld(this.getConfig().getString("rules.world")).setPVP(false);
		
		ConfigurationSection section = this.getConfig().getConfigurationSection("teams");
		// One Team is made per key under "teams", named by that key, which the listener reads the
		// team's settings under, and coloured with & changed to §.
		for(String team : section.getKeys(false)) {
			String tag = section.getString(team + ".color").replaceAll("&", "§");
			this.teams.add(new Team(team, tag));
		}
		//$fin de l'initialisation du fichier de config
	}
	
	// Ici on défini l'état de la partie
	
	public void setState(FallenKingdomGame state) {
		this.current = state;
	}
	
	public boolean isState(FallenKingdomGame state) {
		if(this.current == state) {
			return true;
		}else {
			return false;
		}
	}
		
	public void addPlayer(Player player, Team team) {
		
		// Adding the same player twice does nothing.
		if(team.getPlayers().contains(player)) {
			return;
		}
		
		
		// A team is full once its size reaches rules.max_player_team. With a max of 4, the fifth
		// player is refused and the tab name is left unchanged.
		if(team.getSize()  < this.getConfig().getInt("rules.max_player_team")) {
			team.addPlayer(player);
		}else {
		    player.sendMessage("L'equipe " + team.getTag() + team.getName() + "§f est full");
		    return;
		}
		
		player.setPlayerListName(team.getTag() + player.getName());
		player.setDisplayName(player.getName());
		
	}
	
	public void removePlayer(Player player) {
		
		// Removes the player from every team and restores the plain tab list name.
		for(Team team : this.teams) {
			if(team.getPlayers().contains(player)) {
				team.removePlayer(player);
				player.setPlayerListName(player.getName());
			}
		}
	}
		
	public List<Team> getTeams() {
	    return this.teams;
	} 
	
}
