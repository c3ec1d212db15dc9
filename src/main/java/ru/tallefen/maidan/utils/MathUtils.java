/*
 * Lazily creates one shared Random on first call, then returns it.
 */
package ru.tallefen.maidan.utils;

import java.util.Random;

public class MathUtils {

	private static Random rnd;
	
	public static Random getRnd(){

		if(rnd == null)
			rnd = new Random();
		
		return rnd;

	}
	
}
