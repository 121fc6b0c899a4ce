package com.valbetor.minkizz.utils;

public class Constants {
	/**
	 * One second in server ticks, as the server runs 20 ticks a second. Public and not final, so
	 * any code can reassign it at runtime.
	 */
	public static int ONE_SECOND = 20;
}
