/*
 * Keeps a copy of ender chest contents in the data config and writes edits back to a target
 * player's chest. Opening an ender chest stores the opener's own chest contents under their
 * lower-cased name. On close, a temp flag plus a target name, set elsewhere, make the closed
 * inventory's contents become the target's saved contents, and also the target's live chest if
 * they are online.
 */
package com.valbetor.minkizz.listeners;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.InventoryUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class InventoryListeners implements Listener {

    @EventHandler
    public void onInventoryOpen( InventoryOpenEvent e ) {
        Player player = ( Player ) e.getPlayer();
        Inventory inventory = e.getInventory();

        if( inventory.getType().equals( InventoryType.ENDER_CHEST ) ) {
            // Saved on every open, so the stored copy matches the chest as it was when opened.
            ConfigUtils.getDataConfig().set( "players." + player.getName().toLowerCase() + ".enderchest.contents", player.getEnderChest().getContents() );
            ConfigUtils.saveDataConfig();
        }
    }

    @EventHandler
    public void onInventoryClose( InventoryCloseEvent e ) {
        Player player = ( Player ) e.getPlayer();
        Inventory inventory = e.getInventory();

        if( inventory.getType().equals( InventoryType.ENDER_CHEST ) ) {
            // Both the flag and the target name must be present; otherwise closing changes
            // nothing.
            if( ConfigUtils.getDataConfig().getBoolean( "players." + player.getName().toLowerCase() + ".temp.enderchest.executed" ) ) {
                if( ConfigUtils.getDataConfig().getString( "players." + player.getName().toLowerCase() + ".temp.enderchest.executedOn" ) != null ) {
                    String executedOn = ConfigUtils.getDataConfig().getString( "players." + player.getName().toLowerCase() + ".temp.enderchest.executedOn" );

                    // The whole temp.enderchest section is cleared first, so the flag acts on this
                    // one close only.
                    ConfigUtils.getDataConfig().set( "players." + player.getName().toLowerCase() + ".temp.enderchest", null );
                    ConfigUtils.getDataConfig().set( "players." + executedOn.toLowerCase() + ".enderchest.contents", inventory.getContents() );

                    User user2 = new User( executedOn );
                    // Applied to the live ender chest too when the owner is online.
                    if( user2.isOnline() ) {
                        InventoryUtils.setEnderchest( user2.getEnderChest(), inventory.getContents() );
                    }

                    // Saved once, after both the data entry and any live chest are updated.
                    ConfigUtils.saveDataConfig();
                }
            }
        }
    }
}
