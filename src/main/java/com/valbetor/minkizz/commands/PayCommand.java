package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

/**
 * Moves money from the executing player to another online player. From the console, money is only
 * credited.
 */
public class PayCommand extends Command {

    public PayCommand() {
        super("pay");
    }

    @Override
    public void userExecute(User player, String cmdName, String alias, String[] args, String label, String sublevel, String sublevel2, String sublevel3, String sublevel4) {
        if (args.length < 2) {
            player.sendMessage(CommandUtils.getSubcommands(cmdName, label, sublevel));
            return;
        }

        User targetPlayer = new User(label);

        if (targetPlayer.isOffline()) {
            player.sendMessage(CommandUtils.getCommandMessage("pay.errors.player-is-offline", targetPlayer.getName()));
            return;
        }

        if (targetPlayer.equals(player)) {
            player.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-to-yourself"));
            return;
        }
        try {
            // args[1] is the amount, and args[0] is the target name held in label.
            double moneyToPay = Double.parseDouble(args[1]);

            // parseDouble accepts "NaN" and "Infinity", so they are rejected here with the usage
            // text.
            if (Double.isNaN(moneyToPay) || Double.isInfinite(moneyToPay)) {
                player.sendMessage(CommandUtils.getSubcommands(cmdName, label, sublevel));
                return;
            }

            // The balance check comes before the sign checks. For example, with a balance of 10,
            // paying 15 reports not-enough-money.
            if (moneyToPay > player.getBalance()) {
                player.sendMessage(CommandUtils.getCommandMessage("pay.errors.not-enough-money", CommandUtils.getOptimalNumberDisplay(player.getBalance()), CommandUtils.getOptimalNumberDisplay(moneyToPay)));
                return;
            }

            // Zero and negative amounts are rejected before any balance changes.
            if (moneyToPay == 0) {
                player.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-zero"));
                return;
            } else if (moneyToPay < 0) {
                player.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-negative-value"));
                return;
            }

            // The sender is debited first and the target credited second, through two separate
            // setBalance calls.
            player.setBalance(player.getBalance() - moneyToPay);
            targetPlayer.setBalance(targetPlayer.getBalance() + moneyToPay);

            player.sendMessage(CommandUtils.getCommandMessage("pay.paid-to-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), targetPlayer.getName()));
            targetPlayer.sendMessage(CommandUtils.getCommandMessage("pay.paid-by-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), player.getName()));
        } catch (NumberFormatException e) {
            try {
                long moneyToPay = Long.parseLong(args[1]);

                if (moneyToPay > player.getBalance()) {
                    player.sendMessage(CommandUtils.getCommandMessage("pay.errors.not-enough-money", CommandUtils.getOptimalNumberDisplay(player.getBalance()), CommandUtils.getOptimalNumberDisplay(moneyToPay)));
                    return;
                }

                if (moneyToPay == 0) {
                    player.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-zero"));
                    return;
                } else if (moneyToPay < 0) {
                    player.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-negative-value"));
                    return;
                }

                player.setBalance(player.getBalance() - moneyToPay);
                targetPlayer.setBalance(targetPlayer.getBalance() + moneyToPay);

                player.sendMessage(CommandUtils.getCommandMessage("pay.paid-to-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), targetPlayer.getName()));
                targetPlayer.sendMessage(CommandUtils.getCommandMessage("pay.paid-by-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), player.getName()));
            } catch (NumberFormatException exc) {
                player.sendMessage(CommandUtils.getSubcommands(cmdName, label, sublevel));
                return;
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
        if (args.length < 2) {
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdName, label, sublevel))));
            return;
        }

        User targetPlayer = new User(label);

        // An offline target gets the usage text here, not the offline message.
        if (targetPlayer.isOffline()) {
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdName, label, sublevel))));
            return;
        }

        double moneyToPay;

        try {
            moneyToPay = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdName, label, sublevel))));
            return;
        }

        if (Double.isNaN(moneyToPay) || Double.isInfinite(moneyToPay)) {
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdName, label, sublevel))));
            return;
        }

        // The console credits without debiting anyone, and the amount's sign is not checked, so a
        // negative value lowers the target's balance.
        targetPlayer.setBalance(targetPlayer.getBalance() + moneyToPay);
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("pay.paid-to-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), targetPlayer.getName())));
        // The sender is shown as the literal "Console" here.
        targetPlayer.sendMessage(CommandUtils.getCommandMessage("pay.paid-by-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), "Console"));
    }
}
