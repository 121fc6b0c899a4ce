/*
 * Handles the home command, which teleports the sender to the home location returned by
 * LocationUtils and reports when no home is set. Console use only prints a notice.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.LocationUtils;

import org.bukkit.ChatColor;

public class HomeCommand extends Command {

    public HomeCommand() {
        super("home");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // A null home means none is set; the sender is told and is not moved.
        if (LocationUtils.getHome(user) == null) {
            user.sendMessage(CommandUtils.getCommandMessage("home.errors.you-dont-have-a-home"));
            return;
        }

        // The home is looked up a second time here rather than reusing the value from the null
        // check.
        user.teleport(LocationUtils.getHome(user));
        user.sendMessage(CommandUtils.getCommandMessage("home.you-teleported-to-your-home"));
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }
}
