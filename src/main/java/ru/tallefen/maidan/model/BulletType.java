/*
 * Kinds of projectile; sniper models tag spawned boxes with these through BulletModel.
 */
package ru.tallefen.maidan.model;

public enum BulletType {

     playerBullet
    ,anemySniperBullet
    ,ukrSniperBullet
}
