/*
 * Moves money between balances. A player payment needs an online target other than the sender and
 * parses the amount. It refuses non-finite, zero, negative or larger-than-balance amounts, then
 * debits the sender before crediting the target and notifies both. The console path skips every
 * balance and sign check, only credits the target, and names the payer as Console.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.ChatUtils;
import com.valbetor.minkizz.utils.CommandUtils;

import org.bukkit.ChatColor;

public class PayCommand extends Command {

    public PayCommand() {
        super("pay");
    }

    @Override
    public void userExecute(User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
        // Both a target name and an amount are required; any arguments after the amount are
        // ignored.
        if (args.length < 2) {
            user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
            return;
        }

        User targetPlayer = new User(arg0);

        if (targetPlayer.isOffline()) {
            user.sendMessage(CommandUtils.getCommandMessage("pay.errors.player-is-offline", targetPlayer.getName()));
            return;
        }

        if (targetPlayer.equals(user)) {
            user.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-to-yourself"));
            return;
        }
        try {
            // args[1] is the amount, and args[0] is the target name held in arg0.
            double moneyToPay = Double.parseDouble(args[1]);

            // parseDouble accepts the words NaN and Infinity, so they are rejected here with the
            // usage text; forms such as "1e3" pass as 1000.0.
            if (Double.isNaN(moneyToPay) || Double.isInfinite(moneyToPay)) {
                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                return;
            }

            // Balance is checked before the sign, so a negative amount below the balance goes on
            // to the negative-value error below.
            if (moneyToPay > user.getBalance()) {
                user.sendMessage(CommandUtils.getCommandMessage("pay.errors.not-enough-money", CommandUtils.getOptimalNumberDisplay(user.getBalance()), CommandUtils.getOptimalNumberDisplay(moneyToPay)));
                return;
            }

            if (moneyToPay == 0) {
                user.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-zero"));
                return;
            } else if (moneyToPay < 0) {
                user.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-negative-value"));
                return;
            }

            // Debit then credit, each read fresh from the stored balance: with a balance of 50,
            // paying "20.5" leaves 29.5 and adds 20.5 to the target.
            user.setBalance(user.getBalance() - moneyToPay);
            targetPlayer.setBalance(targetPlayer.getBalance() + moneyToPay);

            user.sendMessage(CommandUtils.getCommandMessage("pay.paid-to-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), targetPlayer.getName()));
            targetPlayer.sendMessage(CommandUtils.getCommandMessage("pay.paid-by-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), user.getName()));
        } catch (NumberFormatException e) {
            // Second parse attempt as a whole number, with the same checks and transfer; if it
            // also fails, the usage text is shown.
            try {
                long moneyToPay = Long.parseLong(args[1]);

                if (moneyToPay > user.getBalance()) {
                    user.sendMessage(CommandUtils.getCommandMessage("pay.errors.not-enough-money", CommandUtils.getOptimalNumberDisplay(user.getBalance()), CommandUtils.getOptimalNumberDisplay(moneyToPay)));
                    return;
                }

                if (moneyToPay == 0) {
                    user.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-zero"));
                    return;
                } else if (moneyToPay < 0) {
                    user.sendMessage(CommandUtils.getCommandMessage("pay.errors.cant-pay-negative-value"));
                    return;
                }

                user.setBalance(user.getBalance() - moneyToPay);
                targetPlayer.setBalance(targetPlayer.getBalance() + moneyToPay);

                user.sendMessage(CommandUtils.getCommandMessage("pay.paid-to-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), targetPlayer.getName()));
                targetPlayer.sendMessage(CommandUtils.getCommandMessage("pay.paid-by-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), user.getName()));
            } catch (NumberFormatException exc) {
                user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
                return;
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
        // The usage text goes through ChatUtils.convertList and has its colors stripped before it
        // is printed.
        if (args.length < 2) {
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return;
        }

        User targetPlayer = new User(arg0);

        // An offline target prints the usage text rather than an offline error.
        if (targetPlayer.isOffline()) {
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return;
        }

        double moneyToPay;

        try {
            moneyToPay = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return;
        }

        // Same non-finite rejection as the player path; no zero, negative or balance check
        // follows.
        if (Double.isNaN(moneyToPay) || Double.isInfinite(moneyToPay)) {
            System.out.println(ChatColor.stripColor(ChatUtils.convertList(CommandUtils.getSubcommands(cmdExact, arg0, arg1))));
            return;
        }

        // Only the target is credited, and the amount is added as parsed, so its sign carries
        // through: paying -5 lowers the target's balance by 5.
        targetPlayer.setBalance(targetPlayer.getBalance() + moneyToPay);
        System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("pay.paid-to-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), targetPlayer.getName())));
        // The payer name shown to the target is fixed as Console here.
        targetPlayer.sendMessage(CommandUtils.getCommandMessage("pay.paid-by-player", CommandUtils.getOptimalNumberDisplay(moneyToPay), "Console"));
    }
}
