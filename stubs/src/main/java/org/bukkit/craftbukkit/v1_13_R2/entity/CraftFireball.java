// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;

/** Stand-in server: a launched fireball. */
public class CraftFireball extends CraftEntity implements Fireball {

	private boolean incendiary = true;

	public CraftFireball(Location location) {
		super(EntityType.FIREBALL, location);
	}

	@Override
	public void setIsIncendiary(boolean isIncendiary) {
		incendiary = isIncendiary;
	}

	public boolean isIncendiary() {
		return incendiary;
	}
}
