/*
 * Global mutable settings: locale, tip display and ad display flags.
 */
package ru.tallefen.maidan.levels;

public class GlobConst {
	/**use for multi-language support*/
	public static String locale = "ru";

	public static boolean isTipsShowing = true;

	public static boolean isAdWareShowing = false;
}
