/*
 * Reads and writes each rank's chat prefix in the data config, putting the rank name into the path
 * as given.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.AIOP;

public class RankManager {
	/**
	 * Falls back to the default rank's prefix, then to an empty string, so the result is never
	 * null.
	 */
	public static String getRankPrefix(String rank) {
		String prefix = AIOP.instance.getDataConfig().getString("ranks." + rank + ".prefix");
		
		if (prefix == null) {
			prefix = AIOP.instance.getDataConfig().getString("ranks.default.prefix");
		}
		
		if (prefix == null) {
			prefix = "";
		}
		
		return prefix;
	}

	public static void setRankPrefix(String rank, String prefix) {
		AIOP.instance.getDataConfig().set("ranks." + rank + ".prefix", prefix);
		// Saved at once, as the permission edits are.
		AIOP.instance.saveDataConfig();
	}
}
