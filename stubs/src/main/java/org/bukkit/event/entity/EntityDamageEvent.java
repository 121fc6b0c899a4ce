// Stand-in for the Bukkit type of the same name.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in for the Bukkit API type of the same name: damage about to be dealt to an entity. */
public class EntityDamageEvent extends Event implements Cancellable {

	private boolean cancel;
	private final Entity entity;
	private final DamageCause cause;
	private final double damage;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		this.entity = damagee;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage() {
		return damage;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	/** Stand-in for the Bukkit API type of the same name: the causes AIOP names and the stand-in server makes. */
	public enum DamageCause {
		CUSTOM, ENTITY_ATTACK, FALL, FIRE, LAVA, MAGIC
	}
}
