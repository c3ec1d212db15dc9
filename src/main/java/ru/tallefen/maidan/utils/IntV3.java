package ru.tallefen.maidan.utils;

/**
 * An int triple, such as the x, y and z indices of a sniper cell.
 */
public class IntV3 {
	public int x;
	public int y;
	public int z;

	public IntV3(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
