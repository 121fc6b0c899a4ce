/*
 * Cancels every entity-on-entity damage event while events.on-pvp.block-pvp is true, so neither
 * mobs nor players can hurt anything by direct hits.
 */
package com.valbetor.minkizz.listeners;

import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PvPListeners implements Listener {

    @EventHandler
    public void onPvP(EntityDamageByEntityEvent e) {
        // Cancels damage dealt by entities to entities
        if (ConfigUtils.getConfig().getBoolean("events.on-pvp.block-pvp"))
            e.setCancelled(true);
    }
}
