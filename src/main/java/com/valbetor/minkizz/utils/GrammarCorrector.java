/*
 * Rewrites a chat line in two passes. baseCorrector lowercases shouted text, expands chat
 * abbreviations and fixes contractions with word-bounded regex replacements, capitalizes listed
 * names, ensures final punctuation and capitalizes sentence starts. detectInsults then stars or
 * blocks words that match profanity patterns. The two public correct overloads differ only in
 * where the blocked-sentence notice goes: to a User or to standard output. Both passes read
 * ConfigUtils settings on every call, and init must fill the static lists first, otherwise name
 * capitalization and insult exceptions never apply.
 */
package com.valbetor.minkizz.utils;

import com.valbetor.minkizz.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;

public class GrammarCorrector 
{
	/**
	 * Lowercase names to capitalize. An entry may hold two words joined by one space, which is
	 * matched against a token and its successor. Only exact lowercase tokens match, so "PARIS" or
	 * "paris," with a comma is left as it is.
	 */
	private static List<String> nomPropres = new ArrayList<String>();
	/**
	 * Lowercase words exempted from the insult patterns. They are compared with a word after its
	 * trailing punctuation has been stripped and it has been lowercased.
	 */
	private static List<String> insultsExceptionsList = new ArrayList<String>();
	
	/**
	 * Clears both lists before refilling them, so calling it again does not duplicate entries.
	 */
	public static void init()
	{
		nomPropres.clear();
		nomPropres.add("paris");
		nomPropres.add("france");
		nomPropres.add("twitter");
		nomPropres.add("facebook");
		nomPropres.add("google");
		nomPropres.add("minecraft");
		nomPropres.add("amazon");
		nomPropres.add("london");
		nomPropres.add("big ben");
		nomPropres.add("eiffel tower");
		
		insultsExceptionsList.clear();
		// "schreibt" holds s, h, i and t in that order, which the loose subsequence pattern for
		// that insult matches, so it needs an explicit exemption.
		insultsExceptionsList.add("schreibt");
	}
	
	public static String correct(String msg)
	{
		// Expansion runs before insult detection, so "wtf" first becomes "what the fuck" and its
		// last word is then starred or causes a block.
		msg = baseCorrector(msg);
		msg = detectInsults(msg);
		return msg;
	}
	
	public static String correct(User user, String msg)
	{
		msg = baseCorrector(msg);
		// Same two steps as the console overload; only the delivery of the block notice differs.
		msg = detectInsults(msg, user);
		return msg;
	}
	
	private static String baseCorrector(String msg)
	{
		//Détecte le nombre de majuscules dans le message, si le quota est atteint, mettre le message en minuscules.
		int numberOfUppercaseCharacters = 0;
		// Counts every character equal to its own uppercase form, which includes digits, spaces
		// and punctuation as well as capitals.
		for(int i = 0; i < msg.length(); i++)
		{
			String character = "" + msg.charAt(i);
			if(character.equals(character.toUpperCase()))
			{
				numberOfUppercaseCharacters++;
			}
		}
		// Compares the ratio as a percentage with the configured integer. Example: "HELLO there"
		// has 6 of 11 such characters (the five capitals plus the space), 54.5%, so it is
		// lowercased at a threshold of 50. The count > 0 test skips empty and all-lowercase
		// messages.
		if(numberOfUppercaseCharacters > 0 && 
				(double) numberOfUppercaseCharacters / (double) msg.length() * 100 >= ConfigUtils.getConfig().getInt("grammar-corrector.maximum-percentage-uppercase-characters"))
		{
			// Lowercasing happens before every replacement below, so shouted abbreviations then
			// take their lowercase expansion.
			msg = msg.toLowerCase();
		}
		
		//Force le faire que 'i' soit un "I"
		msg = msg.replaceAll("\\bi\\b", "I");
		
		//Ajoute l'apostrophe manquante à "dont"
		msg = msg.replaceAll("\\bdont\\b", "don't");
		// Each group runs its exact-case patterns before the (?i) fallback. The exact ones keep
		// the writer's casing ("DONT" → "DON'T"), and the fallback catches the remaining mixes
		// such as "dOnT" and emits lowercase; running the fallback first would lowercase every
		// form.
		msg = msg.replaceAll("\\bDONT\\b", "DON'T");
		msg = msg.replaceAll("\\bDont\\b", "Don't");
		msg = msg.replaceAll("(?i)\\bdont\\b", "don't");
		
		//Si on voit youtube, yt, ytber, youtuber, youtubers...
		msg = msg.replaceAll("(?i)\\byoutube\\b", "YouTube");
		// The (?i) replacement has a fixed output, so "yt" in any casing becomes "YouTube".
		msg = msg.replaceAll("(?i)\\byt\\b", "YouTube");
		msg = msg.replaceAll("(?i)\\bytber\\b", "YouTuber");
		msg = msg.replaceAll("(?i)\\byoutuber\\b", "YouTuber");
		msg = msg.replaceAll("(?i)\\byoutubers\\b", "YouTubers");
		msg = msg.replaceAll("(?i)\\bytbers\\b", "YouTubers");
		
		msg = msg.replaceAll("(?i)\\btnt\\b", "TNT");
		
		msg = msg.replaceAll("\\bWTF\\b", "WHAT THE FUCK");
		msg = msg.replaceAll("\\bWtf\\b", "What the fuck");
		msg = msg.replaceAll("(?i)\\bwtf\\b", "what the fuck");
		
		msg = msg.replaceAll("\\bOMG\\b", "OH MY GOD");
		msg = msg.replaceAll("\\bOmg\\b", "Oh my god");
		msg = msg.replaceAll("(?i)\\bomg\\b", "oh my god");
		
		msg = msg.replaceAll("\\bIDK\\b", "I DON'T KNOW");
		msg = msg.replaceAll("(?i)\\bidk\\b", "I don't know");
		
		msg = msg.replaceAll("\\bIDC\\b", "I DON'T CARE");
		msg = msg.replaceAll("(?i)\\bidc\\b", "I don't care");
		
		// Two-letter abbreviations written this way list all four case combinations instead of a
		// fallback; the odd combinations "eZ", "gG", "gL", "hF", "wB" and "tY" map to the
		// lowercase form.
		msg = msg.replaceAll("\\bez\\b", "easy");
		msg = msg.replaceAll("\\bEz\\b", "Easy");
		msg = msg.replaceAll("\\bEZ\\b", "EASY");
		msg = msg.replaceAll("\\beZ\\b", "easy");
		
		msg = msg.replaceAll("\\bgg\\b", "good game");
		msg = msg.replaceAll("\\bGg\\b", "Good game");
		msg = msg.replaceAll("\\bGG\\b", "GOOD GAME");
		msg = msg.replaceAll("\\bgG\\b", "good game");
		
		msg = msg.replaceAll("\\bgl\\b", "good luck");
		msg = msg.replaceAll("\\bGl\\b", "Good luck");
		msg = msg.replaceAll("\\bGL\\b", "GOOD LUCK");
		msg = msg.replaceAll("\\bgL\\b", "good luck");
		
		msg = msg.replaceAll("\\bhf\\b", "have fun");
		msg = msg.replaceAll("\\bHf\\b", "Have fun");
		msg = msg.replaceAll("\\bHF\\b", "HAVE FUN");
		msg = msg.replaceAll("\\bhF\\b", "have fun");
		
		msg = msg.replaceAll("\\bcuz\\b", "because");
		msg = msg.replaceAll("\\bCuz\\b", "Because");
		msg = msg.replaceAll("\\bCUZ\\b", "BECAUSE");
		msg = msg.replaceAll("(?i)\\bcuz\\b", "because");
		
		// Plain "ok" is caught by the (?i) "oK" line, which matches any casing left after "Ok" and
		// "OK", so it becomes "okay".
		msg = msg.replaceAll("\\bOk\\b", "Okay");
		msg = msg.replaceAll("\\bOK\\b", "OKAY");
		msg = msg.replaceAll("(?i)\\boK\\b", "okay");
		
		msg = msg.replaceAll("\\bBrb\\b", "Be right back");
		msg = msg.replaceAll("\\bBRB\\b", "BE RIGHT BACK");
		msg = msg.replaceAll("(?i)\\bbrb\\b", "be right back");
		
		msg = msg.replaceAll("(?i)\\bvip\\b", "VIP");
		msg = msg.replaceAll("(?i)\\bmvp\\b", "MVP");
		
		msg = msg.replaceAll("(?i)\\bnasa\\b", "NASA");
		
		msg = msg.replaceAll("\\bAFAIK\\b", "AS FAR AS I KNOW");
		msg = msg.replaceAll("\\bAfaik\\b", "As far as I know");
		msg = msg.replaceAll("(?i)\\bafaik\\b", "as far as I know");
		
		msg = msg.replaceAll("\\bIMHO\\b", "IN MY HUMBLE OPINION");
		msg = msg.replaceAll("\\bImho\\b", "In my humble opinion");
		msg = msg.replaceAll("(?i)\\bimho\\b", "in my humble opinion");
		
		msg = msg.replaceAll("\\bAFK\\b", "AWAY FROM KEYBOARD");
		msg = msg.replaceAll("\\bAfk\\b", "Away from keyboard");
		msg = msg.replaceAll("(?i)\\bafk\\b", "away from keyboard");
		
		msg = msg.replaceAll("\\bGTG\\b", "GOT TO GO");
		msg = msg.replaceAll("\\bGtg\\b", "Got to go");
		msg = msg.replaceAll("(?i)\\bgtg\\b", "got to go");
		
		msg = msg.replaceAll("\\bNVM\\b", "NEVER MIND");
		msg = msg.replaceAll("\\bNvm\\b", "Never mind");
		msg = msg.replaceAll("(?i)\\bnvm\\b", "never mind");
		
		msg = msg.replaceAll("\\bPLZ\\b", "PLEASE");
		msg = msg.replaceAll("\\bPlz\\b", "Please");
		msg = msg.replaceAll("(?i)\\bplz\\b", "please");
		
		msg = msg.replaceAll("\\bPLS\\b", "PLEASE");
		msg = msg.replaceAll("\\bPls\\b", "Please");
		msg = msg.replaceAll("(?i)\\bpls\\b", "please");
		
		msg = msg.replaceAll("\\bSOZ\\b", "SORRY");
		msg = msg.replaceAll("\\bSoz\\b", "Sorry");
		msg = msg.replaceAll("(?i)\\bsoz\\b", "sorry");
		
		msg = msg.replaceAll("\\bTY\\b", "THANK YOU");
		msg = msg.replaceAll("\\bTy\\b", "Thank you");
		msg = msg.replaceAll("\\bty\\b", "thank you");
		msg = msg.replaceAll("\\btY\\b", "thank you");
		
		msg = msg.replaceAll("\\bREKT\\b", "WRECKED");
		msg = msg.replaceAll("\\bRekt\\b", "Wrecked");
		msg = msg.replaceAll("(?i)\\brekt\\b", "wrecked");
		
		msg = msg.replaceAll("\\bTHX\\b", "THANKS");
		msg = msg.replaceAll("\\bThx\\b", "Thanks");
		msg = msg.replaceAll("(?i)\\bthx\\b", "thanks");
		
		msg = msg.replaceAll("\\bwb\\b", "welcome back");
		msg = msg.replaceAll("\\bWB\\b", "WELCOME BACK");
		msg = msg.replaceAll("\\bWb\\b", "Welcome back");
		msg = msg.replaceAll("\\bwB\\b", "welcome back");
		
		msg = msg.replaceAll("\\bYUP\\b", "YES");
		msg = msg.replaceAll("\\bYup\\b", "Yes");
		msg = msg.replaceAll("(?i)\\byup\\b", "yes");
		
		msg = msg.replaceAll("\\bRIP\\b", "REST IN PEACE");
		msg = msg.replaceAll("\\bRip\\b", "Rest in peace");
		msg = msg.replaceAll("(?i)\\brip\\b", "rest in peace");
		
		msg = msg.replaceAll("\\bOMFG\\b", "OH MY FUCKING GOD");
		msg = msg.replaceAll("\\bOmfg\\b", "Oh my fucking god");
		msg = msg.replaceAll("(?i)\\bomfg\\b", "oh my fucking god");
		
		msg = msg.replaceAll("\\bNOOB\\b", "NEWBIE");
		msg = msg.replaceAll("\\bNoob\\b", "Newbie");
		msg = msg.replaceAll("(?i)\\bnoob\\b", "newbie");
		
		msg = msg.replaceAll("\\bNOOBS\\b", "NEWBIES");
		msg = msg.replaceAll("\\bNoobs\\b", "Newbies");
		msg = msg.replaceAll("(?i)\\bnoobs\\b", "newbies");
		
		msg = msg.replaceAll("\\bYW\\b", "YOU'RE WELCOME");
		msg = msg.replaceAll("\\bYw\\b", "You're welcome");
		msg = msg.replaceAll("(?i)\\byw\\b", "you're welcome");
		
		msg = msg.replaceAll("\\bBTW\\b", "BY THE WAY");
		msg = msg.replaceAll("\\bBtw\\b", "By the way");
		msg = msg.replaceAll("(?i)\\bbtw\\b", "by the way");
		
		msg = msg.replaceAll("\\bJK\\b", "JUST KIDDING");
		msg = msg.replaceAll("\\bJk\\b", "Just kidding");
		msg = msg.replaceAll("(?i)\\bjk\\b", "just kidding");
		
		msg = msg.replaceAll("\\bM8\\b", "MATE");
		// A digit has no case, so these two lines cover every casing of "m8".
		msg = msg.replaceAll("\\bm8\\b", "mate");
		
		msg = msg.replaceAll("\\bBC\\b", "BECAUSE");
		msg = msg.replaceAll("\\bBc\\b", "Because");
		msg = msg.replaceAll("(?i)\\bbc\\b", "because");
		
		msg = msg.replaceAll("\\bWUT\\b", "WHAT");
		msg = msg.replaceAll("\\bWut\\b", "What");
		msg = msg.replaceAll("(?i)\\bwut\\b", "what");
		
		msg = msg.replaceAll("\\bKK\\b", "OKAY");
		msg = msg.replaceAll("\\bKk\\b", "Okay");
		msg = msg.replaceAll("(?i)\\bkk\\b", "okay");
		
		msg = msg.replaceAll("\\bSOEMTHING\\b", "SOMETHING");
		msg = msg.replaceAll("\\bSoemthing\\b", "Something");
		msg = msg.replaceAll("(?i)\\bsoemthing\\b", "something");
		
		msg = msg.replaceAll("\\bDOESNT\\b", "DOESN'T");
		msg = msg.replaceAll("\\bDoesnt\\b", "Doesn't");
		msg = msg.replaceAll("(?i)\\bdoesnt\\b", "doesn't");
		
		msg = msg.replaceAll("\\bARENT\\b", "AREN'T");
		msg = msg.replaceAll("\\bArent\\b", "Aren't");
		msg = msg.replaceAll("(?i)\\barent\\b", "aren't");
		
		msg = msg.replaceAll("\\bTBH\\b", "TO BE HONEST");
		msg = msg.replaceAll("\\bTbh\\b", "To be honest");
		msg = msg.replaceAll("(?i)\\btbh\\b", "to be honest");
		
		msg = msg.replaceAll("\\bCANT\\b", "CAN'T");
		msg = msg.replaceAll("\\bCant\\b", "Can't");
		msg = msg.replaceAll("(?i)\\bcant\\b", "can't");
		
		msg = msg.replaceAll("\\bRLLY\\b", "REALLY");
		msg = msg.replaceAll("\\bRlly\\b", "Really");
		msg = msg.replaceAll("(?i)\\brlly\\b", "really");
		
		msg = msg.replaceAll("\\bRLLLY\\b", "REALLY");
		msg = msg.replaceAll("\\bRllly\\b", "Really");
		msg = msg.replaceAll("(?i)\\brllly\\b", "really");
		
		msg = msg.replaceAll("\\bDIDNT\\b", "DIDN'T");
		msg = msg.replaceAll("\\bDidnt\\b", "Didn't");
		msg = msg.replaceAll("(?i)\\bdidnt\\b", "didn't");
		
		msg = msg.replaceAll("\\bSRRY\\b", "SORRY");
		msg = msg.replaceAll("\\bSrry\\b", "Sorry");
		msg = msg.replaceAll("(?i)\\bsrry\\b", "sorry");
		
		msg = msg.replaceAll("\\bTHATS\\b", "THAT'S");
		msg = msg.replaceAll("\\bThats\\b", "That's");
		msg = msg.replaceAll("(?i)\\bthats\\b", "that's");
		
		msg = msg.replaceAll("\\bIMMA\\b", "I WILL");
		msg = msg.replaceAll("\\bImma\\b", "I will");
		msg = msg.replaceAll("(?i)\\bimma\\b", "I will");
		
		msg = msg.replaceAll("\\bNP\\b", "NO PROBLEM");
		msg = msg.replaceAll("\\bNp\\b", "No problem");
		msg = msg.replaceAll("(?i)\\bnp\\b", "no problem");
		
		msg = msg.replaceAll("\\bISNT\\b", "ISN'T");
		msg = msg.replaceAll("\\bIsnt\\b", "Isn't");
		msg = msg.replaceAll("(?i)\\bisnt\\b", "isn't");
		
		msg = msg.replaceAll("\\bWERENT\\b", "WEREN'T");
		msg = msg.replaceAll("\\bWerent\\b", "Weren't");
		msg = msg.replaceAll("(?i)\\bwerent\\b", "weren't");
		
		msg = msg.replaceAll("\\bSRSLY\\b", "SERIOUSLY");
		msg = msg.replaceAll("\\bSrsly\\b", "Seriously");
		msg = msg.replaceAll("(?i)\\bsrsly\\b", "seriously");
		
		msg = msg.replaceAll("\\bSRLY\\b", "SERIOUSLY");
		msg = msg.replaceAll("\\bSrly\\b", "Seriously");
		msg = msg.replaceAll("(?i)\\bsrly\\b", "seriously");
		
		msg = msg.replaceAll("\\bIDFC\\b", "I DON'T FUCKING CARE");
		msg = msg.replaceAll("\\bIdfc\\b", "I don't fucking care");
		msg = msg.replaceAll("(?i)\\bidfc\\b", "I don't fucking care");
		
		msg = msg.replaceAll("\\bTBA\\b", "TO BE ANNOUNCED");
		msg = msg.replaceAll("\\bTba\\b", "To be announced");
		msg = msg.replaceAll("(?i)\\btba\\b", "to be announced");
		
		msg = msg.replaceAll("\\bAKA\\b", "AS KNOWN AS");
		msg = msg.replaceAll("\\bAka\\b", "As known as");
		msg = msg.replaceAll("(?i)\\baka\\b", "as known as");
		
		msg = msg.replaceAll("\\bBFF\\b", "BEST FRIENDS FOREVER");
		msg = msg.replaceAll("\\bBff\\b", "Best friends forever");
		msg = msg.replaceAll("(?i)\\bbff\\b", "best friends forever");
		
		msg = msg.replaceAll("\\bREALY\\b", "REALLY");
		msg = msg.replaceAll("\\bRealy\\b", "Really");
		msg = msg.replaceAll("(?i)\\brealy\\b", "really");
		
		msg = msg.replaceAll("\\bWTHA\\b", "WHAT");
		msg = msg.replaceAll("\\bWtha\\b", "What");
		msg = msg.replaceAll("(?i)\\bwtha\\b", "what");
		
		msg = msg.replaceAll("\\bWTH\\b", "WHAT THE HELL");
		msg = msg.replaceAll("\\bWth\\b", "What the hell");
		msg = msg.replaceAll("(?i)\\bwth\\b", "what the hell");
		
		msg = msg.replaceAll("\\bIMMAUTRE\\b", "IMMATURE");
		msg = msg.replaceAll("\\bImmautre\\b", "Immature");
		msg = msg.replaceAll("(?i)\\bimmautre\\b", "immature");
		
		msg = msg.replaceAll("\\bNOICE\\b", "NICE");
		msg = msg.replaceAll("\\bNoice\\b", "Nice");
		msg = msg.replaceAll("(?i)\\bnoice\\b", "nice");
		
		msg = msg.replaceAll("\\bWASTIN\\b", "WASTING");
		msg = msg.replaceAll("\\bWastin\\b", "Wasting");
		msg = msg.replaceAll("(?i)\\bwastin\\b", "wasting");
		
		msg = msg.replaceAll("\\bWAT\\b", "WHAT");
		msg = msg.replaceAll("\\bWat\\b", "What");
		msg = msg.replaceAll("(?i)\\bwat\\b", "what");
		
		msg = msg.replaceAll("\\bIM'\\b", "I'M");
		msg = msg.replaceAll("\\bIm'\\b", "I'm");
		msg = msg.replaceAll("(?i)\\bim'\\b", "i'm");
		
		msg = msg.replaceAll("\\bWONT\\b", "WON'T");
		msg = msg.replaceAll("\\bWont\\b", "Won't");
		msg = msg.replaceAll("(?i)\\bwont\\b", "won't");
		
		msg = msg.replaceAll("\\bWHATS\\b", "WHAT'S");
		msg = msg.replaceAll("\\bWhats\\b", "What's");
		msg = msg.replaceAll("(?i)\\bwhats\\b", "what's");
		
		msg = msg.replaceAll("\\bYEA\\b", "YEAH");
		msg = msg.replaceAll("\\bYea\\b", "Yeah");
		msg = msg.replaceAll("(?i)\\byea\\b", "yeah");
		
		msg = msg.replaceAll("\\bYAS\\b", "YES");
		msg = msg.replaceAll("\\bYas\\b", "Yes");
		msg = msg.replaceAll("(?i)\\byas\\b", "yes");
		
		msg = msg.replaceAll("\\bIM\\b", "I'M");
		msg = msg.replaceAll("\\bIm\\b", "I'm");
		msg = msg.replaceAll("(?i)\\bim\\b", "i'm");
		
		msg = msg.replaceAll("\\bIMO\\b", "IN MY OPINION");
		msg = msg.replaceAll("\\bImo\\b", "In my opinion");
		msg = msg.replaceAll("(?i)\\bimo\\b", "in my opinion");
		
		msg = msg.replaceAll("\\bNOPE\\b", "NO");
		msg = msg.replaceAll("\\bNope\\b", "No");
		msg = msg.replaceAll("(?i)\\bnope\\b", "no");
		
		msg = msg.replaceAll("\\bNAH\\b", "NO");
		msg = msg.replaceAll("\\bNah\\b", "No");
		msg = msg.replaceAll("(?i)\\bnah\\b", "no");
		
		// Splitting on single spaces turns consecutive spaces into empty tokens, which are
		// rejoined unchanged; trailing spaces are dropped by split.
		String msg2 = "";
		String words[] = msg.split(" ");
		int wordIndex = 0;
		for(String word : words)
		{
			String nextWord = "";
			// nextWord stays "" for the last token, so a two-word name can only start at a token
			// that has a successor.
			if(words.length > wordIndex+1)
			{
				nextWord = words[wordIndex+1];
			}
			
			
			
			if(nomPropres.contains(word))
			{
				word = StringUtils.capitalize(word);
			}
			else if(nomPropres.contains(word + " " + nextWord))
			{
				word = StringUtils.capitalize(word);
				// The capitalized successor is written back into the array, and the enhanced for
				// reads each array element when its turn comes. So "big ben" becomes "Big Ben",
				// and "Ben" then matches no entry and is kept as it is.
				words[wordIndex+1] = StringUtils.capitalize(nextWord);
			}
			else if(word.equals("o") && 
					(nextWord.equals("no") || nextWord.equals("yes") || nextWord.matches("yeah*")))
			{
				// Applies when "o" is followed by "no", "yes" or a whole token matching yeah*,
				// which covers "yea", "yeah" and "yeahhh". So "o yeah" becomes "oh yeah"; earlier
				// replacements have already turned a lone "yea" into "yeah".
				word = "oh";
			}
			
			
			msg2 += word + " ";
			wordIndex++;
		}
		// Removes the space appended after the last token. For an empty input, split yields one
		// empty token, msg2 is " " and the result is "".
		msg = msg2.substring(0, msg2.length()-1);
		
		
		// A period is appended unless the text already ends in !, ?, . or a comma, so an empty
		// message becomes ".".
		if(!msg.endsWith("!") && !msg.endsWith("?") && !msg.endsWith(".") && !msg.endsWith(","))
		{
			msg += ".";
		}
		
		//Met une majuscule au début, et toutes les majuscules juste après un point.
		msg = StringUtils.capitalize(msg);
		
		StringBuilder result = new StringBuilder(msg.length());

		// Starts true so that the first letter, digit, % or / is uppercased even when the message
		// begins with spaces or symbols that capitalize left unchanged.
		boolean capitalize = true;
		for (int i = 0; i < msg.length(); i++) 
		{
		    char c = msg.charAt(i);
		    // Only '.' re-arms the flag; after "!" or "?" the next word keeps its case. In "3.5"
		    // the flag is consumed by '5', whose uppercase is itself.
		    if (c == '.') 
		    {
		        capitalize = true;
		    } 
		    else if (capitalize && (Character.isLetterOrDigit(c) || Character.isAlphabetic(c) || c == '%' || c == '/'))
		    {
		        // Example: "gg. gl" becomes "good game. good luck." after expansion and the added
		        // period, and then "Good game. Good luck.".
		        c = Character.toUpperCase(c);
		        capitalize = false;
		    }
		    result.append(c);
		}
		
		return result.toString();
	}
	
	/**
	 * Builds the starred text for every call but returns it only when replacement is enabled;
	 * whether to block is decided separately, from insultsFound.
	 */
	private static String detectInsults(String msg, User user)
	{
		String msg2 = "";
		String asterisks = "";
		String words[] = msg.split(" ");
		
		boolean insultsFound = false;
		
		for(String w : words)
		{
			// Holds the run of trailing . ! ? , characters, so the word is tested without them and
			// they are put back after starring.
			String punctation = "";
			asterisks = "";
			
			while(w.endsWith(".") || w.endsWith("!") || w.endsWith("?") || w.endsWith(","))
			{
				// Prepending keeps the original order: "what?!" loses '!' and then '?', and
				// punctation ends as "?!".
				punctation = w.charAt(w.length()-1) + punctation;
				w = w.substring(0,w.length()-1);
			}
			
			//Ne détecte pas les insultes avec un espace ex: d er ou c hien
			if((w.matches("(?i).*m.*o.*t.*h.*e.*r.*f.*u.*c.*k.*e.*r.*")
					|| w.matches("(?i).*m.*o.*t.*h.*e.*r.*f.*@.*c.*k.*e.*r.*")
					|| w.matches("(?i).*m.*@.*t.*h.*e.*r.*f.*u.*c.*k.*e.*r.*")
					|| w.matches("(?i).*m.*@.*t.*h.*e.*r.*f.*@.*c.*k.*e.*r.*")
					
					|| w.matches("(?i).*f.*u.*c.*k.*i.*n.*g.*")
					|| w.matches("(?i).*f.*@.*c.*k.*i.*n.*g.*")
					|| w.matches("(?i).*f.*u.*c.*k.*")
					|| w.matches("(?i).*f.*@.*c.*k.*")
					
					|| w.matches("(?i).*s.*h.*i.*t.*")
					|| w.matches("(?i).*s.*h.*@.*t.*")
					|| w.matches("(?i).*s.*h.*1.*t.*")
					|| w.matches("(?i).*s.*h.*!.*t.*")
					
					|| w.matches("(?i).*b.*i.*t.*c.*h.*")
					|| w.matches("(?i).*b.*1.*t.*c.*h.*")
					|| w.matches("(?i).*b.*!.*t.*c.*h.*")
					|| w.matches("(?i).*b.*@.*t.*c.*h.*"))
					&& !insultsExceptionsList.contains(w.toLowerCase()))
			{
				// Each pattern is a case-insensitive subsequence test: its letters, or the @, 1
				// and ! look-alikes, must appear in order with anything between them. So a longer
				// word that contains them matches too, unless it is listed in
				// insultsExceptionsList.
				insultsFound = true;
				
				// One asterisk per character of the stripped word, so "shit!" becomes "****!".
				for(int i = 0; i < w.length(); i++)
				{
					asterisks += "*";
				}
				w = asterisks;
			}
			
			// Every word, changed or not, is followed by one space; the last space is trimmed
			// later.
			msg2 += w + punctation + " ";
		}
		
		// When this setting is off, msg keeps the unstarred text, but a match can still cause a
		// block below.
		if(ConfigUtils.getConfig().getBoolean("grammar-corrector.replace-insults-by-asterisks"))
		{
			// Drops the space appended after the last word.
			msg = msg2.substring(0, msg2.length()-1);
		}
		
		if(ConfigUtils.getConfig().getBoolean("grammar-corrector.block-sentences-with-insults") && insultsFound)
		{
			String blockedSentenceInsults = ConfigUtils.getConfig().getString("grammar-corrector.blocked-sentences.insults");
			// Falls back to a fixed English notice when the config key is missing.
			if(blockedSentenceInsults == null)
			{
				blockedSentenceInsults = "Your sentence contains insults.";
			}
			user.sendMessage(blockedSentenceInsults);
			// This marker is returned in place of any text, so the caller has to recognize this
			// exact string to know the sentence was blocked.
			return "___sentence_blocked___";
		}
		
		return msg;
	}
	
	/**
	 * Console variant of detectInsults, with the same spellings as the User overload.
	 */
	private static String detectInsults(String msg)
	{
		String msg2 = "";
		String asterisks = "";
		String words[] = msg.split(" ");
		
		boolean insultsFound = false;
		
		for(String w : words)
		{
			String punctation = "";
			asterisks = "";
			
			while(w.endsWith(".") || w.endsWith("!") || w.endsWith("?") || w.endsWith(","))
			{
				punctation = w.charAt(w.length()-1) + punctation;
				w = w.substring(0,w.length()-1);
			}
			
			// These patterns and the exception check repeat the User overload word for word; a
			// change to one method must be copied to the other to keep them matching.
			if((w.matches("(?i).*m.*o.*t.*h.*e.*r.*f.*u.*c.*k.*e.*r.*")
					|| w.matches("(?i).*m.*o.*t.*h.*e.*r.*f.*@.*c.*k.*e.*r.*")
					|| w.matches("(?i).*m.*@.*t.*h.*e.*r.*f.*u.*c.*k.*e.*r.*")
					|| w.matches("(?i).*m.*@.*t.*h.*e.*r.*f.*@.*c.*k.*e.*r.*")
					
					|| w.matches("(?i).*f.*u.*c.*k.*i.*n.*g.*")
					|| w.matches("(?i).*f.*@.*c.*k.*i.*n.*g.*")
					|| w.matches("(?i).*f.*u.*c.*k.*")
					|| w.matches("(?i).*f.*@.*c.*k.*")
					
					|| w.matches("(?i).*s.*h.*i.*t.*")
					|| w.matches("(?i).*s.*h.*@.*t.*")
					|| w.matches("(?i).*s.*h.*1.*t.*")
					|| w.matches("(?i).*s.*h.*!.*t.*")
					
					|| w.matches("(?i).*b.*i.*t.*c.*h.*")
					|| w.matches("(?i).*b.*1.*t.*c.*h.*")
					|| w.matches("(?i).*b.*!.*t.*c.*h.*")
					|| w.matches("(?i).*b.*@.*t.*c.*h.*"))
					&& !insultsExceptionsList.contains(w.toLowerCase()))
			{
				insultsFound = true;
				
				for(int i = 0; i < w.length(); i++)
				{
					asterisks += "*";
				}
				w = asterisks;
			}
			
			msg2 += w + punctation + " ";
		}
		
		// Same rule as the User overload: the starred text is used only when the setting is on,
		// and the trailing space is dropped.
		if(ConfigUtils.getConfig().getBoolean("grammar-corrector.replace-insults-by-asterisks"))
		{
			msg = msg2.substring(0, msg2.length()-1);
		}
		
		if(ConfigUtils.getConfig().getBoolean("grammar-corrector.block-sentences-with-insults") && insultsFound)
		{
			String blockedSentenceInsults = ConfigUtils.getConfig().getString("grammar-corrector.blocked-sentences.insults");
			if(blockedSentenceInsults == null)
			{
				blockedSentenceInsults = "Your sentence contains insults.";
			}
			// Color codes are stripped because the notice is printed to standard output, not sent
			// through User.sendMessage.
			System.out.println(ChatColor.stripColor(blockedSentenceInsults));
			// Same marker as the User overload, returned instead of any text.
			return "___sentence_blocked___";
		}
		
		return msg;
	}
}
