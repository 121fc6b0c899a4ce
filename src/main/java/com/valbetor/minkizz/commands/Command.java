/*
 * Base for the plugin's commands: each subclass constructor registers the instance in a shared
 * static list and binds the plugin command of the same name to one shared CommandsExecutor,
 * optionally with a tab completer. Subclasses implement the player and console handlers, and the
 * interface-level overloads wrap them so any thrown Exception or Error becomes a generic error
 * message. Construction needs AIOP.instance set and the name declared as a plugin command, since
 * getCommand returns null for undeclared names.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.AIOP;
import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.TabCompleter;

public abstract class Command implements ICommand{
	
	private final transient String name;
	/**
	 * Public, mutable and shared: it grows by one per constructed command and is what
	 * getCommandByName searches.
	 */
	public static List<Command> commands = new ArrayList<Command>();
	/**
	 * A single executor instance is created when the class loads and set on every registered
	 * command.
	 */
	private static CommandsExecutor commandsExecutor = new CommandsExecutor();
	
	protected Command(String name) {
		this.name = name;
		Command.commands.add(this);
		AIOP.instance.getCommand(name).setExecutor(commandsExecutor);
	}
	
	protected Command(String name, TabCompleter tabCompleter) {
		this.name = name;
		Command.commands.add(this);
		AIOP.instance.getCommand(name).setExecutor(commandsExecutor);
		AIOP.instance.getCommand(name).setTabCompleter(tabCompleter);
	}
	
	/**
	 * Linear, case-insensitive scan returning the first match, or null when no command has that
	 * name; e.g. "BAN" finds the instance built with "ban".
	 */
	public static Command getCommandByName(String name){
		Command returnedCommand = null;
		for(Command command : commands){
			if(command.getName().equalsIgnoreCase(name)){
				returnedCommand = command;
				break;
			}
		}
		return returnedCommand;
	}
	
	@Override
	public String getName() {
		return name;
	}

	/**
	 * This is the method to execute.
	 * @param user
	 * @param cmdExact
	 * @param msg
	 * @param args
	 */
	public abstract void userExecute(User user, String cmdExact, String msg,String[] args, String arg0, String arg1, String arg2, String arg3, String arg4);
	
	@Override
	public void userExecute(User user, Command command, String cmdExact, String msg, String[] args, String arg0,String arg1, String arg2, String arg3, String arg4) {
		try {
			userExecute(user, cmdExact, msg, args, arg0, arg1, arg2, arg3, arg4);
		} catch (Exception e) {
			user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
		} catch (Error e){
			user.sendMessage(CommandUtils.getCommandMessage("an-unknown-error-occured"));
		}
	}
	
	/**
	 * This is the method to execute when the sender is the console.
	 * @param cmdExact
	 * @param msg
	 * @param args
	 */
	public abstract void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4);
	
	@Override
	public void consoleExecute(Command command, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		try {
			consoleExecute(cmdExact, msg, args, arg0, arg1, arg2, arg3, arg4);
		} catch (Exception e) {
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
		} catch (Error e){
			System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("an-unknown-error-occured")));
		}
	}
}
