// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API type of the same name: a player's "/..." line before it is run. */
public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {

	private boolean cancel;
	private String message;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Null or empty is taken here, while Bukkit throws IllegalArgumentException.
	 */
	public void setMessage(String command) {
		this.message = command;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
