/*
 * Shares one Random; getRandomFromList picks any element with equal chance and throws on an empty
 * list.
 */
package com.valbetor.minkizz.utils;

import java.util.List;
import java.util.Random;

public class RandomManager {
	
	private static Random random = new Random();
	
	public static Random getRandom() {
		return random;
	}
	
	public static String getRandomFromList(List<String> list) {
		return list.get(random.nextInt(list.size()));
	}
}
