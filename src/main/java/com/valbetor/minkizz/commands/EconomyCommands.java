package com.valbetor.minkizz.commands;

/**
 * The balance and pay commands. Each runs through its own Command class, which registers itself
 * when constructed.
 */
public class EconomyCommands extends CommandsExecutor {
	
	/**
	 * Constructing each command is enough to register it, so the instances are not stored.
	 */
	public EconomyCommands() {
		new BalanceCommand();
		new PayCommand();
	}
	
}
