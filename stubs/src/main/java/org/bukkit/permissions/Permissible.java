// Stand-in for the Bukkit type of the same name.
package org.bukkit.permissions;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public interface Permissible {

	boolean isOp();

	boolean hasPermission(String name);

	PermissionAttachment addAttachment(Plugin plugin);

	/** Removes an attachment that addAttachment gave; one that is not on this permissible is refused. */
	default void removeAttachment(PermissionAttachment attachment) {
		// Always throws here; Bukkit removes attachments it holds.
		throw new IllegalArgumentException("Given attachment is not part of Permissible object " + this);
	}
}
