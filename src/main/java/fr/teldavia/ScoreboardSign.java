package fr.teldavia;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * One sidebar for one player. Each line is one entry whose score keeps the lines in order, line 0
 * at the top, so two lines with the same text would clash.
 */
public class ScoreboardSign {
	
	private Player player;
	private Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
	private Objective objective;
	private String[] lines = new String[15];
	
	public ScoreboardSign(Player player, String title) {
		this.player = player;
		this.objective = this.board.registerNewObjective("sidebar", "dummy");
		this.objective.setDisplayName(title);
	}
	
	public void create() {
		this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		this.player.setScoreboard(this.board);
	}
	
	public void setLine(int line, String text) {
		if(this.lines[line] != null) {
			this.board.resetScores(this.lines[line]);
		}
		this.lines[line] = text;
		this.objective.getScore(text).setScore(15 - line);
	}
	
}
