/*
 * Declares the two event categories, error and gameplay, as enum constants.
 */
package ru.tallefen.maidan.trackevents;

public enum TrCategory {
	error, gameplay;
}
