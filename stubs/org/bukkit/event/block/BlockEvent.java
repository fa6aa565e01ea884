// Stand-in for the server's API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Carries the player, which Bukkit's BlockEvent lacks.
 */
public abstract class BlockEvent extends Event {

	private final Block block;

	protected BlockEvent(Block block, Player player) {
		super(player, null);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
