/*
 * Handles the hat command, which moves items into and out of the helmet slot. With no arguments
 * the held item and the sender's current helmet change places. "reset" or "default" as the first
 * argument clears the sender's helmet; a player name as the first argument acts on that player,
 * either clearing their helmet or putting the sender's held item on their head. Any old helmet
 * that is removed is given back through addItem to the inventory of the player who wore it.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class HatCommand extends Command {

    public HatCommand() {
        super("hat");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {

        ItemStack item = user.getInventory().getItemInMainHand();
        // The held slot index is saved so that the old helmet can go back into exactly the slot
        // the new hat was taken from.
        int held = user.getInventory().getHeldItemSlot();

        if (args.length == 0) {
            ItemStack oldHat = user.getInventory().getHelmet();

            // An empty hand means there is nothing to wear, so the helmet is left as it is.
            if (item.getType() == Material.AIR) {
                user.sendMessage(CommandUtils.getCommandMessage("hat.no-item-in-hand"));
                return;
            }

            user.getInventory().setHelmet(item);
            // Swapping in this order keeps both items: the held item becomes the helmet and the
            // previous helmet takes its hand slot.
            user.getInventory().setItem(held, oldHat);
            user.sendMessage(CommandUtils.getCommandMessage("hat.set.hat-set"));
        } else {
            // These keywords are checked before the argument is treated as a player name, so they
            // always mean resetting the sender's own hat.
            if (arg0.equals("reset") || arg0.equals("default")) {
                ItemStack oldHat = user.getInventory().getHelmet();
                // Only a null helmet counts as having no hat here.
                if (oldHat == null) {
                    user.sendMessage(CommandUtils.getCommandMessage("hat.errors.you-dont-have-a-hat"));
                    return;
                }
                user.getInventory().setHelmet(new ItemStack(Material.AIR));
                user.sendMessage(CommandUtils.getCommandMessage("hat.hat-reset"));
                // The removed helmet is added back to the sender's inventory after the slot is set
                // to air.
                user.getInventory().addItem(oldHat);
                return;
            }

            User target = new User(arg0);
            if (target.isOffline()) {
                user.sendMessage(CommandUtils.getCommandMessage("hat.errors.player-is-offline", target.getName()));
                return;
            }

            // Unlike gamemode, this permission is required for any named target, even when the
            // name is the sender's own.
            if (!user.hasPermission("aiop.command.hat.others")) {
                user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
                return;
            }

            // The second argument decides between clearing the target's helmet and giving them the
            // sender's held item.
            if (arg1.equals("reset") || arg1.equals("default")) {
                ItemStack oldHat = target.getInventory().getHelmet();
                if (oldHat == null) {
                    user.sendMessage(CommandUtils.getCommandMessage("hat.errors.player-dont-have-a-hat", arg0));
                    return;
                }
                target.getInventory().setHelmet(new ItemStack(Material.AIR));
                target.sendMessage(CommandUtils.getCommandMessage("hat.hat-reset"));
                user.sendMessage(CommandUtils.getCommandMessage("hat.you-reset-player-hat", arg0));
                // The target's old helmet goes into the target's inventory, not the sender's.
                target.getInventory().addItem(oldHat);
                return;
            }

            // The new hat for another player always comes from the sender's own main hand.
            if (item.getType() == Material.AIR) {
                user.sendMessage(CommandUtils.getCommandMessage("hat.no-item-in-hand"));
                return;
            }

            ItemStack oldHat = target.getInventory().getHelmet();
            target.getInventory().setHelmet(item);
            // The item came from the sender's hand, so that slot is the one emptied
            user.getInventory().setItem(held, new ItemStack(Material.AIR));
            // The target's previous helmet, if any, is put back into the target's inventory.
            if (oldHat != null) {
                target.getInventory().addItem(oldHat);
            }
            if (!user.equals(target)) {
                user.sendMessage(CommandUtils.getCommandMessage("hat.set.you-set-player-hat", target.getName()));
            }
            target.sendMessage(CommandUtils.getCommandMessage("hat.set.hat-set-player", user.getName()));
        }
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Console senders only get the "not available" notice, printed with color codes stripped.
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }
}
