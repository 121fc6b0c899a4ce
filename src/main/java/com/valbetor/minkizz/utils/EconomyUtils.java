/*
 * Keeps a server-wide balance in the data config and applies money-change strings to a user's
 * balance. setServerBalance saves the file right after each change.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.User;

public class EconomyUtils {

	/**
	 * A missing key reads as 0.0 under Bukkit's getDouble.
	 */
	public static double getServerBalance() {
		return ConfigUtils.getDataConfig().getDouble("server.balance");
	}

	public static void setServerBalance(double balance) {
		ConfigUtils.getDataConfig().set("server.balance", balance);
		ConfigUtils.saveDataConfig();
	}

	@SuppressWarnings("deprecation")
	public static void parseMoneyChange(String moneyChange, User user) {
		// The first character picks the operation and the rest is the amount: '+25' adds 25, '/2'
		// halves, and any other first character sets the balance, e.g. '=100' sets 100. Strings of
		// length 0 or 1 change nothing.
		if (moneyChange.length() > 1) {
			try {
				double number = Double.parseDouble(moneyChange.substring(1, moneyChange.length()));
				char operator = moneyChange.charAt(0);
				if (operator == '+')
					user.addToBalance(number);
				else if (operator == '-')
					user.subtractToBalance(number);
				else if (operator == '*')
					user.multiplyToBalance(number);
				else if (operator == '/')
					user.divideToBalance(number);
				else
					user.setBalance(number);
			} catch (NumberFormatException nfe) {
				// If the amount is not a double, it is tried as a long; if that also fails, the
				// balance is left as it was.
				try {
					long number = Long.parseLong(moneyChange.substring(1, moneyChange.length()));
					char operator = moneyChange.charAt(0);
					if (operator == '+')
						user.addToBalance(number);
					else if (operator == '-')
						user.subtractToBalance(number);
					else if (operator == '*')
						user.multiplyToBalance(number);
					else if (operator == '/')
						user.divideToBalance(number);
					else
						user.setBalance(number);
				} catch (NumberFormatException nfe2) {

				}
			}
		}
	}

}
