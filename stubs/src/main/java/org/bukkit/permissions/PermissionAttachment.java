// Stand-in for the Bukkit type of the same name.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API type of the same name: permission values a plug-in sets on one permissible. */
public class PermissionAttachment {

	private final Map<String, Boolean> permissions = new LinkedHashMap<>();
	private final Permissible permissible;

	/** The plug-in and the permissible are the ones it is made for (the plug-in is unused by the stand-in). */
	public PermissionAttachment(Plugin plugin, Permissible permissible) {
		this.permissible = permissible;
	}

	/** Takes this attachment off its permissible; false when it is no longer on it. */
	public boolean remove() {
		try {
			permissible.removeAttachment(this);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** Names are kept lower-cased, as permission checks ignore case. */
	public synchronized void setPermission(String name, boolean value) {
		// Bukkit then recalculates the permissible's permissions; this stub does not.
		permissions.put(name.toLowerCase(), value);
	}

	public synchronized void unsetPermission(String name) {
		permissions.remove(name.toLowerCase());
	}

	public synchronized Map<String, Boolean> getPermissions() {
		return new LinkedHashMap<>(permissions);
	}
}
