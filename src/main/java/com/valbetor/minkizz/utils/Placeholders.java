/*
 * Replaces case-insensitive %name% tokens in chat text with symbols; each token has its own flag
 * in the main config, which is read again on every call. Both replacePlaceholders overloads first
 * handle %xyz%, using the user's block position or 0, 0, 0 when there is no user, then pass the
 * text to basePlaceholders.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.User;

import org.bukkit.Location;

public class Placeholders {
	public static String replacePlaceholders(User user, String msg) {
		Location loc = user.getLocation();
		
		if (ConfigUtils.getConfig().getBoolean("placeholders.xyz.enabled")) {
			// Block coordinates are floored to whole numbers, so a player at 12.7, 64, -3.2 gives
			// 12, 64, -4.
			msg = msg.replaceAll("(?i)%xyz%", loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
		}
		
		msg = basePlaceholders(msg);
		
		return msg;
	}
	
	public static String replacePlaceholders(String msg) {
		
		if (ConfigUtils.getConfig().getBoolean("placeholders.xyz.enabled")) {
			msg = msg.replaceAll("(?i)%xyz%", "0, 0, 0");
		}
		
		msg = basePlaceholders(msg);
		
		return msg;
	}
	
	public static String basePlaceholders(String msg) {
		// A flag missing from the config reads as false, so its token is left in the text.
		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.music_note1.enabled")) {
			msg = msg.replaceAll("(?i)%music_note1%", "\u266a");
		}
		
		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.music_note2.enabled")) {
			msg = msg.replaceAll("(?i)%music_note2%", "\u266b");
		}

		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.pandemic.enabled")) {
			msg = msg.replaceAll("(?i)%pandemic%", "\u2623");

			// Aliases are checked only inside the enabled branch, so they stay untouched when the
			// main token is off.
			if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.pandemic.enable-aliases")) {
				msg = msg.replaceAll("(?i)%pandemia%", "\u2623");
				msg = msg.replaceAll("(?i)%disease%", "\u2623");
				msg = msg.replaceAll("(?i)%outbreak%", "\u2623");
			}
		}

		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.love.enabled")) {
			msg = msg.replaceAll("(?i)%love%", "\u2764");

			if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.love.enable-aliases")) {
				msg = msg.replaceAll("(?i)%heart%", "\u2764");
				// The <3 pattern matches anywhere, not only as a token, so text such as a<3b also
				// changes.
				msg = msg.replaceAll("<3", "\u2764");
			}
		}

		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.star.enabled")) {
			msg = msg.replaceAll("(?i)%star%", "\u2605");
		}

		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.euro.enabled")) {
			msg = msg.replaceAll("(?i)%euro%", "\u20ac");
		}

		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.dollar.enabled")) {
			// In a replaceAll replacement a bare $ starts a group reference, so it is escaped to
			// give a literal dollar sign.
			msg = msg.replaceAll("(?i)%dollar%", "\\$");
		}

		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.anchor.enabled")) {
			msg = msg.replaceAll("(?i)%anchor%", "\u2693");
		}
		
		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.happy.enabled")) {
			msg = msg.replaceAll("(?i)%happy%", "\u263a");

			if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.happy.enable-aliases")) {
				msg = msg.replaceAll("(?i)%smile%", "\u263a");
				// The parenthesis is escaped because it is a regex group character; every :) in
				// the text becomes the symbol.
				msg = msg.replaceAll(":\\)", "\u263a");
			}
		}

		if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.square.enabled")) {
			msg = msg.replaceAll("(?i)%square%", "\u2588");

			if (ConfigUtils.getConfig().getBoolean("placeholders.smileys-placeholders.square.enable-aliases")) {
				msg = msg.replaceAll("(?i)%cube%", "\u2588");
				msg = msg.replaceAll("(?i)%box%", "\u2588");
			}
		}
		
		return msg;
	}
}
