package com.valbetor.minkizz.utils;

public class Constants {
	/**
	 * Public and not final, so any code can reassign it at runtime. Its value is 20.
	 */
	public static int ONE_TICK = 20;
}
