/*
 * Sends a private reply to the player last stored for the sender in the data config, using the msg
 * command's settings for colors, grammar correction and placeholders. The stored name is turned
 * back into a User, and the checks run in a fixed order: a target is known, the target is online,
 * some text was given, the sender is not muted. The sender and the target then each get their own
 * formatted copy.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.GrammarCorrector;
import com.valbetor.minkizz.utils.Placeholders;

import org.bukkit.ChatColor;

public class ReplyCommand extends Command {

    public ReplyCommand() {
        super("reply");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg,
                            String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {

        // The latestReply2 entry is used first, and latestReply1 is read only when it is absent.
        // If neither exists, the sender is told there is nobody to reply to.
        String lastReplyName = ConfigUtils.getDataConfig().getString("players." + user.getName().toLowerCase() + ".temp.latestReply2");
        if (lastReplyName == null) {
            lastReplyName = ConfigUtils.getDataConfig().getString("players." + user.getName().toLowerCase() + ".temp.latestReply1");
            if (lastReplyName == null) {
                user.sendMessage(CommandUtils.getCommandMessage("reply.errors.nobody-to-reply"));
                return;
            }
        }

        User lastReply = new User(lastReplyName);

        if (lastReply.isOffline()) {
            user.sendMessage(CommandUtils.getCommandMessage("reply.errors.player-is-offline"));
            return;
        }

        // Because this check comes after the target checks, a sender with no target or an offline
        // target sees that error even when no words were typed.
        if (args.length < 1) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        if (ConfigUtils.getDataConfig().getBoolean("players." + user.getName().toLowerCase() + ".isMuted")) {
            user.sendMessage(ConfigUtils.getConfig().getString("chat.you-are-muted"));
            return;
        }

        String text = "";
        // Words are joined with single spaces and the trailing space is removed, so ["hi",
        // "there"] gives "hi there".
        for (int i = 0; i < args.length; i++) {
            text += args[i];
            text += " ";
        }
        text = text.substring(0, text.length() - 1);
        // Colors are translated before grammar correction and placeholders, so those later steps
        // receive text that already holds section-sign codes.
        if (ConfigUtils.getConfig().getBoolean("commands.msg.allow-colors") && user.hasPermission(CommandUtils.getMsgColorsPermission())) {
            text = ChatColor.translateAlternateColorCodes('&', text);
        }
        if (ConfigUtils.getConfig().getBoolean("commands.msg.grammar-corrector")) {
            text = GrammarCorrector.correct(user, text);
        }
        if (ConfigUtils.getConfig().getBoolean("commands.msg.placeholders-enabled")) {
            text = Placeholders.replacePlaceholders(user, text);
        }
        // The grammar corrector can return this marker string, and then nothing is sent to either
        // side.
        if (text.equals("___sentence_blocked___")) return;

        user.sendMessage(CommandUtils.getMsgFormatToPlayer(user, lastReply, text));
        lastReply.sendMessage(CommandUtils.getMsgFormatByPlayer(user, lastReply, text));
    }

    @Override
    public void consoleExecute(String cmdExact, String msg, String[] args,
                               String arg0, String arg1, String arg2, String arg3, String arg4) {
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("not-available-for-console", cmdExact)));
    }

}
