/*
 * Sends a private message from a player or the console to an online player. Both paths check the
 * target, warn when the target is AFK, and join the words after the name into one sentence. They
 * then run optional color, grammar and placeholder passes, each driven by a config flag, before
 * formatting both sides of the message. The player path also blocks self-messages and muted
 * senders, and records who last messaged whom in the data config, which is saved before either
 * message goes out.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;
import com.valbetor.minkizz.utils.GrammarCorrector;
import com.valbetor.minkizz.utils.Placeholders;

import org.bukkit.ChatColor;

public class MsgCommand extends Command {

    public MsgCommand() {
        super("msg");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Needs a target name plus at least one word; this also guarantees the sentence built
        // below is non-empty, so the trailing-space trim cannot go below zero.
        if (args.length < 2) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        User targetPlayer = new User(arg0);

        if (targetPlayer.isOffline()) {
            user.sendMessage(CommandUtils.getCommandMessage("msg.errors.player-is-offline", targetPlayer.getName()));
            return;
        }

        // The AFK notice is only informational: it is sent before the self and mute checks and
        // does not stop delivery.
        if (targetPlayer.isAFK()) {
            String AFKMessage = ConfigUtils.getConfig().getString("commands.msg.afk-player-notice");

            if (AFKMessage == null) {
                AFKMessage = "Notice: §9§l%arg1%§r is currently AFK and may not respond.";
            }

            AFKMessage = AFKMessage.replaceAll("%arg1%", targetPlayer.getName());

            user.sendMessage(AFKMessage);
        }

        if (user.equals(targetPlayer)) {
            user.sendMessage(CommandUtils.getCommandMessage("msg.errors.you-cant-send-message-to-yourself"));
            return;
        }

        // Reads the same players.<lowercase name>.isMuted flag that the mute command toggles; a
        // missing entry reads as false, so the sender is not muted.
        if (ConfigUtils.getDataConfig().getBoolean("players." + user.getName().toLowerCase() + ".isMuted")) {
            user.sendMessage(ConfigUtils.getConfig().getString("chat.you-are-muted"));
            return;
        }

        String sentence = "";

        // Joins args[1..] with single spaces, e.g. [Steve, hi, there] becomes "hi there " and the
        // substring below drops the last space to give "hi there".
        for (int i = 1; i < args.length; i++) {
            sentence += args[i];
            sentence += " ";
        }

        sentence = sentence.substring(0, sentence.length() - 1);

        // Color codes need both the config switch and the sender's permission; '&' codes become
        // section-sign codes before the grammar and placeholder passes see the text.
        if (ConfigUtils.getConfig().getBoolean("commands.msg.allow-colors")) {
            if (user.hasPermission(CommandUtils.getMsgColorsPermission())) {
                sentence = ChatColor.translateAlternateColorCodes('&', sentence);
            }
        }

        if (ConfigUtils.getConfig().getBoolean("commands.msg.grammar-corrector")) {
            sentence = GrammarCorrector.correct(user, sentence);
        }

        if (ConfigUtils.getConfig().getBoolean("commands.msg.placeholders-enabled")) {
            sentence = Placeholders.replacePlaceholders(user, sentence);
        }

        // A sentence equal to this marker after the passes is dropped with no message to either
        // side and no reply data written.
        if (sentence.equals("___sentence_blocked___")) {
            return;
        }

        // Reply bookkeeping: the sender's latestReply2 holds the target name and the target's
        // latestReply1 holds the sender name, each stored under the lowercased name of its owner.
        ConfigUtils.getDataConfig().set("players." + user.getName().toLowerCase() + ".temp.latestReply2", targetPlayer.getName());
        ConfigUtils.getDataConfig().set("players." + targetPlayer.getName().toLowerCase() + ".temp.latestReply1", user.getName());
        ConfigUtils.saveDataConfig();

        user.sendMessage(CommandUtils.getMsgFormatToPlayer(user, targetPlayer, sentence));
        targetPlayer.sendMessage(CommandUtils.getMsgFormatByPlayer(user, targetPlayer, sentence));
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
        if (args.length < 2) {
            System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        User targetPlayer = new User(arg0);

        if (targetPlayer.isOffline()) {
            System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("msg.errors.player-is-offline", targetPlayer.getName())));
            return;
        }

        if (targetPlayer.isAFK()) {
            String AFKMessage = ConfigUtils.getConfig().getString("commands.msg.afk-player-notice");

            if (AFKMessage == null) {
                AFKMessage = "Notice: §9§l%arg1%§r is currently AFK and may not respond.";
            }

            AFKMessage = AFKMessage.replaceAll("%arg1%", targetPlayer.getName());

            System.out.println(ChatColor.stripColor(AFKMessage));
        }

        String sentence = "";

        for (int i = 1; i < args.length; i++) {
            sentence += args[i];
            sentence += " ";
        }

        sentence = sentence.substring(0, sentence.length() - 1);

        // Unlike the player path, the console skips the color permission check, the self check,
        // the mute check and the reply bookkeeping.
        if (ConfigUtils.getConfig().getBoolean("commands.msg.allow-colors")) {
            sentence = ChatColor.translateAlternateColorCodes('&', sentence);
        }

        if (ConfigUtils.getConfig().getBoolean("commands.msg.grammar-corrector")) {
            sentence = GrammarCorrector.correct(sentence);
        }

        if (ConfigUtils.getConfig().getBoolean("commands.msg.placeholders-enabled")) {
            sentence = Placeholders.replacePlaceholders(sentence);
        }

        if (sentence.equals("___sentence_blocked___")) {
            return;
        }

        System.out.println(ChatColor.stripColor(CommandUtils.getMsgFormatToPlayer(new User(""), targetPlayer, sentence)));
        targetPlayer.sendMessage(CommandUtils.getMsgFormatByPlayer(new User(""), targetPlayer, sentence));
    }
}
