/*
 * Persists locations in the data config as six keys, x, y, z, yaw, pitch and world, under one
 * prefix each: general.spawn for the server spawn, warps.<name> for warps and players.<lowercased
 * user name>.home for homes. Every setter writes the keys and saves the file at once. Every getter
 * reads them back and returns null when the world name is absent or no loaded world has that name.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.User;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class LocationUtils {

	public static Location getServerSpawn() {
		// Missing numeric keys read as 0, so a location with a world but no coordinates comes back
		// at 0, 0, 0.
		double x = ConfigUtils.getDataConfig()
				.getDouble("general.spawn.x");
		double y = ConfigUtils.getDataConfig()
				.getDouble("general.spawn.y");
		double z = ConfigUtils.getDataConfig()
				.getDouble("general.spawn.z");
		// Yaw and pitch are stored from floats but read back as doubles and narrowed again.
		float yaw = (float) ConfigUtils.getDataConfig()
				.getDouble("general.spawn.yaw");
		float pitch = (float) ConfigUtils.getDataConfig()
				.getDouble("general.spawn.pitch");
		String worldName = ConfigUtils.getDataConfig()
				.getString("general.spawn.world");
		World world = null;
		if (worldName != null)
			world = Bukkit.getWorld(worldName);
		// A null result means the spawn is unset or its world is not loaded, so callers must check
		// for it.
		if (world == null)
			return null;
		return new Location(world, x, y, z, yaw, pitch);
	}

	public static void setServerSpawn(Location location) {
		ConfigUtils.getDataConfig()
				.set("general.spawn.x", location.getX());
		ConfigUtils.getDataConfig()
				.set("general.spawn.y", location.getY());
		ConfigUtils.getDataConfig()
				.set("general.spawn.z", location.getZ());
		ConfigUtils.getDataConfig().set("general.spawn.yaw",
				location.getYaw());
		ConfigUtils.getDataConfig().set("general.spawn.pitch",
				location.getPitch());
		// Only the world name is stored, so the location can be restored only while a world of
		// that name is loaded.
		ConfigUtils
				.getDataConfig()
				.set("general.spawn.world", location.getWorld().getName());
		ConfigUtils.saveDataConfig();
	}

	public static Location getWarp(String name) {
		// Warp names go into the path as given, so lookups depend on exact case, and a dot in a
		// name adds a level to the config path.
		double x = ConfigUtils.getDataConfig().getDouble(
				"warps." + name + ".x");
		double y = ConfigUtils.getDataConfig().getDouble(
				"warps." + name + ".y");
		double z = ConfigUtils.getDataConfig().getDouble(
				"warps." + name + ".z");
		float yaw = (float) ConfigUtils.getDataConfig().getDouble(
				"warps." + name + ".yaw");
		float pitch = (float) ConfigUtils.getDataConfig().getDouble(
				"warps." + name + ".pitch");
		String worldName = ConfigUtils.getDataConfig().getString(
				"warps." + name + ".world");
		World world = null;
		if (worldName != null)
			world = Bukkit.getWorld(worldName);
		if (world == null)
			return null;
		return new Location(world, x, y, z, yaw, pitch);
	}

	public static void setWarp(String name, Location location) {
		ConfigUtils.getDataConfig().set("warps." + name + ".x",
				location.getX());
		ConfigUtils.getDataConfig().set("warps." + name + ".y",
				location.getY());
		ConfigUtils.getDataConfig().set("warps." + name + ".z",
				location.getZ());
		ConfigUtils.getDataConfig().set("warps." + name + ".yaw",
				location.getYaw());
		ConfigUtils.getDataConfig().set("warps." + name + ".pitch",
				location.getPitch());
		ConfigUtils.getDataConfig().set("warps." + name + ".world",
				location.getWorld().getName());
		ConfigUtils.saveDataConfig();
	}

	public static boolean warpExists(String name) {
		// Requires all six keys; a warp with only some of its keys counts as missing, even though
		// getWarp might still build a location from it.
		if(ConfigUtils.getDataConfig()
				.get("warps." + name + ".x") != null &&
				ConfigUtils.getDataConfig()
				.get("warps." + name + ".y") != null &&
				ConfigUtils.getDataConfig()
				.get("warps." + name + ".z") != null &&
				ConfigUtils.getDataConfig()
				.get("warps." + name + ".yaw") != null &&
				ConfigUtils.getDataConfig()
				.get("warps." + name + ".pitch") != null &&
				ConfigUtils.getDataConfig()
				.getString("warps." + name + ".world") != null)
			return true;
		return false;
	}

	public static void deleteWarp(String name) {
		// Setting the section to null removes the warp and all of its keys in one step.
		ConfigUtils.getDataConfig().set("warps." + name, null);
		ConfigUtils.saveDataConfig();
	}

	public static Location getHome(User user) {
		// Homes are keyed by the lowercased user name, so names that differ only in case share one
		// home.
		double x = ConfigUtils.getDataConfig().getDouble(
				"players." + user.getName().toLowerCase() + ".home" + ".x");
		double y = ConfigUtils.getDataConfig().getDouble(
				"players." + user.getName().toLowerCase() + ".home" + ".y");
		double z = ConfigUtils.getDataConfig().getDouble(
				"players." + user.getName().toLowerCase() + ".home" + ".z");
		float yaw = (float) ConfigUtils.getDataConfig().getDouble(
				"players." + user.getName().toLowerCase() + ".home" + ".yaw");
		float pitch = (float) ConfigUtils.getDataConfig().getDouble(
				"players." + user.getName().toLowerCase() + ".home" + ".pitch");
		String worldName = ConfigUtils.getDataConfig().getString(
				"players." + user.getName().toLowerCase() + ".home" + ".world");
		World world = null;
		if (worldName != null)
			world = Bukkit.getWorld(worldName);
		if (world == null)
			return null;
		return new Location(world, x, y, z, yaw, pitch);
	}

	public static void setHome(User user) {
		// Stores where the user stands now; no other location can be passed in.
		Location location = user.getLocation();
		ConfigUtils.getDataConfig().set(
				"players." + user.getName().toLowerCase() + ".home" + ".x",
				location.getX());
		ConfigUtils.getDataConfig().set(
				"players." + user.getName().toLowerCase() + ".home" + ".y",
				location.getY());
		ConfigUtils.getDataConfig().set(
				"players." + user.getName().toLowerCase() + ".home" + ".z",
				location.getZ());
		ConfigUtils.getDataConfig().set(
				"players." + user.getName().toLowerCase() + ".home" + ".yaw",
				location.getYaw());
		ConfigUtils.getDataConfig().set(
				"players." + user.getName().toLowerCase() + ".home" + ".pitch",
				location.getPitch());
		ConfigUtils.getDataConfig().set(
				"players." + user.getName().toLowerCase() + ".home" + ".world",
				location.getWorld().getName());
		ConfigUtils.saveDataConfig();
	}

}
