// Stand-in for the Bukkit type of the same name.
package org.bukkit.permissions;

/** Stand-in for the Bukkit API type of the same name: a declared permission node and its default. */
public class Permission {

	private final String name;
	private final PermissionDefault defaultValue;

	public Permission(String name, PermissionDefault defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public PermissionDefault getDefault() {
		return defaultValue;
	}
}
