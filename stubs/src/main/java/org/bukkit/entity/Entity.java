// Stand-in for the Bukkit type of the same name.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface Entity {

	EntityType getType();

	String getName();

	String getCustomName();

	UUID getUniqueId();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	boolean teleport(Entity destination);

	void setVelocity(Vector velocity);

	EntityDamageEvent getLastDamageCause();
}
