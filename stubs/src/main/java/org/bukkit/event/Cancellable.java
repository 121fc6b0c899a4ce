// Stand-in for the Bukkit type of the same name.
package org.bukkit.event;

/** Stand-in for the Bukkit API type of the same name. */
public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
