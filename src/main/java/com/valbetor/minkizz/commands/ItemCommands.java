package com.valbetor.minkizz.commands;

/**
 * The item, enderchest and invsee commands. Each runs through its own Command class, which
 * registers itself when constructed.
 */
public class ItemCommands extends CommandsExecutor {
	
	/**
	 * Constructing each command is enough to register it, so the instances are not stored.
	 */
	public ItemCommands() {
		new ItemCommand();
		new EnderchestCommand();
		new InvseeCommand();
	}
	
}
