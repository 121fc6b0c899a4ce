/*
 * Handles the invsee command, which opens a named online player's inventory for the sender. The
 * command needs a name, refuses offline targets and the sender's own inventory, and confirms what
 * was opened.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

public class InvseeCommand extends Command {

    public InvseeCommand() {
        super("invsee");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Without a name the sender only gets the usage list.
        if (args.length == 0) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        User target = new User(arg0);

        if (target.isOffline()) {
            user.sendMessage(CommandUtils.getCommandMessage("invsee.errors.player-is-offline", target.getName()));
            return;
        }

        // Viewing oneself is rejected after the offline check, so an offline name always gets the
        // offline message first.
        if (user.equals(target)) {
            user.sendMessage(CommandUtils.getCommandMessage("invsee.errors.you-cant-view-your-inventory", target.getName()));
            return;
        }

        // The inventory object passed here is the target's own inventory as returned by
        // getInventory.
        user.openInventory(target.getInventory());
        user.sendMessage(CommandUtils.getCommandMessage("invsee.you-opened-player-inventory", target.getName()));
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Console use only prints the notice with color codes stripped.
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }
}
