package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;
import com.valbetor.minkizz.utils.ConfigUtils;

import org.bukkit.ChatColor;

/**
 * One argument sets the executor's own nickname. Two or more set the nickname of the player named
 * first to the second argument.
 */
public class NicknameCommand extends Command {

    public NicknameCommand() {
        super("nickname");
    }

    @Override
    public void userExecute(User player, String cmdName, String alias, String[] args, String label, String sublevel, String sublevel2, String sublevel3, String sublevel4) {
        // If the key is missing, getInt yields 0 and every non-empty nickname is rejected as too
        // long.
        int maxNickLength = ConfigUtils.getConfig().getInt("chat.max-nickname-length");

        if (args.length == 0) {
            player.sendMessage(CommandUtils.getSubcommands(cmdName, label, sublevel));
            return;
        }

        if (args.length == 1) {
            String nickname = label;

            // "reset" and "default" match case-sensitively, while the player's own name matches
            // case-insensitively.
            if (label.equals("reset") || label.equals("default") || label.equalsIgnoreCase(player.getName())) {
                player.resetNickname();
                player.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-reset"));
                nickname = player.getName();
                return;
            }

            if (ConfigUtils.getConfig().getBoolean("commands.nickname.allow-colors")) {
                String nicknameColorsPermission = ConfigUtils.getConfig().getString("commands.nickname.colors-permission");

                if (nicknameColorsPermission == null) {
                    nicknameColorsPermission = "aiop.command.nickname.colors";
                }

                if (player.hasPermission(nicknameColorsPermission)) {
                    // Codes are translated before the length check, so they count toward the
                    // limit, e.g. "&cBob" becomes "§cBob", 5 characters.
                    nickname = ChatColor.translateAlternateColorCodes('&', nickname);
                }
            }

            if (nickname.length() > maxNickLength) {
                player.sendMessage(CommandUtils.getCommandMessage("nickname.errors.nickname-is-too-long", nickname, maxNickLength + ""));
                return;
            }

            player.setNickname(nickname);
            player.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-set", nickname));
        } else {
            // The others permission is required even when the named player is the executor, and it
            // is checked before the online check.
            if (!player.hasPermission("aiop.command.nickname.others")) {
                player.sendMessage(CommandUtils.getCommandMessage("no-permission-execute-on-others"));
                return;
            }

            User targetPlayer = new User(label);

            String nickname = sublevel;

            if (targetPlayer.isOffline()) {
                player.sendMessage(CommandUtils.getCommandMessage("nickname.errors.player-is-offline", targetPlayer.getName()));
                return;
            }

            if (sublevel.equals("reset") || sublevel.equals("default") || sublevel.equalsIgnoreCase(targetPlayer.getName())) {
                targetPlayer.resetNickname();

                // When the target is the executor, only the target message is sent, so there is no
                // duplicate.
                if (!player.equals(targetPlayer)) {
                    player.sendMessage(CommandUtils.getCommandMessage("nickname.set.you-resetted-player-nickname", targetPlayer.getName()));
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

                // The executor's color permission decides this, not the target's.
                if (player.hasPermission(nicknameColorsPermission)) {
                    nickname = ChatColor.translateAlternateColorCodes('&', nickname);
                }
            }

            if (nickname.length() > maxNickLength) {
                player.sendMessage(CommandUtils.getCommandMessage("nickname.errors.nickname-is-too-long", nickname, maxNickLength + ""));
                return;
            }

            targetPlayer.setNickname(nickname);
            targetPlayer.sendMessage(CommandUtils.getCommandMessage("nickname.set.nickname-set", nickname));

            // Same rule as the reset branch: the executor gets a second message only when naming
            // someone else.
            if (!player.equals(targetPlayer)) {
                player.sendMessage(CommandUtils.getCommandMessage("nickname.set.you-set-player-nickname", targetPlayer.getName(), nickname));
            }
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
