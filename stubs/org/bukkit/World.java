// Stand-in for the server's API.
package org.bukkit;

public class World {

	private final String name;
	private boolean pvp = true;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean getPVP() {
		return pvp;
	}

	public void setPVP(boolean pvp) {
		if (this.pvp != pvp) {
			// Prints each change, which Bukkit's World does not.
			System.out.println("[pvp " + name + "] " + pvp);
		}
		this.pvp = pvp;
	}
}
