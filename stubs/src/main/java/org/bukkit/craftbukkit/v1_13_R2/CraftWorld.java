// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** Stand-in server: a flat world, solid below y = {@link #GROUND}, holding the entities made in it (fireballs, lightning). */
public class CraftWorld implements World {

	public static final int GROUND = 64;

	private final String name;
	private final List<Entity> entities = new CopyOnWriteArrayList<>();

	public CraftWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Location getSpawnLocation() {
		return new Location(this, 0.5, GROUND, 0.5);
	}

	@Override
	public void strikeLightning(Location loc) {
		entities.add(new CraftEntity(EntityType.LIGHTNING, loc));
	}

	/** The non-player entities made in this world, oldest first. */
	public List<Entity> getEntities() {
		return entities;
	}

	@Override
	public String toString() {
		return "CraftWorld{name=" + name + "}";
	}
}
