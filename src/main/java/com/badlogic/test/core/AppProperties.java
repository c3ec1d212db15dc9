/*
 * Holds two mutable static values: a boolean flag and a Level, initially Level.level1.
 */
package com.badlogic.test.core;

import ru.tallefen.maidan.levels.Level;

public class AppProperties {
	public static boolean isRussianLang = true;
	public static Level levelPointer = Level.level1;
}
