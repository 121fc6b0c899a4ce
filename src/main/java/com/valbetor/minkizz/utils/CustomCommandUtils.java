/*
 * Collects the top-level key names under the commands section of the custom commands config; that
 * section must exist.
 */
package com.valbetor.minkizz.utils;

import java.util.ArrayList;
import java.util.List;

public class CustomCommandUtils {

	public static List<String> getCustomCommands() {
		List<String> customCommands = new ArrayList<>();
		for (String key : ConfigUtils.getCommandsConfig().getConfigurationSection("commands").getKeys(false))
			customCommands.add(key);
		return customCommands;
	}

}
