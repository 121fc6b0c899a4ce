// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in for the Bukkit API type of the same name: a change of a player's food level. */
public class FoodLevelChangeEvent extends Event implements Cancellable {

	private boolean cancel;
	private final Player entity;
	private int level;

	public FoodLevelChangeEvent(Player what, int level) {
		this.entity = what;
		this.level = level;
	}

	public Player getEntity() {
		return entity;
	}

	public int getFoodLevel() {
		return level;
	}

	public void setFoodLevel(int level) {
		this.level = Math.max(0, Math.min(20, level));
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
