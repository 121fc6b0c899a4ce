package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.KitManager;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;

/**
 * Kit command for players only. The first argument names the kit, and the console gets the
 * not-available message.
 */
public class KitCommand extends Command {

    public KitCommand() {
        super("kit");
    }

    @Override
    public void userExecute(User player, String cmdName, String alias, String[] args, String label, String sublevel, String sublevel2, String sublevel3, String sublevel4) {
        if (args.length == 0) {
            player.sendMessage(CommandUtils.getSubcommands(cmdName, label, sublevel));
            return;
        }

        Inventory kit = KitManager.getKit(label);

        // A kit whose slot 0 is empty is treated as nonexistent, even if later slots hold items.
        if (kit.firstEmpty() == 0) {
            player.sendMessage(CommandUtils.getCommandMessage("kit.errors.this-kit-does-not-exist", label));
            return;
        }

        player.setInventory(kit);
        player.sendMessage(CommandUtils.getCommandMessage("kit.you-got-the-kit", label));
    }

    @Override
    public void consoleExecute(String cmdName, String alias, String[] args, String label, String sublevel, String sublevel2, String sublevel3, String sublevel4) {
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdName)));
    }

}
