// Stand-in for the Bukkit type of the same name.
package org.bukkit.scheduler;

/** Stand-in for the Bukkit API type of the same name. */
public interface BukkitTask {

	int getTaskId();
}
