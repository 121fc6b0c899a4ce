// Stand-in for the Bukkit type of the same name.
package org.bukkit.command;

/** Stand-in for the Bukkit API type of the same name: only the members AIOP calls. */
public abstract class Command {

	private final String name;
	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
