/*
 * Advances the match clock held in Main and shows it on every player's board, each run counting as
 * one tick of timer. After 60 ticks the timer becomes a new minute, and after 20 minutes a new day
 * (jour). Reaching rules.jour_pvp turns on PvP in rules.world, and reaching either configured day
 * turns that board line green.
 */
package fr.teldavia;

import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FallenKingdomTimer extends BukkitRunnable {

	private Main main;
	private String stimer = null;
	private String sminute = null;
	
	public FallenKingdomTimer(Main main) {
		this.main = main;
	}
	
	@Override
	public void run() {
		if(this.main.jour >= this.main.getConfig().getInt("rules.jour_pvp")) {
			this.main.getServer().getWorld(this.main.getConfig().getString("rules.world")).setPVP(true);
			for(Map.Entry<Player, ScoreboardSign> board : this.main.boards.entrySet()) {
		       board.getValue().setLine(4, "§aPvP: §b" + this.main.getConfig().getInt("rules.jour_pvp"));
			}
		}
		
		if(this.main.jour >= this.main.getConfig().getInt("rules.jour_assaut")) {
			for(Map.Entry<Player, ScoreboardSign> board : this.main.boards.entrySet()) {
			       board.getValue().setLine(5, "§aAssaut: §b" + this.main.getConfig().getInt("rules.jour_assaut"));
				}
		}
		
		// The rollover runs before display and the increment after it, so 59 is shown, then 60
		// becomes 01:00 on the next run.
		if(this.main.timer == 60) {
			this.main.minute++;
			this.main.timer = 0;
		}
		
		if(this.main.minute == 20) {
			this.main.jour++;
			this.main.minute = 0;
		}
		
		// Pads to two digits, e.g. 5 becomes "05".
		if(this.main.timer < 10) {
			this.stimer = "0" + this.main.timer;
		} else {
			this.stimer = String.valueOf(this.main.timer);
		}
		
		if(this.main.minute < 10) {
			this.sminute = "0" + this.main.minute;
		} else {
			this.sminute = String.valueOf(this.main.minute);
		}
		
		for(Map.Entry<Player, ScoreboardSign> board : this.main.boards.entrySet()) {
		   board.getValue().setLine(1, "§6Timer: §b" + this.sminute + ":" + this.stimer);
		   board.getValue().setLine(2, "§6Jour: §b" + this.main.jour);
		}
		
		// During PAUSE the timer is not increased, so the shown clock stays still.
		if(!this.main.isState(FallenKingdomGame.PAUSE)) {
			this.main.timer++;
		}
		
		
	}
	
	
	
	
}
