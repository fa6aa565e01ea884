// Stand-in for the server's API.
package org.bukkit.scoreboard;

import java.util.Map;

public class Objective {

	private final Map<String, Integer> scores;
	String displayName;
	DisplaySlot slot;

	Objective(Map<String, Integer> scores) {
		this.scores = scores;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public Score getScore(String entry) {
		// The returned Score only sets a value, unlike Bukkit's.
		return score -> scores.put(entry, score);
	}
}
