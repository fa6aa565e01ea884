// Stand-in for the server's API.
package org.bukkit;

public enum Material {
	STONE, DIRT, TORCH, TNT
}
