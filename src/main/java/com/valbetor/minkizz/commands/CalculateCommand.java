/*
 * Evaluates an arithmetic expression typed as words or symbols: the arguments are joined, word
 * operators and pi are rewritten into symbols, spaces are removed, and the result is checked
 * against a character whitelist before a JavaScript engine evaluates it. Evaluation runs on a new
 * thread per call, and the answer or an error message goes to the player or console from that
 * thread. Both paths share one engine held by the command instance.
 */
package com.valbetor.minkizz.commands;

import com.valbetor.minkizz.User;
import com.valbetor.minkizz.utils.CommandUtils;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.bukkit.ChatColor;

public class CalculateCommand extends Command{

	private ScriptEngineManager sem = new ScriptEngineManager();
	/**
	 * Looked up once when the command object is built and reused for every evaluation.
	 */
	private ScriptEngine javascript = sem.getEngineByName("javascript");
	
	public CalculateCommand() {
		super("calculate");
	}

	@Override
	public void userExecute(final User user, String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length == 0){
			user.sendMessage(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		String toCalculate = "";
		for(int i = 0; i < args.length; i++){
			toCalculate += args[i] + " ";
		}
		toCalculate = toCalculate.substring(0, toCalculate.length() - 1);
		// The untouched joined text is kept so the reply can echo what was typed rather than the
		// rewritten form.
		final String exactCalculation = toCalculate;
		
		// Replace
		// Spaces are removed last, so the multi-word replacements such as "divided by" still match.
		toCalculate = toCalculate.replaceAll("(?i)pi", Math.PI + "");
		toCalculate = toCalculate.replaceAll("(?i)added to", "+");
		toCalculate = toCalculate.replaceAll("(?i)plus", "+");
		toCalculate = toCalculate.replaceAll("(?i)subtracted by", "-");
		toCalculate = toCalculate.replaceAll("(?i)minus", "-");
		toCalculate = toCalculate.replaceAll("(?i)multiplied by", "*");
		// Every x in either case becomes '*', so "3 x 4" ends as "3*4" once spaces are removed.
		toCalculate = toCalculate.replaceAll("(?i)x", "*");
		toCalculate = toCalculate.replaceAll("(?i)times", "*");
		toCalculate = toCalculate.replaceAll("(?i)divided by", "/");
		toCalculate = toCalculate.replaceAll(" ", "");
		// Captured as final so the anonymous Runnable below can read it.
		final String toCalculateFinal = toCalculate;
		Runnable calculation = new Runnable() {
			
			@Override
			public void run() {
				try {
					// Only plain arithmetic may reach the script engine
					if(!toCalculateFinal.matches("[0-9.+\\-*/%()]*")){
						user.sendMessage(CommandUtils.getCommandMessage("calculate.errors.other"));
						return;
					}
					// The evaluated value is turned into text by concatenation, and the checks
					// below compare that text.
					String answer = javascript.eval(toCalculateFinal) + "";
					// A NaN or Infinity result from an expression containing "/0" is reported as
					// division by zero, e.g. "5/0" gives "Infinity" and "0/0" gives "NaN".
					if((answer.equals("NaN") || answer.equals("Infinity")) && toCalculateFinal.contains("/0")){
						user.sendMessage(CommandUtils.getCommandMessage("calculate.errors.division-by-zero"));
						return;
					}
					// Any other NaN gets the generic error, while other Infinity results reach the
					// reply unchanged.
					if(answer.equals("NaN")){
						user.sendMessage(CommandUtils.getCommandMessage("calculate.errors.other"));
						return;
					}
					user.sendMessage(CommandUtils.getCalculateAnswer(exactCalculation, answer));
				} catch (ScriptException e) {
					user.sendMessage(CommandUtils.getCommandMessage("calculate.errors.other"));
				}
			}
		};
		// The evaluation runs off the calling thread, so the command returns at once and the reply
		// arrives later.
		new Thread(calculation).start();	
	}
	
	@Override
	public void consoleExecute(String cmdExact, String msg, String[] args, String arg0, String arg1, String arg2, String arg3, String arg4) {
		if(args.length == 0){
			System.out.println(CommandUtils.getSubcommands(cmdExact, arg0, arg1));
			return;
		}
		String toCalculate = "";
		for(int i = 0; i < args.length; i++){
			toCalculate += args[i] + " ";
		}
		toCalculate = toCalculate.substring(0, toCalculate.length() - 1);
		final String exactCalculation = toCalculate;
		
		// Replace
		toCalculate = toCalculate.replaceAll("(?i)pi", Math.PI + "");
		toCalculate = toCalculate.replaceAll("(?i)added to", "+");
		toCalculate = toCalculate.replaceAll("(?i)plus", "+");
		toCalculate = toCalculate.replaceAll("(?i)subtracted by", "-");
		toCalculate = toCalculate.replaceAll("(?i)minus", "-");
		toCalculate = toCalculate.replaceAll("(?i)multiplied by", "*");
		toCalculate = toCalculate.replaceAll("(?i)x", "*");
		toCalculate = toCalculate.replaceAll("(?i)times", "*");
		toCalculate = toCalculate.replaceAll("(?i)divided by", "/");
		toCalculate = toCalculate.replaceAll(" ", "");
		final String toCalculateFinal = toCalculate;
		Runnable calculation = new Runnable() {
			
			@Override
			public void run() {
				try {
					// Only plain arithmetic may reach the script engine
					if(!toCalculateFinal.matches("[0-9.+\\-*/%()]*")){
						System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("calculate.errors.other")));
						return;
					}
					String answer = javascript.eval(toCalculateFinal) + "";
					if((answer.equals("NaN") || answer.equals("Infinity")) && toCalculateFinal.contains("/0")){
						System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("calculate.errors.division-by-zero")));
						return;
					}
					if(answer.equals("NaN")){
						System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("calculate.errors.other")));
						return;
					}
					System.out.println(ChatColor.stripColor(CommandUtils.getCalculateAnswer(exactCalculation, answer)));
				} catch (ScriptException e) {
					System.out.println(ChatColor.stripColor(CommandUtils.getCommandMessage("calculate.errors.other")));
				}
			}
		};
		// The console path repeats the player logic, printing colour-stripped text to System.out
		// instead of messaging a user.
		new Thread(calculation).start();
	}
}
