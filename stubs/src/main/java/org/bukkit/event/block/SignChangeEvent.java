// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in for the Bukkit API type of the same name: the lines a player writes on a sign. */
public class SignChangeEvent extends Event implements Cancellable {

	private boolean cancel;
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Player thePlayer, String[] theLines) {
		this.player = thePlayer;
		this.lines = theLines;
	}

	public Player getPlayer() {
		return player;
	}

	public String[] getLines() {
		return lines;
	}

	public void setLine(int index, String line) {
		lines[index] = line;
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
