/*
 * Keeps each user's powertool map in a static in-memory map keyed by the given name string, for
 * which User passes the lowercased name. getPowertools returns the stored map itself, or a fresh
 * empty map that is kept only once setPowertools stores it.
 */
package com.valbetor.minkizz;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class UserData {
	
	private static HashMap<String, HashMap<Material, List<String>>> userPowertools = new HashMap<String, HashMap<Material, List<String>>>();

	//Powertools
	public static HashMap<Material, List<String>> getPowertools(String userName){
		HashMap<Material, List<String>> powertools = userPowertools.get(userName);
		
		if(powertools == null){
			powertools = new HashMap<Material, List<String>>();
		}
		
		return powertools;
	}
	
	public static void setPowertools(String userName, HashMap<Material, List<String>> powertools){
		userPowertools.put(userName, powertools);
	}
}
