/*
 * Two fellow kinds, named Riot and Berkut.
 */
package ru.tallefen.maidan.model;

public enum FellowType {

	Riot, Berkut;
}
