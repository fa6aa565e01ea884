// Stand-in for the server's API.
package org.bukkit.scoreboard;

public interface Score {

	void setScore(int score);
}
