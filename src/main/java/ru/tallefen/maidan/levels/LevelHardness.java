/*
 * Difficulty steps, cycled in declaration order by Level's hardness setter.
 */
package ru.tallefen.maidan.levels;

public enum LevelHardness {
    Easy,
    Medium,
    Hard;
}
