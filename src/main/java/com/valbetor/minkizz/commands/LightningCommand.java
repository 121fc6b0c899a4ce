package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;

/**
 * With no arguments, lightning strikes the block under the player's cursor. With a name, it
 * strikes that online player.
 */
public class LightningCommand extends Command {

    public LightningCommand() {
        super("lightning");
    }

    @Override
    public void userExecute(User player, String cmdName, String alias, String[] args, String label, String sublevel, String sublevel2, String sublevel3, String sublevel4) {
        if (args.length == 0) {
            // A null transparent set makes only air see-through. The 1000 is the maximum distance
            // in blocks along the line of sight.
            Location cursorLoc = player.getBukkitPlayer().getTargetBlock((Set<Material>) null, 1000).getLocation();
            // The strike uses the executor's own world.
            player.getLocation().getWorld().strikeLightning(cursorLoc);
        } else {
            // Only the first argument is used as the target name, and any further arguments are
            // ignored.
            User targetPlayer = new User(label);

            if (targetPlayer.isOffline()) {
                player.sendMessage(CommandUtils.getCommandMessage("lightning.errors.player-is-offline", targetPlayer.getName()));
                return;
            }

            targetPlayer.getLocation().getWorld().strikeLightning(targetPlayer.getLocation());
            player.sendMessage(CommandUtils.getCommandMessage("lightning.you-smited-player", targetPlayer.getName()));
        }
    }

    /**
     * Allows a command to be run at the console.
     *
     * @param cmdName    The command name.
     * @param args  All the arguments without the sublevels. [The command/player name..., sublevel, sublevel...]
     * @param label The very first argument provided on the executed command. [player/command name]
     * @param sublevel    The first sublevel.
     * @param sublevel2   The second sublevel.
     * @param sublevel3   The third sublevel.
     * @param sublevel4   The fourth sublevel.
     */
    @Override
    public void consoleExecute(String cmdName, String alias, String[] args, String label, String sublevel, String sublevel2, String sublevel3, String sublevel4) {
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdName)));
    }

}
