// Stand-in for the server's API.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {

	private final Map<String, Integer> scores = new HashMap<>();
	private Objective objective;

	/**
	 * Ignores the name and criteria, whereas Bukkit throws on a repeated name.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		return objective = new Objective(scores);
	}

	public void resetScores(String entry) {
		scores.remove(entry);
	}

	public List<String> getSidebar() {
		List<String> lines = new ArrayList<>();
		if (objective != null && objective.slot == DisplaySlot.SIDEBAR) {
			lines.add(objective.displayName);
			scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> lines.add(e.getKey()));
		}
		return lines;
	}
}
