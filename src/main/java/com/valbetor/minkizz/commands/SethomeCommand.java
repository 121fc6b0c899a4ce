/*
 * Saves the player's home through LocationUtils.setHome and confirms it with a configured message;
 * the console cannot use the command and gets a color-stripped not-available message instead.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.LocationUtils;

import org.bukkit.ChatColor;

public class SethomeCommand extends Command {

    public SethomeCommand() {
        super("sethome");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {

        LocationUtils.setHome(user);
        user.sendMessage(CommandUtils.getCommandMessage("sethome.you-set-your-home"));
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Console output goes to standard out with color codes removed.
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }

}
