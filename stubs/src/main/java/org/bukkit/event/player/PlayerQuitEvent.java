// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API type of the same name. */
public class PlayerQuitEvent extends PlayerEvent {

	private String quitMessage;

	public PlayerQuitEvent(Player who, String quitMessage) {
		super(who);
		this.quitMessage = quitMessage;
	}

	public String getQuitMessage() {
		return quitMessage;
	}

	public void setQuitMessage(String quitMessage) {
		this.quitMessage = quitMessage;
	}
}
