/*
 * Reacts to player and entity events with behaviour driven by the main, bans and data config
 * files. Login checks the bans file, while join, respawn and quit set messages, spawn teleports,
 * inventory clearing, money changes and AFK resets. Every move keeps the control pairs stored
 * under players.<name>.temp in step and ends AFK. Damage events store the last damager in a field
 * that the next death message reads, so a death message depends on whichever damage event fired
 * before it. Handlers that need the player wrap it in a fresh User built from the name or the
 * entity.
 */
package com.valbetor.minkizz.listeners;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.CompatibilityUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.EconomyUtils;
import com.valbetor.minkizz.utils.InventoryUtils;
import com.valbetor.minkizz.utils.LocationUtils;
import com.valbetor.minkizz.utils.PermissionUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffectType;

public class PlayerListeners implements Listener {

    /**
     * Cancelling stops the change and the level is also forced to 20, the vanilla maximum, so
     * while the option is on, food never drops.
     */
    @EventHandler
    public void onHungerLose(FoodLevelChangeEvent e) {
        // Refill hunger
        if (ConfigUtils.getConfig().getBoolean("events.on-hunger-lose.refill-hunger")) {
            e.setCancelled(true);
            e.setFoodLevel(20);
        }
    }

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent e) {
        // A ban counts only when bannedBy.name, bannedBy.nickname and reason are all present under
        // the lowercased account name, or all present under the lowercased display name; a partial
        // entry lets the player in.
        User player = new User(e.getPlayer().getName());

        // Check ban
        if ((ConfigUtils.getBansConfig().getString("bans." + player.getName().toLowerCase() + ".bannedBy.name") != null &&
            ConfigUtils.getBansConfig().getString("bans." + player.getName().toLowerCase() + ".bannedBy.nickname") != null &&
            ConfigUtils.getBansConfig().getString("bans." + player.getName().toLowerCase() + ".reason") != null)
            ||
            (ConfigUtils.getBansConfig().getString("bans." + player.getDisplayName().toLowerCase() + ".bannedBy.name") != null &&
            ConfigUtils.getBansConfig().getString("bans." + player.getDisplayName().toLowerCase() + ".bannedBy.nickname") != null &&
             ConfigUtils.getBansConfig().getString("bans." + player.getDisplayName().toLowerCase() + ".reason") != null)) {
            // The kick text is the ban prefix built from the banner's name followed by the stored
            // reason, both read under the lowercased account-name key.
            e.disallow(PlayerLoginEvent.Result.KICK_BANNED, CommandUtils.getBanPrefix(ConfigUtils.getBansConfig().getString("bans." + player.getName().toLowerCase() + ".bannedBy.name"), player) +
                                                        ConfigUtils.getBansConfig().getString("bans." + player.getName().toLowerCase() + ".reason"));
        }
    }

    /**
     * Damager from the latest EntityDamageByEntityEvent anywhere on the server, for any victim;
     * onPlayerDeath passes it to the death message, and it is null until the first such event.
     */
    private Entity latestDamager;

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        User player = new User(e.getPlayer().getName());

        // Spectate
        String controlledBy = ConfigUtils.getDataConfig().getString("players." + player.getName().toLowerCase() + ".temp.controlledBy");
        // controlledBy names who controls this player and controlledPlayer names whom this player
        // controls; each side of a pair holds the other's name, so every reset clears the entry on
        // both players.
        String controlledPlayer = ConfigUtils.getDataConfig().getString("players." + player.getName().toLowerCase() + ".temp.controlledPlayer");

        if (controlledBy != null) {
            User controlledByUser = new User(controlledBy);
            // When the controller has left, both halves of the link are cleared and saved;
            // otherwise the move is cancelled so the controlled player cannot walk on their own.
            if (controlledByUser.isOffline()) {
                // Reset data if a player is offline
                ConfigUtils.getDataConfig().set("players." + player.getName().toLowerCase() + ".temp.controlledBy", null);
                ConfigUtils.getDataConfig().set("players." + controlledBy.toLowerCase() + ".temp.controlledPlayer", null);
                ConfigUtils.saveDataConfig();
            } else {
                e.setCancelled(true);
            }
        } else {
            // With no controller the key is still set to null and the data file saved, on every
            // move event.
            ConfigUtils.getDataConfig().set("players." + player.getName().toLowerCase() + ".temp.controlledBy", null);
            ConfigUtils.saveDataConfig();
        }

        if (controlledPlayer != null) {
            User controlledPlayerUser = new User(controlledPlayer);
            if (controlledPlayerUser.isOffline()) {
                // Reset data if a player is offline; the controller gets back its own inventory and
                // visibility, as on a control stop.
                ConfigUtils.getDataConfig().set("players." + player.getName().toLowerCase() + ".temp.controlledPlayer", null);
                ConfigUtils.getDataConfig().set("players." + controlledPlayer.toLowerCase() + ".temp.controlledBy", null);
                // The controller's inventory was stored under temp.oldInventory.contents; it is
                // restored first and the stored copy is removed afterwards.
                player.setInventory(InventoryUtils.toContents(ConfigUtils.getDataConfig().get("players." + player.getName().toLowerCase() + ".temp.oldInventory.contents")));
                player.removePotionEffect(PotionEffectType.INVISIBILITY);
                ConfigUtils.getDataConfig().set("players." + player.getName().toLowerCase() + ".temp.oldInventory", null);
                ConfigUtils.saveDataConfig();
            } else {
                // While both are online, each move of the controller calls teleport on the
                // controlled user with the controller as the target.
                controlledPlayerUser.teleport(player);
            }
        } else {
            ConfigUtils.getDataConfig().set("players." + player.getName().toLowerCase() + ".temp.controlledPlayer", null);
            ConfigUtils.saveDataConfig();
        }

        // Player is AFK
        if (player.isAFK()) {
            Location from = e.getFrom();
            Location to = e.getTo();
            // Distance is the straight-line block distance from the old to the new position, so
            // turning the head alone (distance 0) keeps the AFK flag, and so does any step of 0.1
            // or less.
            if (from.distance(to) > 0.1) {
                player.setIsAFK(false);
                Bukkit.broadcastMessage(CommandUtils.getCommandMessage("afk.broadcast.player-is-not-longer-afk", player.getName()));
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        User player = new User(e.getPlayer().getName());

        // Join Message
        e.setJoinMessage(ConfigUtils.getJoinMessage(player));

        // Player is AFK
        if (player.isAFK()) {
            // AFK is cleared silently here, with no broadcast, unlike the move handler.
            player.setIsAFK(false);
        }

        // Teleport players to spawn
        if (ConfigUtils.getConfig().getBoolean("events.on-player-join.teleport-to-spawn") &&
                LocationUtils.getServerSpawn() != null)
            player.teleport(LocationUtils.getServerSpawn());

        // Clear the player's inventory
        if (ConfigUtils.getConfig().getBoolean("events.on-player-join.clear-inventory"))
            player.clearInventory();

        // Set player's nickname
        String nickname = ConfigUtils.getDataConfig().getString("players." + player.getName().toLowerCase() + ".nickname");
        if (nickname != null) {
            // A stored nickname is reapplied on each join; without one the current name is left
            // unchanged.
            player.setNickname(nickname);
        }

        // Set player's money
        EconomyUtils.parseMoneyChange(ConfigUtils.getMoneyChangeOnPlayerJoin(), player);

        // Manage permissions
        PermissionUtils.initPlayerPermissions(player);

        // Save enderchest contents
        ConfigUtils.getDataConfig().set("players." + player.getName().toLowerCase() + ".enderchest.contents", player.getEnderChest().getContents());
        ConfigUtils.saveDataConfig();

        // Send the MOTD on the next tick
        Bukkit.getScheduler().runTask(AIOP.instance, new Runnable() {
            @Override
            public void run() {
                player.sendMessage(ConfigUtils.getServerMOTD(player));
            }
        });

        // Welcome
        if (!player.getBukkitPlayer().hasPlayedBefore()) {
            String broadcastMessage = ConfigUtils.getConfig().getString("chat.welcome-broadcast");
            // A missing welcome-broadcast key ends the handler early; this is the last step, so
            // nothing else is skipped.
            if (broadcastMessage == null)
                return;

            broadcastMessage = ChatColor.translateAlternateColorCodes('&', broadcastMessage);

            // Placeholders are expanded only when PlaceholderAPI is loaded, after the '&' colour
            // codes have already been translated.
            if (CompatibilityUtils.isPluginEnabled("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"))
                broadcastMessage = PlaceholderAPI.setPlaceholders(player.getBukkitPlayer(), broadcastMessage);

            // %arg1% then becomes the player's name; for example, '&aWelcome %arg1%!' for Steve
            // broadcasts a green 'Welcome Steve!'.
            broadcastMessage = broadcastMessage.replaceAll("%arg1%", player.getName());

            Bukkit.broadcastMessage(broadcastMessage);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // AFK is reset on quit, so a player who rejoins does not start out flagged.
        User player = new User(e.getPlayer().getName());

        // Quit Message
        e.setQuitMessage(ConfigUtils.getQuitMessage(player));

        // Player is AFK
        if (player.isAFK())
            player.setIsAFK(false);
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        User player = new User(e.getPlayer().getName());

        // Teleport player to spawn when he respawns
        if (ConfigUtils.getConfig().getBoolean("events.on-player-respawn.teleport-to-spawn") &&
                LocationUtils.getServerSpawn() != null)
            e.setRespawnLocation(LocationUtils.getServerSpawn());

        // Clear the player's inventory
        if (ConfigUtils.getConfig().getBoolean("events.on-player-respawn.clear-inventory"))
            player.clearInventory();

        // Set player's money
        EconomyUtils.parseMoneyChange(ConfigUtils.getMoneyChangeOnPlayerRespawn(), player);
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        // Overwritten on every entity-on-entity hit, whoever the victim is, and never cleared.
        latestDamager = e.getDamager();
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        // Built from the Player entity rather than a name; the latest location is stored before
        // the death message is built.
        User player = new User(e.getEntity());

        // Set player latest location
        player.setLatestLocation();

        // Death Message
        e.setDeathMessage(ConfigUtils.getDeathMessage(player, latestDamager, e));
    }
}
