// Stand-in for the Bukkit type of the same name.
package org.bukkit.permissions;

/** Stand-in for the Bukkit API type of the same name: who holds a declared permission by default. */
public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean op) {
		return this == TRUE || (this == OP && op) || (this == NOT_OP && !op);
	}

	/** Reads a plugin.yml "default:" value (true, false, op, not op); anything else is OP. */
	public static PermissionDefault getByName(String name) {
		switch (name.toLowerCase().replaceAll("[^a-z!]", "")) {
			case "true":
				return TRUE;
			case "false":
				return FALSE;
			case "notop":
			case "!op":
				return NOT_OP;
			default:
				// Bukkit returns null for unknown names.
				return OP;
		}
	}
}
