/*
 * Sets or resets a display nickname. With one argument the executor changes their own; with two or
 * more, an executor holding the others permission changes an online target's nickname, and arg1 is
 * the new nickname. Both branches share the same steps: reset words, optional color translation
 * gated by the executor's color permission, then a length limit from config before the nickname is
 * stored and both sides are told. The console only gets a refusal.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;

public class NicknameCommand extends Command {

    public NicknameCommand() {
        super("nickname");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Read once for both branches; Bukkit's getInt returns 0 for a missing path, which would
        // make any non-empty nickname too long.
        int maxNickLength = ConfigUtils.getConfig().getInt("chat.max-nickname-length");

        if (args.length == 0) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        if (args.length == 1) {
            String nickname = arg0;

            // reset and default match case-sensitively, while typing one's own name matches in any
            // case; each clears the nickname instead of storing it.
            if (arg0.equals("reset") || arg0.equals("default") || arg0.equalsIgnoreCase(user.getName())) {
                user.resetNickname();
                user.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-reset"));
                nickname = user.getName();
                return;
            }

            // Colors need the config switch and the color permission, whose node is read from
            // config with a built-in default; '&' codes become section-sign codes.
            if (ConfigUtils.getConfig().getBoolean("commands.nickname.allow-colors")) {
                String nicknameColorsPermission = ConfigUtils.getConfig().getString("commands.nickname.colors-permission");

                if (nicknameColorsPermission == null) {
                    nicknameColorsPermission = "aiop.command.nickname.colors";
                }

                if (user.hasPermission(nicknameColorsPermission)) {
                    nickname = ChatColor.translateAlternateColorCodes('&', nickname);
                }
            }

            // The limit counts color-code characters too: with a limit of 4, "&cBob" becomes a
            // 5-character string and is refused.
            if (nickname.length() > maxNickLength) {
                user.sendMessage(CommandUtils.getCommandMessage("nickname.errors.nickname-is-too-long", nickname, maxNickLength + ""));
                return;
            }

            user.setNickname(nickname);
            user.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-set", nickname));
        } else {
            // The others permission is required for any use with two or more arguments, even when
            // arg0 names the executor.
            if (!user.hasPermission("aiop.command.nickname.others")) {
                user.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
                return;
            }

            User targetPlayer = new User(arg0);

            String nickname = arg1;

            if (targetPlayer.isOffline()) {
                user.sendMessage(CommandUtils.getCommandMessage("nickname.errors.player-is-offline", targetPlayer.getName()));
                return;
            }

            // Compared against the target's name, so a target can also be reset by passing their
            // own name as the nickname.
            if (arg1.equals("reset") || arg1.equals("default") || arg1.equalsIgnoreCase(targetPlayer.getName())) {
                targetPlayer.resetNickname();

                if (!user.equals(targetPlayer)) {
                    user.sendMessage(CommandUtils.getCommandMessage("nickname.set.you-resetted-player-nickname", targetPlayer.getName()));
                }

                targetPlayer.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-reset"));
                nickname = targetPlayer.getName();
                return;
            }

            if (ConfigUtils.getConfig().getBoolean("commands.nickname.allow-colors")) {
                String nicknameColorsPermission = ConfigUtils.getConfig().getString("commands.nickname.colors-permission");

                if (nicknameColorsPermission == null) {
                    nicknameColorsPermission = "aiop.command.nickname.colors";
                }

                // The color permission is checked on the executor, not on the target.
                if (user.hasPermission(nicknameColorsPermission)) {
                    nickname = ChatColor.translateAlternateColorCodes('&', nickname);
                }
            }

            if (nickname.length() > maxNickLength) {
                user.sendMessage(CommandUtils.getCommandMessage("nickname.errors.nickname-is-too-long", nickname, maxNickLength + ""));
                return;
            }

            targetPlayer.setNickname(nickname);
            targetPlayer.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-set", nickname));

            // When executors target themselves they only get the target-side message, so they are
            // not told twice.
            if (!user.equals(targetPlayer)) {
                user.sendMessage(CommandUtils.getCommandMessage("nickname.set.you-set-player-nickname", targetPlayer.getName(), nickname));
            }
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
