package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import net.minecraft.server.v1_13_R2.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;

/**
 * Reports the executor's own ping. Arguments are ignored, and the console gets the not-available
 * message.
 */
public class PingCommand extends Command {

    public PingCommand() {
        super("ping");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // The cast and the handle come from the v1_13_R2 server classes imported above, so this
        // only runs on server builds that provide them.
        CraftPlayer craftPlayer = (CraftPlayer) user.getBukkitPlayer();
        EntityPlayer entityPlayer = craftPlayer.getHandle();
        // The ping field is sent as a plain number string in the ping message.
        user.sendMessage(CommandUtils.getCommandMessage("ping.message", entityPlayer.ping + ""));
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
