/*
 * Enforces the match rules by reacting to player and block events, reading team bases and messages
 * from the plugin config and the live team lists and game state held by Main. On join, a player
 * gets a side scoreboard, is put into the team whose configured list names them, and becomes a
 * spectator if the match is running with no team for them. Damage between teammates is cancelled
 * and chat is re-broadcast with a team or spectator tag. A base is a box around each team's
 * configured centre, and outside PREPARATION it limits where blocks may be broken or placed.
 */
package fr.teldavia;

import fr.teldavia.team.Team;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class FallenKingdom implements Listener {
	
	private Main main;
	/**
	 * Names of players currently inside their own base, so the move handler sends a message only
	 * when a player crosses the base edge, not on every step.
	 */
	private List<String> is_base = new ArrayList<>();
	
	//classe d'event
	
	public FallenKingdom(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		
		Player player = event.getPlayer();
		
		// The configured text has <player> swapped for the name and & turned into § colour codes.
		event.setJoinMessage(this.main.getConfig().getString("rules.message_join_player").replace("<player>", player.getName()).replace("&", "§"));		
		
		ScoreboardSign sb = new ScoreboardSign(player, "§6Fallen Kingdom");
		sb.create();
		sb.setLine(0, "§7-------------");
		sb.setLine(1, "§b En attente");
		sb.setLine(3, "§8§7-------------");
		sb.setLine(4, "§cPvP: §b" + this.main.getConfig().getInt("rules.jour_pvp"));
		sb.setLine(5, "§cAssaut: §b" + this.main.getConfig().getInt("rules.jour_assaut"));
		
		// Stored per player so FallenKingdomTimer can refresh every open board.
		this.main.boards.put(player, sb);
		
		boolean is_team = false;
		
		// Team membership comes from the name lists under teams.<name>.players; addPlayer may
		// still turn the player away if the team has reached rules.max_player_team.
		for(Team team : this.main.getTeams()) {
			for(Object p : this.main.getConfig().getList("teams." + team.getName() + ".players")) {
				if(p.equals(player.getName())) {
					is_team = true;
					this.main.addPlayer(player, team);
				}
			}
		}
		
		// Once the match has left PREPARATION, a player named in no team list becomes a spectator;
		// team players get no title here.
		if(this.main.isState(FallenKingdomGame.GAME) || this.main.isState(FallenKingdomGame.PAUSE)) {
			if(!is_team) {
				player.setGameMode(GameMode.SPECTATOR);
				this.main.title.sendTitle(player, this.main.getConfig().getString("rules.message_title_join").replace("&", "§"), this.main.getConfig().getString("rules.message_subtitle_join_spec").replace("&", "§"), 25); 
			}
		} else {
			this.main.title.sendTitle(player, this.main.getConfig().getString("rules.message_title_join").replace("&", "§"), this.main.getConfig().getString("rules.message_subtitle_join").replace("&", "§"), 25); 
		}
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		// Only hits where both attacker and target are players are checked.
		if((event.getDamager() instanceof Player) && (event.getEntity() instanceof Player)) {
			Player player_attack = (Player) event.getDamager();
			Player player_victime = (Player) event.getEntity();
			for(Team team : this.main.getTeams()) {
				// The hit is cancelled when one team holds both players, so hits between different
				// teams, or involving a player with no team, go through.
				if(team.getPlayers().contains(player_attack) && team.getPlayers().contains(player_victime)) {
					event.setCancelled(true);
				}
			}
		} else
			return;
	}
	
	@EventHandler
	public void onTChat(PlayerChatEvent event) {
		// The original message is always cancelled and re-sent below as a formatted broadcast, so
		// each line appears once.
		event.setCancelled(true);
		boolean isTeam = false;
		String tag_team = null;
		String name_team = null;
		// Teams are read from the config keys, not from Main's Team list; if a name appears in
		// several lists, the last one matched sets the tag.
		for(String team : this.main.getConfig().getConfigurationSection("teams").getKeys(false)) {
			for(Object p : this.main.getConfig().getList("teams." + team + ".players")) {
				if(p.equals(event.getPlayer().getName())) {
					isTeam = true;
					tag_team = this.main.getConfig().getString("teams." + team + ".color").replace("&", "§");
					name_team = team;
				}
			}
		}
		if(isTeam) {
			this.main.getServer().broadcastMessage(tag_team + "[" + name_team + "] " + event.getPlayer().getName() + " : §7" + event.getMessage());
		}else {
			this.main.getServer().broadcastMessage("§7[Spectateur] " + event.getPlayer().getName() + " : " + event.getMessage());
		}
		
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		// Removes the leaving player from every team that holds them.
		for(Team team : this.main.getTeams()) {
			if(team.getPlayers().contains(event.getPlayer())) {
				team.getPlayers().remove(event.getPlayer());
			}
		}
		// Dropping the board stops the timer from updating a board whose player has left.
		this.main.boards.remove(event.getPlayer());
		event.setQuitMessage(this.main.getConfig().getString("rules.message_leave_player").replace("<player>", event.getPlayer().getName()).replace("&", "§"));
	}
	
	@EventHandler
	//detecter les casser de bloc
	public void onBlockBreakEvent(BlockBreakEvent event) {
		Player p = event.getPlayer();
		Block block = event.getBlock();
		double x = block.getLocation().getX();
		double y = block.getLocation().getY();
		double z = block.getLocation().getZ();
		
		// During PAUSE, breaking is cancelled in every world, before the world check.
		if(this.main.isState(FallenKingdomGame.PAUSE)) {
			event.setCancelled(true);
			return;
		}
		
		// Bases lie in rules.world alone, as in the place handler.
		if (!(this.main.getConfig().getString("rules.world").equalsIgnoreCase(block.getLocation().getWorld().getName()))) {
			return;
		}
		
		// During PREPARATION, bases are not protected at all.
		if(!(this.main.isState(FallenKingdomGame.PREPARATION))) {
			for(Team team : this.main.getTeams()) {
				// Only bases of teams the player is not in are checked, so a player with no team
				// is kept out of every base.
				if(!(team.getPlayers().contains(p))) {
					// The box spans coord.x ± coord.r on x, the same on z, and coord.y ±
					// rules.hauteur_base on y; e.g. x=100, r=10 gives 90 to 110.
					int coord_x_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.x") + this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					int coord_x_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.x") - this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					
					int coord_z_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.z") + this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					int coord_z_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.z") - this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					
					int coord_y_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.y") + this.main.getConfig().getInt("rules.hauteur_base");
					int coord_y_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.y") - this.main.getConfig().getInt("rules.hauteur_base");
					
					// All bounds are inclusive, and block coordinates are whole numbers, so with x
					// from 90 to 110 both edge blocks count as inside.
					if(x <= coord_x_plus && x >= coord_x_moin) {
						if(z <= coord_z_plus && z >= coord_z_moin) {
							if(y <= coord_y_plus && y >= coord_y_moin) {
								event.setCancelled(true);
							}
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onMouvePlayer(PlayerMoveEvent event) {
		// Base entry and exit are not tracked during PREPARATION.
		if(this.main.isState(FallenKingdomGame.PREPARATION)) {
			return;
		}else {
			Player p = event.getPlayer();
			// The destination position is tested, so the message fires on the move that crosses
			// the edge.
			double x = event.getTo().getX();
			double y = event.getTo().getY();
			double z = event.getTo().getZ();
			for(Team team : this.main.getTeams()) {
				// Only the player's own team base is tested.
				if(team.getPlayers().contains(p)) {
					
					int coord_x_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.x") + this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					int coord_x_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.x") - this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					
					int coord_z_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.z") + this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					int coord_z_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.z") - this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					
					int coord_y_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.y") + this.main.getConfig().getInt("rules.hauteur_base");
					int coord_y_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.y") - this.main.getConfig().getInt("rules.hauteur_base");
					
					if(x <= coord_x_plus && x >= coord_x_moin) {
						if(z <= coord_z_plus && z >= coord_z_moin) {
							if(y <= coord_y_plus && y >= coord_y_moin) {
								if(!(this.is_base.contains(p.getName()))) {
									this.is_base.add(p.getName());
									this.main.title.sendActionBar(p, "§a§lVous rentrez dans votre base");
								}
								// Skips the exit check below while the player stays inside the
								// box.
								continue;
							}
						}
					}
					// Reached only when the destination lies outside the box; the message fires
					// once, because the name is then removed.
					if(this.is_base.contains(p.getName())) {
						this.is_base.remove(p.getName());
						this.main.title.sendActionBar(p, "§a§lVous sortez de votre base");
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockPlaceEvent(BlockPlaceEvent event) {
		Player p = event.getPlayer();
		Block block = event.getBlock();
		double x = block.getLocation().getX();
		double y = block.getLocation().getY();
		double z = block.getLocation().getZ();
		// Players listed in playerblock are told the block type and the placement is cancelled,
		// before any team rule is checked.
		if(this.main.playerblock.contains(p.getName())) {
			p.sendMessage("[§6§lFallen Kingdom§r] §7Tu viens de poser le block §a" + block.getType().name());
			event.setCancelled(true);
			return;
		}
		
		// A player in no team matches no team, so this handler places no limits on them.
		for(Team team : this.main.getTeams()) {
			if(team.getPlayers().contains(p)) {
				if(this.main.isState(FallenKingdomGame.PAUSE)) {
					event.setCancelled(true);
					this.main.title.sendActionBar(p, "§c§lLa partie est en pause !");
					return;
				}
				
				// Block types named in rules.whitelist may be placed anywhere, at any phase other
				// than PAUSE.
				if(this.main.getConfig().getList("rules.whitelist").contains(block.getType().name())) {
					return;
				} else {
					// Placements outside rules.world are not limited.
					if (!(this.main.getConfig().getString("rules.world").equalsIgnoreCase(block.getLocation().getWorld().getName()))) {
						return;
					}
					
					int coord_x_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.x") + this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					int coord_x_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.x") - this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					
					int coord_z_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.z") + this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					int coord_z_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.z") - this.main.getConfig().getInt("teams." + team.getName() + ".coord.r");
					
					int coord_y_plus = this.main.getConfig().getInt("teams." + team.getName() + ".coord.y") + this.main.getConfig().getInt("rules.hauteur_base");
					int coord_y_moin = this.main.getConfig().getInt("teams." + team.getName() + ".coord.y") - this.main.getConfig().getInt("rules.hauteur_base");
					
					// During PREPARATION, team players may place blocks anywhere.
					if(!(this.main.isState(FallenKingdomGame.PREPARATION))) {
						
						if(x <= coord_x_plus && x >= coord_x_moin) {
							if(z <= coord_z_plus && z >= coord_z_moin) {
								if(y <= coord_y_plus && y >= coord_y_moin) {
									this.main.title.sendActionBar(p, "§c§lVous êtes dans votre base");
									// Skips the cancellation below, so placing inside one's own
									// base is allowed.
									continue;
								}
							}
						}
						// Reached when the block is outside the player's own base box, so the
						// placement is refused.
						event.setCancelled(true);
						this.main.title.sendActionBar(p, "§c§lVous ne pouvez pas poser de bloc ici");
					}
				}
			}
		}
	}
}
