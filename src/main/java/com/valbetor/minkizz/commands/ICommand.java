/*
 * Describes a command by its name and two entry points, one for player senders and one for the
 * console. Both receive the full argument array together with the first five arguments as separate
 * strings, and either may throw.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;

public interface ICommand {

    /**
     * Retrieve this command's name
     *
     * @return This command's name
     */
    public String getName();

    /**
     * Entry point for a player sender, who is passed in as a User along with the command object
     * and the exact label typed.
     */
    public void userExecute(User user, Command command, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) throws Exception;

    public void consoleExecute(Command command, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) throws Exception;
}
