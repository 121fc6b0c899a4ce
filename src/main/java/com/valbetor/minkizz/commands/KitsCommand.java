package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Lists the kit names found directly under the "kits" section of the kits config, both to players
 * and to the console.
 */
public class KitsCommand extends Command {

    public KitsCommand() {
        super("kits");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        ConfigurationSection kitsSection = ConfigUtils.getKitsConfig().getConfigurationSection("kits");

        // A missing "kits" section and an empty one both lead to the same no-existing-kits
        // message.
        if (kitsSection == null) {
            user.sendMessage(CommandUtils.getCommandMessage("kits.errors.no-existing-kits"));
            return;
        }

        List<String> kitsList = new ArrayList<>();

        // getKeys(false) returns only direct children, so nested keys inside a kit definition are
        // never listed as kits.
        for (String key : kitsSection.getKeys(false)) {
            kitsList.add(key);
        }

        if (kitsList.isEmpty()) {
            user.sendMessage(CommandUtils.getCommandMessage("kits.errors.no-existing-kits"));
            return;
        }

        // The list's toString gives the bracketed form, e.g. kits "starter" and "pvp" become
        // "[starter, pvp]".
        user.sendMessage(CommandUtils.getCommandMessage("kits.message", kitsList.toString()));
    }

    /**
     * Allows a command to be run at the console.
     *
     * @param cmdExact The command name.
     * @param msg The command's alias used to execute a command.
     * @param args  All the arguments without the sublevels. [The command/player name..., sublevel, sublevel...]
     * @param arg0 The very first argument provided on the executed command. [player/command name]
     * @param arg1     The first sublevel.
     * @param arg2     The second sublevel.
     * @param arg3     The third sublevel.
     * @param arg4     The fourth sublevel.
     */
    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // The console path repeats the player logic, but color codes are stripped for plain text
        // output.
        ConfigurationSection kitsSection = ConfigUtils.getKitsConfig().getConfigurationSection("kits");

        if (kitsSection == null) {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kits.errors.no-existing-kits")));
            return;
        }

        List<String> kitsList = new ArrayList<>();

        for (String key : kitsSection.getKeys(false)) {
            kitsList.add(key);
        }

        if (kitsList.isEmpty()) {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kits.errors.no-existing-kits")));
            return;
        }

        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("kits.message", kitsList.toString())));
    }

}
