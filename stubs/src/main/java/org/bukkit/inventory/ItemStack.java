// Stand-in for the Bukkit type of the same name.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for the Bukkit API type of the same name: a type, an amount and a meta (display name, skull owner). */
public class ItemStack implements ConfigurationSerializable, Cloneable {

	private Material type;
	private int amount;
	private CraftMetaItem meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/** A copy of the meta (null for AIR); changes count once given back through setItemMeta. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta != null ? meta.clone() : CraftMetaItem.forType(type);
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null || type == Material.AIR ? null : ((CraftMetaItem) itemMeta).clone();
		// Always true here; Bukkit returns false for meta that does not fit the type.
		return true;
	}

	/** Same type and meta, whatever the amounts. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && stack.type == type && Objects.equals(metaOrEmpty(), stack.metaOrEmpty());
	}

	private CraftMetaItem metaOrEmpty() {
		return meta != null ? meta : CraftMetaItem.forType(type);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta == null ? null : meta.clone();
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemStack && isSimilar((ItemStack) obj) && ((ItemStack) obj).amount == amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, metaOrEmpty());
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
	}

	/** type, amount (when not 1) and meta (when set), for the YAML layer. */
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("type", type.name());
		if (amount != 1) {
			result.put("amount", amount);
		}
		if (meta != null && !meta.serialize().isEmpty()) {
			result.put("meta", meta.serialize());
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> args) {
		ItemStack result = new ItemStack(Material.valueOf(String.valueOf(args.get("type"))));
		if (args.get("amount") instanceof Number) {
			result.amount = ((Number) args.get("amount")).intValue();
		}
		if (args.get("meta") instanceof Map && result.type != Material.AIR) {
			result.meta = CraftMetaItem.forType(result.type);
			result.meta.deserialize((Map<String, Object>) args.get("meta"));
		}
		return result;
	}
}
