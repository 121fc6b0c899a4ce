// Stand-in for the Bukkit type of the same name.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface Player extends Entity, CommandSender, OfflinePlayer {

	String getDisplayName();

	void setDisplayName(String name);

	void chat(String msg);

	void kickPlayer(String message);

	PlayerInventory getInventory();

	Inventory getEnderChest();

	InventoryView openInventory(Inventory inventory);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	int getFoodLevel();

	void setFoodLevel(int value);

	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	void setMaxHealth(double health);

	void damage(double amount);

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	boolean isFlying();

	void setFlying(boolean value);

	void setWalkSpeed(float value);

	void setFlySpeed(float value);

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	<T extends Entity> T launchProjectile(Class<? extends T> projectile);

	Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
