/*
 * Loads six sound effects from internal OGG files when an instance is built, so libGDX audio must
 * already be running; callers read the public fields directly to play them.
 */
package ru.tallefen.maidan.music;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer
{
	public Sound gunSniper = Gdx.audio.newSound(Gdx.files.internal("data/sounds/gun_sniper.ogg"));
	public Sound gunRifle = Gdx.audio.newSound(Gdx.files.internal("data/sounds/gun_rifle.ogg"));
	public Sound gunPistol = Gdx.audio.newSound(Gdx.files.internal("data/sounds/gun_pistol.ogg"));
	public Sound dieMonster = Gdx.audio.newSound(Gdx.files.internal("data/sounds/die_monster.ogg"));
	public Sound diePeople = Gdx.audio.newSound(Gdx.files.internal("data/sounds/die_people.ogg"));
	public Sound sayProvokator = Gdx.audio.newSound(Gdx.files.internal("data/sounds/provokator.ogg"));

}
