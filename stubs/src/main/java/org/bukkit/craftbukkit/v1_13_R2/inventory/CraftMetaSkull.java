// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.Map;

import org.bukkit.inventory.meta.SkullMeta;

/** Stand-in server: the meta of a player head (display name and owner name). */
public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {

	private String owner;

	@Override
	public String getOwner() {
		return owner;
	}

	@Override
	public boolean setOwner(String owner) {
		// Never false here; CraftBukkit refuses names over 16.
		this.owner = owner;
		return true;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (owner != null) {
			map.put("skull-owner", owner);
		}
		return map;
	}

	@Override
	public void deserialize(Map<String, Object> map) {
		super.deserialize(map);
		owner = (String) map.get("skull-owner");
	}
}
