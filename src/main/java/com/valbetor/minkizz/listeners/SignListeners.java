/*
 * Turns '&' colour codes on edited signs into real colours, but only when the config allows it and
 * the editor holds the configured permission.
 */
package com.valbetor.minkizz.listeners;

import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignListeners implements Listener {

    @EventHandler
    public void onSignEdit(SignChangeEvent e) {
        Player p = e.getPlayer();

        if (!ConfigUtils.getConfig().getBoolean("events.on-sign-edit.colors.allow-colors") ||
                !p.hasPermission(ConfigUtils.getPermissionForColorsInSigns()))
            return;

        int lineNumber = 0;
        for (String line : e.getLines()) {
            line = ChatColor.translateAlternateColorCodes('&', line);
            e.setLine(lineNumber, line);
            lineNumber++;
        }
    }
}
