/*
 * Gives a player a stored kit by name. With no argument it shows usage; otherwise it fetches the
 * kit inventory from KitManager, rejects it if the first slot is empty, and copies it to the
 * player. The console only gets a refusal.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.KitManager;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;

public class KitCommand extends Command {

    public KitCommand() {
        super("kit");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (args.length == 0) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        Inventory kit = KitManager.getKit(arg0);

        // firstEmpty() returns 0 only when slot 0 is empty, so a kit whose first slot holds
        // nothing is reported as nonexistent even if later slots hold items.
        if (kit.firstEmpty() == 0) {
            user.sendMessage(CommandUtils.getCommandMessage("kit.errors.this-kit-does-not-exist", arg0));
            return;
        }

        user.setInventory(kit);
        user.sendMessage(CommandUtils.getCommandMessage("kit.you-got-the-kit", arg0));
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }

}
