// Stand-in for the Bukkit type of the same name.
package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public final class ChatColor {

	private static final Pattern STRIP = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");

	private ChatColor() {
	}

	/** Removes every section-sign colour or format code; null stays null. */
	public static String stripColor(String input) {
		return input == null ? null : STRIP.matcher(input).replaceAll("");
	}

	/** Turns altColorChar followed by a colour or format code into the section-sign form. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
				b[i] = '\u00a7';
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}
