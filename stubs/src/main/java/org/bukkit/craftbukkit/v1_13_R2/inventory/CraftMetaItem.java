// Stand-in for the host server: a small in-memory server, not a Minecraft server.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in server: the meta of an item (its display name). */
public class CraftMetaItem implements ItemMeta, Cloneable {

	private String displayName;

	/** A fresh meta of the kind that type carries (a skull meta for PLAYER_HEAD). */
	public static CraftMetaItem forType(Material type) {
		// Every other type gets the plain meta here, while CraftBukkit has its own kinds for books
		// and others.
		return type == Material.PLAYER_HEAD ? new CraftMetaSkull() : new CraftMetaItem();
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name == null || name.isEmpty() ? null : name;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		if (displayName != null) {
			map.put("display-name", displayName);
		}
		return map;
	}

	public void deserialize(Map<String, Object> map) {
		displayName = (String) map.get("display-name");
	}

	@Override
	public CraftMetaItem clone() {
		try {
			return (CraftMetaItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && serialize().equals(((CraftMetaItem) obj).serialize());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), serialize());
	}

	@Override
	public String toString() {
		return "meta" + serialize();
	}
}
