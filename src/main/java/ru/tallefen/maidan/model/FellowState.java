/*
 * States for all figures; the last five drive the sniper loops.
 */
package ru.tallefen.maidan.model;

public enum FellowState {

     Stay
    ,Lay
    ,Dead

    //Sniper states
    ,Attack
    ,Aim
    ,Shoot
    ,Retire
    ,Relax
}
