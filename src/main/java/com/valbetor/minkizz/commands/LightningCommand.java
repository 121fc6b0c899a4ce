package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;

/**
 * With no arguments, lightning strikes the block under the player's cursor. With a name, it
 * strikes that online player.
 */
public class LightningCommand extends Command {

    public LightningCommand() {
        super("lightning");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (args.length == 0) {
            // A null transparent set makes only air see-through. The 1000 is the maximum distance
            // in blocks along the line of sight.
            Location cursorLoc = user.getBukkitPlayer().getTargetBlock(null, 1000).getLocation();
            // The strike uses the executor's own world.
            user.getLocation().getWorld().strikeLightning(cursorLoc);
        } else {
            // Only the first argument is used as the target name, and any further arguments are
            // ignored.
            User targetPlayer = new User(arg0);

            if (targetPlayer.isOffline()) {
                user.sendMessage(CommandUtils.getCommandMessage("lightning.errors.player-is-offline", targetPlayer.getName()));
                return;
            }

            targetPlayer.getLocation().getWorld().strikeLightning(targetPlayer.getLocation());
            user.sendMessage(CommandUtils.getCommandMessage("lightning.you-smited-player", targetPlayer.getName()));
        }
    }

    /**
     * Allows a command to be run at the console.
     *
     * @param cmdExact The command name.
     * @param args  All the arguments without the sublevels. [The command/player name..., sublevel, sublevel...]
     * @param arg0 The very first argument provided on the executed command. [player/command name]
     * @param arg1     The first sublevel.
     * @param arg2     The second sublevel.
     * @param arg3     The third sublevel.
     * @param arg4     The fourth sublevel.
     */
    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }

}
