/*
 * Routes item use to powertool commands and to registered item callbacks. On an interact, each
 * command the player has bound to the held material runs, with an empty hand treated as AIR. The
 * ItemListener mapped to the item in Item's static registry is then called. An inventory click on
 * a registered item calls its menu handler and cancels the click.
 */
package com.valbetor.minkizz.listeners;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.Item;
import com.valbetor.minkizz.utils.ItemListener;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ItemListeners implements Listener {

    @EventHandler
    public void onItemInteract(PlayerInteractEvent e) {
        User user = new User(e.getPlayer());

        if (e.getItem() != null) {
            Item item = new Item(e.getItem());

            // A null result means no commands are bound to this material.
            List<String> powertoolCommands = user.getCommandsForPowertool(item.getType());
            if (powertoolCommands != null) {
                for (String command : powertoolCommands) {
                    user.executeCommand(command);
                }
            }

            // The map lookup matches this new wrapper against the registry keys through Item's
            // equals and hashCode.
            if (Item.getItemListeners().containsKey(item)) {
                ItemListener itemListener = Item.getItemListeners().get(item);

                itemListener.onInteract(user, item);
            }
        } else {
            // An empty hand still runs commands bound to AIR but never reaches an item callback.
            Item item = new Item(Material.AIR);
            List<String> powertoolCommands = user.getCommandsForPowertool(item.getType());
            if (powertoolCommands != null) {
                for (String command : powertoolCommands) {
                    user.executeCommand(command);
                }
            }
        }
    }

    @EventHandler
    public void onItemClick(InventoryClickEvent e) {
        User user = new User((Player) e.getWhoClicked());

        // Empty slots and air are skipped before any registry lookup.
        if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
            Item item = new Item(e.getCurrentItem());

            if (Item.getItemListeners().containsKey(item)) {
                ItemListener itemListener = Item.getItemListeners().get(item);

                itemListener.onMenuClick(user);
                // Cancelling keeps the registered item from being taken or moved by the click.
                e.setCancelled(true);
            }
        }
    }

}
