// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API type of the same name: a login the server lets in unless a handler refuses it. */
public class PlayerLoginEvent extends PlayerEvent {

	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerLoginEvent(Player player) {
		super(player);
	}

	public Result getResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}

	/** Stand-in for the Bukkit API type of the same name: the outcomes the stand-in uses. */
	public enum Result {
		/**
		 * Bukkit also has KICK_FULL, KICK_WHITELIST and KICK_OTHER.
		 */
		ALLOWED, KICK_BANNED
	}
}
