// Stand-in for the server's API.
package org.bukkit;

import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	public static ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager();
	}
}
