/*
 * Keeps rank permissions from the data config in a cache and applies them to players through
 * Bukkit permission attachments. initPermissions fills the rank cache from every key under ranks,
 * then sets up again each player who is online; that setup makes a fresh attachment per player and
 * grants each cached permission the player lacks. The add and remove methods edit the config and
 * save it but leave the cache and attachments alone, so changes reach players only after
 * initPermissions runs again. A separate list of known permission names is built one tick later
 * and handed to other code.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class PermissionUtils {
	/**
	 * Merged permission list per rank, keyed exactly as the key is written under ranks; filled
	 * only by initPermissions and read by addPermissionsToPlayer.
	 */
	private static HashMap<String, List<String>> groupPermissions = new HashMap<>();
	
	/**
	 * One attachment per online player UUID; when that player is set up again, the entry is
	 * replaced and the old attachment is removed from the player.
	 */
	private static HashMap<UUID, PermissionAttachment> playerPermissions = new HashMap<>();
	
	/**
	 * Names of command and plugin permissions; rebuilt in full by the delayed task in
	 * initPermissions and returned as is by getPluginPermissions.
	 */
	private static List<String> pluginPermissions = new ArrayList<>();
	
	public static void initPermissions() {
		// Clearing first drops ranks that were removed from the config since the last call.
		groupPermissions.clear();
		// With no ranks section the cache stays empty and online players are not set up again, but
		// the delayed list below is still rebuilt.
		ConfigurationSection configurationSection = ConfigUtils.getDataConfig().getConfigurationSection("ranks");
		if (configurationSection != null) {
			for (String group : configurationSection.getKeys(false)) {
				// Each entry also holds the permissions of the rank named by its inherit key; see
				// getPermissions.
				List<String> perms = getPermissions(group);
				if (perms != null) {
					groupPermissions.put(group, perms);
				}
			}
			
			// The cache must be complete before this loop, because player setup reads it; each
			// online player gets a new attachment in place of the old one.
			if (!Bukkit.getOnlinePlayers().isEmpty()) {
				for (int i = 0; i < Bukkit.getOnlinePlayers().size(); i++) {
					User user = new User(((Player) Bukkit.getOnlinePlayers().toArray()[i]).getName());
					initPlayerPermissions(user);
				}
			}
		}
		
		// Runs on the server thread one tick later; until then getPluginPermissions returns
		// whatever the last run left, or an empty list on the first call.
		Bukkit.getScheduler().scheduleSyncDelayedTask(AIOP.instance, new Runnable() {
			
			@Override
			public void run() {
				// Cleared so that running initPermissions again does not append a second copy of
				// every name.
				pluginPermissions.clear();
				pluginPermissions.add("aiop.command.rank");
				pluginPermissions.add("aiop.command.aiop");
				pluginPermissions.add("aiop.command.ban");
				pluginPermissions.add("aiop.command.kick");
				pluginPermissions.add("aiop.command.broadcast");
				pluginPermissions.add("aiop.command.broadcast.colors");
				pluginPermissions.add("aiop.command.calculate");
				pluginPermissions.add("aiop.command.control");
				pluginPermissions.add("aiop.command.feed");
				pluginPermissions.add("aiop.command.fly");
				pluginPermissions.add("aiop.command.gamemode");
				pluginPermissions.add("aiop.command.gmc");
				pluginPermissions.add("aiop.command.gma");
				pluginPermissions.add("aiop.command.gms");
				pluginPermissions.add("aiop.command.gmsp");
				pluginPermissions.add("aiop.command.item");
				pluginPermissions.add("aiop.command.item.set.displayname.colors");
				pluginPermissions.add("aiop.command.heal");
				pluginPermissions.add("aiop.command.kill");
				pluginPermissions.add("aiop.command.setspawn");
				pluginPermissions.add("aiop.command.tp");
				pluginPermissions.add("aiop.command.tp.others");
				pluginPermissions.add("aiop.command.unban");
				pluginPermissions.add("aiop.command.vanish");
				pluginPermissions.add("aiop.command.nickname.others");
				pluginPermissions.add("aiop.command.nickname.colors");
				pluginPermissions.add("aiop.command.enderchest.others");
				pluginPermissions.add("aiop.command.invsee");
				pluginPermissions.add("aiop.command.chat");
				pluginPermissions.add("aiop.command.mute");
				pluginPermissions.add("aiop.command.speed");
				pluginPermissions.add("aiop.command.flyspeed");
				pluginPermissions.add("aiop.command.walkspeed");
				pluginPermissions.add("aiop.command.fireball");
				pluginPermissions.add("aiop.command.powertool");
				pluginPermissions.add("aiop.command.lightning");
				pluginPermissions.add("aiop.command.nickname.others");
				pluginPermissions.add("aiop.command.spawn");
				pluginPermissions.add("aiop.command.balance");
				pluginPermissions.add("aiop.command.pay");
				pluginPermissions.add("aiop.command.tpa");
				pluginPermissions.add("aiop.command.tpyes");
				pluginPermissions.add("aiop.command.tpno");
				pluginPermissions.add("aiop.command.msg");
				pluginPermissions.add("aiop.command.msg.colors");
				pluginPermissions.add("aiop.command.reply");
				pluginPermissions.add("aiop.command.ping");
				pluginPermissions.add("aiop.command.setmaxhealth");
				pluginPermissions.add("aiop.command.warp");
				pluginPermissions.add("aiop.command.setwarp");
				pluginPermissions.add("aiop.command.delwarp");
				pluginPermissions.add("aiop.command.setmaxhealth");
				pluginPermissions.add("aiop.command.warps");
				pluginPermissions.add("aiop.command.home");
				pluginPermissions.add("aiop.command.sethome");
				pluginPermissions.add("aiop.command.kit");
				pluginPermissions.add("aiop.command.addkit");
				pluginPermissions.add("aiop.command.delkit");
				pluginPermissions.add("aiop.command.kits");
				pluginPermissions.add("aiop.command.sudo");
				pluginPermissions.add("aiop.command.back");
				pluginPermissions.add("aiop.command.afk");
				pluginPermissions.add("aiop.sign.colors");
				pluginPermissions.add("aiop.sign.placeholders");

				// Plugins
				if (CompatibilityUtils.isPluginEnabled("BlockBall", "com.github.shynixn.blockball.bukkit.BlockBallPlugin")) {
					pluginPermissions.add("blockball.command.admin");
					pluginPermissions.add("blockball.command.reload");
					pluginPermissions.add("blockball.command.staff");
					pluginPermissions.add("blockball.command.use");
					
					pluginPermissions.add("blockball.game.join.all");
					pluginPermissions.add("blockball.game.spectate.all");
				}

				// Bukkit Command
				pluginPermissions.add("bukkit.command.version");
				pluginPermissions.add("bukkit.command.plugins");
				pluginPermissions.add("bukkit.command.help");
				pluginPermissions.add("bukkit.command.reload");
				pluginPermissions.add("bukkit.command.timings");
				
				// Minecraft Command
				pluginPermissions.add("minecraft.command.advancement");
				pluginPermissions.add("minecraft.command.ban");
				pluginPermissions.add("minecraft.command.ban-ip");
				pluginPermissions.add("minecraft.command.banlist");
				pluginPermissions.add("minecraft.command.clear");
				pluginPermissions.add("minecraft.command.debug");
				pluginPermissions.add("minecraft.command.defaultgamemode");
				pluginPermissions.add("minecraft.command.deop");
				pluginPermissions.add("minecraft.command.difficulty");
				pluginPermissions.add("minecraft.command.effect");
				pluginPermissions.add("minecraft.command.enchant");
				pluginPermissions.add("minecraft.command.gamemode");
				pluginPermissions.add("minecraft.command.gamerule");
				pluginPermissions.add("minecraft.command.give");
				pluginPermissions.add("minecraft.command.help");
				pluginPermissions.add("minecraft.command.kick");
				pluginPermissions.add("minecraft.command.kill");
				pluginPermissions.add("minecraft.command.list");
				pluginPermissions.add("minecraft.command.me");
				pluginPermissions.add("minecraft.command.op");
				pluginPermissions.add("minecraft.command.pardon");
				pluginPermissions.add("minecraft.command.pardon-ip");
				pluginPermissions.add("minecraft.command.playsound");
				pluginPermissions.add("minecraft.command.save-all");
				pluginPermissions.add("minecraft.command.save-off");
				pluginPermissions.add("minecraft.command.save-on");
				pluginPermissions.add("minecraft.command.say");
				pluginPermissions.add("minecraft.command.scoreboard");
				pluginPermissions.add("minecraft.command.seed");
				pluginPermissions.add("minecraft.command.setblock");
				pluginPermissions.add("minecraft.command.fill");
				pluginPermissions.add("minecraft.command.setidletimeout");
				pluginPermissions.add("minecraft.command.setworldspawn");
				pluginPermissions.add("minecraft.command.spawnpoint");
				pluginPermissions.add("minecraft.command.spreadplayers");
				pluginPermissions.add("minecraft.command.stop");
				pluginPermissions.add("minecraft.command.summon");
				pluginPermissions.add("minecraft.command.tell");
				pluginPermissions.add("minecraft.command.tellraw");
				pluginPermissions.add("minecraft.command.testfor");
				pluginPermissions.add("minecraft.command.testforblock");
				pluginPermissions.add("minecraft.command.time");
				pluginPermissions.add("minecraft.command.toggledownfall");
				pluginPermissions.add("minecraft.command.tp");
				pluginPermissions.add("minecraft.command.weather");
				pluginPermissions.add("minecraft.command.whitelist");
				pluginPermissions.add("minecraft.command.xp");

				// Every permission declared in each loaded plugin's description is appended, so a
				// name already listed above can appear again.
				for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
					List<Permission> perms = p.getDescription().getPermissions();
					if (perms != null) {
						for (Permission perm : perms) {
							pluginPermissions.add(perm.getName());
						}
					}
				}
			}
		}, 1L);
	}
	
	/**
	 * Returns the live list, not a copy, so callers see the delayed rebuild, and any change a
	 * caller makes is shared.
	 */
	public static List<String> getPluginPermissions() {
		return pluginPermissions;
	}
	
	/**
	 * Writes to the data config and saves it, but does not refresh the rank cache. Adding a
	 * permission that is already present stores it twice.
	 */
	public static void addPermissionToGroup(String group, String permission) {
		// The group name is lowercased for the path, so Admin and admin both edit
		// ranks.admin.permissions.
		List<String> actualPermissions = ConfigUtils.getDataConfig().getStringList("ranks." + group.toLowerCase() + ".permissions");
		// When no list is found, the permission starts a new one.
		if (actualPermissions == null) {
			actualPermissions = new ArrayList<>();
		}
		
		actualPermissions.add(permission);
		
		ConfigUtils.getDataConfig().set("ranks." + group.toLowerCase() + ".permissions", actualPermissions);
		ConfigUtils.saveDataConfig();
	}
	
	/**
	 * Lowercases the group like addPermissionToGroup and, like it, saves the data config without
	 * touching the cache or any attachment.
	 */
	public static void removePermissionToGroup(String group, String permission) {
		List<String> actualPermissions = ConfigUtils.getDataConfig().getStringList("ranks." + group.toLowerCase() + ".permissions");
		if (actualPermissions == null) {
			actualPermissions = new ArrayList<>();
		}
		
		// List.remove drops only the first matching entry: a permission stored twice keeps one
		// copy, and one that is absent leaves the list unchanged, though the list is still written
		// and saved.
		actualPermissions.remove(permission);
		
		ConfigUtils.getDataConfig().set("ranks." + group.toLowerCase() + ".permissions", actualPermissions);
		ConfigUtils.saveDataConfig();
	}
	
	/**
	 * Each call creates a new attachment and removes the one an earlier call gave, so a player
	 * set up again keeps only the permissions the rank has now.
	 */
	public static void initPlayerPermissions(User user) {
		PermissionAttachment pa = user.createAttachment(AIOP.instance);
		
		// Map.put returns the attachment from this UUID's previous setup, which is then detached
		// so its permissions stop applying.
		PermissionAttachment old = playerPermissions.put(user.getBukkitPlayer().getUniqueId(), pa);
		if (old != null) {
			old.remove();
		}
		
		// Must follow the put above, since addPermissionsToPlayer looks up the attachment by this
		// player's UUID.
		addPermissionsToPlayer(user);
	}
	
	/**
	 * Reads one rank's own list; the group is lowercased, so an inherit value of Member reads
	 * ranks.member.permissions.
	 */
	private static List<String> getPermissionsWithoutInherit(String group) {
		return ConfigUtils.getDataConfig().getStringList("ranks." + group.toLowerCase() + ".permissions");
	}
	
	/**
	 * Builds a rank's list from its own permissions followed by those of the rank named in
	 * inherit. Example: mod lists [kick] and inherits user, which lists [home]; the result is
	 * [kick, home]. Only one level is merged, because the parent is read with
	 * getPermissionsWithoutInherit, so the parent's own inherit is not followed. With no inherit
	 * key the rank's own list is returned.
	 */
	public static List<String> getPermissions(String group) {
		List<String> perms = ConfigUtils.getDataConfig().getStringList("ranks." + group.toLowerCase() + ".permissions");
		String inherit = ConfigUtils.getDataConfig().getString("ranks." + group.toLowerCase() + ".inherit");
		if (perms != null && inherit != null) {
			List<String> superInherits = getPermissionsWithoutInherit(inherit);
			if (superInherits != null) {
				for (String superInherit : superInherits) {
					perms.add(superInherit);
				}
				
				return perms;
			}
		}
		
		return perms;
	}
	
	/**
	 * Grants each cached permission of the player's rank on the attachment stored for the player's
	 * UUID, so initPlayerPermissions must have run for that player first.
	 */
	public static void addPermissionsToPlayer(User user) {
		String group = user.getRank();
		
		// A rank missing from the cache, such as one that was not under ranks at the last
		// initPermissions, grants nothing.
		List<String> perms = groupPermissions.get(group);
		
		if (perms != null) {
			PermissionAttachment pa = playerPermissions.get(user.getBukkitPlayer().getUniqueId());
			for (String perm : perms) {
				// Permissions for which user.hasPermission is already true are not set on this
				// attachment.
				if (!user.hasPermission(perm)) {
					pa.setPermission(perm, true);
				}
			}
			
			playerPermissions.put(user.getBukkitPlayer().getUniqueId(), pa);
		} else {
			return;
		}
	}
}
