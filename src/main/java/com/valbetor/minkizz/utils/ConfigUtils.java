/*
 * Gives static access to the plugin's config files through AIOP.instance and builds player-facing
 * text from configurable templates. Each text builder reads a template (or a list of them) from
 * the main config and falls back to a built-in default when it is missing. It then turns & color
 * codes into section codes, replaces %...% placeholders with values from the User or the entities
 * involved, and passes the text through PlaceholderAPI when that plugin is enabled; the order of
 * these steps differs between builders, as noted below. The death message builder also picks a
 * template list by damage cause and chooses one entry at random.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.User;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.apache.commons.lang3.StringUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class ConfigUtils {
    
    /* Kits START */
    
    public static FileConfiguration getKitsConfig() {
        // Each getter and saver in these config sections only forwards to AIOP.instance, so that
        // static instance must be set before any of them is called.
        return AIOP.instance.getKitsConfig();
    }
    
    public static void saveKitsConfig() {
        AIOP.instance.saveKitsConfig();
    }
    
    /* Kits END */
    
    /* Bans START */
    
    public static FileConfiguration getBansConfig() {
        return AIOP.instance.getBansConfig();
    }
    
    public static void saveBansConfig() {
        AIOP.instance.saveBansConfig();
    }
    
    /* Bans END */
    
    /* Custom Commands START */
    
    public static FileConfiguration getCommandsConfig() {
        return AIOP.instance.getCommandsConfig();
    }
    
    public static void saveCommandsConfig() {
        AIOP.instance.saveCommandsConfig();
    }
    
    /* Custom Commands END */
    
    /* Data START */
    
    public static FileConfiguration getDataConfig() {
        return AIOP.instance.getDataConfig();
    }
    
    public static void saveDataConfig() {
        AIOP.instance.saveDataConfig();
    }
    
    /* Data END */
    
    /* Config START */
    
    public static FileConfiguration getConfig() {
        return AIOP.instance.getConfig();
    }
    
    public static void saveConfig() {
        AIOP.instance.saveConfig();
    }
    
    /* Config END */
    
    /* Events START */
    
    /* on-player-join START */
    
    public static String getMoneyChangeOnPlayerJoin() {
        // Returns the raw money-change text for joins; a missing key yields '+0', which under
        // EconomyUtils.parseMoneyChange's rules adds zero and leaves the balance unchanged.
        String moneyChange = AIOP.instance.getConfig().getString("events.on-player-join.moneyChange");
        if (moneyChange == null)
            moneyChange = "+0";
        return moneyChange;
    }
    
    /* on-player-join END */
    
    /* on-player-respawn START */
    
    public static String getMoneyChangeOnPlayerRespawn() {
        // Same lookup for respawns, with the same '+0' default that changes nothing.
        String moneyChange = AIOP.instance.getConfig().getString("events.on-player-respawn.moneyChange");
        if (moneyChange == null)
            moneyChange = "+0";
        return moneyChange;
    }
    
    /* on-player-respawn END */
    
    /* Events END */
    
    public static String getServerMOTD(User user) {
        // Color codes are translated before the names are inserted, so an & inside a nickname
        // stays literal; PlaceholderAPI runs last, on the finished text.
        String format = getConfig().getString("general.server-motd");
        
        if (format == null)
            format = "Welcome back, §9§l%player_nickname%§r.";
        
        format = ChatColor.translateAlternateColorCodes('&', format);
        
        format = format.replace("%player_nickname%", user.getNickname());
        format = format.replace("%player_name%", user.getName());
        
        if (CompatibilityUtils.isPluginEnabled("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"))
            format = PlaceholderAPI.setPlaceholders(user.getBukkitPlayer(), format);
        
        return format;
    }
    
    /* Sign Editing START */
    
    public static String getPermissionForColorsInSigns() {
        // Returns the permission node that allows color codes on signs, defaulting to
        // aiop.sign.colors when unset.
        String perm = getConfig().getString("events.on-sign-edit.colors.permission-for-colors");
        
        if (perm == null)
            perm = "aiop.sign.colors";
        
        return perm;
    }
    
    /* Sign Editing END */
    
    /* Chat Formatting START */
    
    public static String getNicknamesPrefix() {
        // The prefix marks a custom nickname in chat; getChatFormat prepends it only when the user
        // has a nickname.
        String prefix = getConfig().getString("chat.nicknames-prefix");
        if (prefix == null)
            prefix = "~";
        return prefix;
    }
    
    /**
     * Builds one chat line: the template gets its colors first, then the name, message, location,
     * health and rank values, then PlaceholderAPI. The message is inserted with its percent signs
     * masked, so tokens a player types, such as %player_health%, are not expanded by the later
     * replacements or by PlaceholderAPI.
     */
    public static String getChatFormat(User user, String msg) {
        String format = getConfig().getString("chat.chat-format");
        
        if (format == null)
            format = "%player_rank_prefix%§7%player_nickname%§r §8>> §f%message%";
        
        format = ChatColor.translateAlternateColorCodes('&', format);
        
        // Operators get the operator color prefix before both names; for a nicknamed operator the
        // order is operator prefix, then nickname prefix, e.g. §4~Bob with the defaults.
        if (user.isOp()) {
            if (user.hasNickname())
                format = format.replace("%player_nickname%", getOperatorsNamePrefix() + getNicknamesPrefix() + user.getNickname());
            else
                format = format.replace("%player_nickname%", getOperatorsNamePrefix() + user.getNickname());
            format = format.replace("%player_name%", getOperatorsNamePrefix() + user.getName());
        } else {
            // Without a nickname, the %player_nickname% slot still gets getNickname(), just
            // without the nickname prefix.
            if (user.hasNickname())
                format = format.replace("%player_nickname%", getNicknamesPrefix() + user.getNickname());
            else
                format = format.replace("%player_nickname%", user.getNickname());
            format = format.replace("%player_name%", user.getName());
        }
        
        // Masking scheme: any literal 000percent000 in the template moves to 001percent001, and
        // any ___percent___ moves to 000percent000. This frees ___percent___ to stand for the
        // message's percent signs; the two replaceAll calls after the substitutions shift the
        // template's own text back.
        format = format.replaceAll("000percent000", "001percent001");
        format = format.replaceAll("___percent___", "000percent000");
        // Each % in the message becomes ___percent___ and stays that way in the returned string;
        // e.g. 'I'm 50% done' comes back as 'I'm 50___percent___ done'.
        format = format.replace("%message%", msg.replaceAll("%", "___percent___"));
        // Coordinates are cast to int, which truncates toward zero, so an x of -12.7 prints as
        // -12.
        format = format.replace("%player_location_x%", (int) user.getLocation().getX() + "");
        format = format.replace("%player_location_y%", (int) user.getLocation().getY() + "");
        format = format.replace("%player_location_z%", (int) user.getLocation().getZ() + "");
        format = format.replace("%player_location_world%", user.getLocation().getWorld().getName());
        // Health is shown through CommandUtils.getOptimalNumberDisplay instead of as the raw
        // double.
        format = format.replace("%player_health%", CommandUtils.getOptimalNumberDisplay(user.getHealthLevel()));
        format = format.replace("%player_rank_prefix%", RankManager.getRankPrefix(user.getRank()));
        format = format.replace("%player_rank_exact%", user.getRank());
        
        // Undoes the masking shift in reverse order. If the second call ran first, the restored
        // 000percent000 would then be turned into ___percent___ as well.
        format = format.replaceAll("000percent000", "___percent___");
        format = format.replaceAll("001percent001", "000percent000");
        
        if (CompatibilityUtils.isPluginEnabled("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"))
            format = PlaceholderAPI.setPlaceholders(user.getBukkitPlayer(), format);
        
        return format;
    }
    
    /**
     * Color prefix put before operator names in chat; it defaults to §4, and & codes are
     * translated, so config values can use either form.
     */
    public static String getOperatorsNamePrefix() {
        String format = AIOP.instance.getConfig().getString("chat.operators-name-prefix");
        
        if (format == null)
            format = "§4";
        
        format = ChatColor.translateAlternateColorCodes('&', format);
        return format;
    }
    
    /* Chat Formatting END */
    
    /* Player Join Message START */
    
    public static String getJoinMessage(User user) {
        // Unlike the MOTD, PlaceholderAPI runs first here, before color translation and the
        // built-in name placeholders, so & codes in the text it inserts are turned into colors
        // too.
        String format = AIOP.instance.getConfig().getString("general.join-message");
        
        if (format == null)
            format = "§7[§a+§7] §f%player_name%";
        
        if (CompatibilityUtils.isPluginEnabled("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"))
            format = PlaceholderAPI.setPlaceholders(user.getBukkitPlayer(), format);
        
        format = ChatColor.translateAlternateColorCodes('&', format);
        format = format.replace("%player_nickname%", user.getNickname());
        format = format.replace("%player_name%", user.getName());
        
        return format;
    }
    
    /* Player Join Message END */
    
    /* Player Quit Message START */
    
    public static String getQuitMessage(User user) {
        // Same steps as the join message; the default text has a red minus instead of the plus.
        String format = AIOP.instance.getConfig().getString("general.quit-message");
        
        if (format == null)
            format = "§7[§c-§7] §f%player_name%";
        
        if (CompatibilityUtils.isPluginEnabled("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"))
            format = PlaceholderAPI.setPlaceholders(user.getBukkitPlayer(), format);
        
        format = ChatColor.translateAlternateColorCodes('&', format);
        format = format.replace("%player_nickname%", user.getNickname());
        format = format.replace("%player_name%", user.getName());
        
        return format;
    }
    
    /* Player Quit Message END */
    
    /* Player Death Message START */
    
    public static String getDeathMessage(User victim, Entity killer, PlayerDeathEvent e) {
        
        // Any NullPointerException while building the detailed message drops to the catch block's
        // generic message. Examples are a victim with no last damage cause, or a null cause
        // reaching the switch.
        try {
            
            EntityDamageEvent.DamageCause damageCause = victim.getLastDamageCause().getCause();
            // These defaults hold when the killer is not a player or holds nothing: weapon name
            // Hand and an AIR stack.
            String weaponName = "Hand";
            ItemStack weapon = new ItemStack(Material.AIR);
            if (killer instanceof Player)
                weapon = ((Player)killer).getInventory().getItemInMainHand();
            // A held item is named by its display name, or by its material constant such as
            // DIAMOND_SWORD when the display name is null, empty or a single space.
            if (weapon != null && !weapon.getType().equals(Material.AIR)) {
                String displayName = weapon.getItemMeta().getDisplayName();
                if (displayName != null) {
                    if (displayName.equals("") || displayName.equals(" "))
                        weaponName = weapon.getType().toString();
                    else
                        weaponName = displayName;
                } else
                    weaponName = weapon.getType().toString();
            }
            // With no killer, the type text stays Nobody and passes unchanged through the
            // capitalizing loop.
            String entityType = "Nobody";
            if (killer != null) {
                entityType = killer.getType().toString().toLowerCase();
                entityType = entityType.replace("_", " ");
            }
            // Title-cases word by word: CAVE_SPIDER becomes cave spider, then 'Cave Spider ', and
            // cutting the trailing space gives 'Cave Spider'.
            String capitalizedString = "";
            for (String word : entityType.split(" "))
                capitalizedString += StringUtils.capitalize(word) + " ";
            capitalizedString = capitalizedString.substring(0, capitalizedString.length() - 1);
            entityType = capitalizedString;
            
            String format = "";
            
            // Each cause reads its own config list and falls back to a built-in list when the key
            // is missing or empty; one entry is then chosen through
            // RandomManager.getRandomFromList.
            switch (damageCause) {
                case ENTITY_ATTACK:
                    // Melee deaths use the player-kill list when the killer is a player and the
                    // entity-kill list otherwise.
                    if (killer instanceof Player) {
                        List<String> formats = AIOP.instance.getConfig().getStringList("general.death-messages.killed-by-player");
                        
                        if (formats == null || formats.isEmpty()) {
                            formats = new ArrayList<>();
                            formats.add("§9§l%victim_name% §fhas been killed by §9§l%killer_name% §fwith §9§l%killer_weapon%§f.");
                        }
                        
                        format = RandomManager.getRandomFromList(formats);
                    } else {
                        List<String> formats = AIOP.instance.getConfig().getStringList("general.death-messages.killed-by-entity");
                        
                        if (formats == null || formats.isEmpty()) {
                            formats = new ArrayList<>();
                            formats.add("§9§l%victim_name% §fhas been killed by a/an §9§l%entity_type%§f.");
                        }
                        
                        format = RandomManager.getRandomFromList(formats);
                    }
                    break;
                // Falling has two built-in defaults, so the message varies even without config.
                case FALL:
                    List<String> formats = AIOP.instance.getConfig().getStringList("general.death-messages.killed-by-falling");
                    
                    if (formats == null || formats.isEmpty()) {
                        formats = new ArrayList<>();
                        formats.add("§9§l%victim_name% §fforgot his parachute!");
                        formats.add("§9§l%victim_name% §fwanted to fly like Superman!");
                    }
                    
                    format = RandomManager.getRandomFromList(formats);
                    break;
                case FIRE:
                    formats = AIOP.instance.getConfig().getStringList("general.death-messages.burned-on-fire");
                    
                    if (formats == null || formats.isEmpty()) {
                        formats = new ArrayList<>();
                        formats.add("§9§l%victim_name% §fburnt to death.");
                    }
                    
                    format = RandomManager.getRandomFromList(formats);
                    break;
                case LAVA:
                    formats = AIOP.instance.getConfig().getStringList("general.death-messages.burned-on-lava");
                    
                    if (formats == null || formats.isEmpty()) {
                        formats = new ArrayList<>();
                        formats.add("§9§l%victim_name% §ftook a lava bath!");
                    }
                    
                    format = RandomManager.getRandomFromList(formats);
                    break;
                case MAGIC:
                    formats = AIOP.instance.getConfig().getStringList("general.death-messages.magic");
                    
                    if (formats == null || formats.isEmpty()) {
                        formats = new ArrayList<>();
                        formats.add("§9§l%victim_name% §fdied of magic!");
                    }
                    
                    format = RandomManager.getRandomFromList(formats);
                    break;
                // Every cause not listed above uses the general list.
                default:
                    formats = AIOP.instance.getConfig().getStringList("general.death-messages.general");
                    
                    if (formats == null || formats.isEmpty()) {
                        formats = new ArrayList<>();
                        formats.add("§9§l%victim_name% §fdied.");
                    }
                    
                    format = RandomManager.getRandomFromList(formats);
                    break;
            }
            
            // Colors are translated on the chosen template before placeholders, so an & in player
            // or item names is left as typed.
            format = ChatColor.translateAlternateColorCodes('&', format);
            
            // All three branches fill the same six placeholders and differ only in the killer
            // values: a player's display name and name, a named mob's custom name and name, or the
            // prettified type for both.
            if (killer instanceof Player) {
                format = format.replace("%victim_nickname%", victim.getDisplayName());
                format = format.replace("%victim_name%", victim.getName());
                format = format.replace("%killer_nickname%", ((Player)killer).getDisplayName());
                format = format.replace("%killer_name%", ((Player)killer).getName());
                format = format.replace("%killer_weapon%", weaponName);
                format = format.replace("%entity_type%", entityType);
            } else {
                // A named mob fills the killer placeholders with its custom name and name.
                // Otherwise, and with no killer at all, both use the prettified entity type.
                if (killer != null && killer.getCustomName() != null && killer.getName() != null) {
                    format = format.replace("%victim_nickname%", victim.getDisplayName());
                    format = format.replace("%victim_name%", victim.getName());
                    format = format.replace("%killer_nickname%", killer.getCustomName());
                    format = format.replace("%killer_name%", killer.getName());
                    format = format.replace("%killer_weapon%", weaponName);
                    format = format.replace("%entity_type%", entityType);
                } else {
                    format = format.replace("%victim_nickname%", victim.getDisplayName());
                    format = format.replace("%victim_name%", victim.getName());
                    format = format.replace("%killer_nickname%", entityType);
                    format = format.replace("%killer_name%", entityType);
                    format = format.replace("%killer_weapon%", weaponName);
                    format = format.replace("%entity_type%", entityType);
                }
            }
            
            // PlaceholderAPI is applied with the victim as the player context.
            if (CompatibilityUtils.isPluginEnabled("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"))
                format = PlaceholderAPI.setPlaceholders(victim.getBukkitPlayer(), format);
            
            return format;
            
        } catch (NullPointerException npe) {
            // The fallback knows only the victim, so only the victim placeholders are filled; any
            // killer or weapon placeholders in the general template remain as written.
            List<String> formats = AIOP.instance.getConfig().getStringList("general.death-messages.general");
            
            if (formats == null) {
                formats = new ArrayList<>();
                formats.add("§9§l%victim_name% §fdied.");
            }
            
            String format = RandomManager.getRandomFromList(formats);
            
            format = ChatColor.translateAlternateColorCodes('&', format);
            format = format.replace("%victim_nickname%", victim.getDisplayName());
            format = format.replace("%victim_name%", victim.getName());
            
            if (CompatibilityUtils.isPluginEnabled("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"))
                format = PlaceholderAPI.setPlaceholders(victim.getBukkitPlayer(), format);
            
            return format;
        }
        
    }
    
    /* Player Death Message END */
    
}
