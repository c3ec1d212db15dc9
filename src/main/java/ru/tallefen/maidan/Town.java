/*
 * Pairs a mutable StringBuffer name with an Integer value in two public fields set by the
 * constructor.
 */
package ru.tallefen.maidan;

public class Town {
    public StringBuffer name;
    public Integer value;

    public Town(StringBuffer name, Integer value) {
        this.name = name;
        this.value = value;
    }
}
