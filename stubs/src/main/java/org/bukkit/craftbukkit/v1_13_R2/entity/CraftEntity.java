// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

/** Stand-in server: an entity with its type, place, velocity and last damage. */
public class CraftEntity implements Entity {

	private final EntityType type;
	private final UUID uuid;
	protected Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private EntityDamageEvent lastDamageCause;
	private String customName;

	public CraftEntity(EntityType type, Location location) {
		this(type, UUID.randomUUID(), location);
	}

	protected CraftEntity(EntityType type, UUID uuid, Location location) {
		this.type = type;
		this.uuid = uuid;
		this.location = location.clone();
	}

	@Override
	public EntityType getType() {
		return type;
	}

	/** The custom name, or else the type's name ("Fireball"). */
	@Override
	public String getName() {
		return customName != null ? customName : type.name().charAt(0) + type.name().substring(1).toLowerCase();
	}

	@Override
	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	/** A copy: changing it does not move the entity. */
	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	@Override
	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	public Vector getVelocity() {
		return velocity;
	}

	@Override
	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	@Override
	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + type + " at " + location + "}";
	}
}
