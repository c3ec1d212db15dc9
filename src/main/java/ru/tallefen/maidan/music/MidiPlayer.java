/*
 * Operations a background music player offers: open a file by path, control playback and looping,
 * query state and release resources when done.
 */
package ru.tallefen.maidan.music;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public interface MidiPlayer
{
	public void open(String file);
	public void setOnCompleteMusicListener(Music.OnCompletionListener onCompleteMusicListener);
	FileHandle getFile();
	void setVolume(float volume);
	public boolean isLooping();
	public void setLooping(boolean b);
	public void play();
	public void pause();
	public void stop();
	public void release();
	public boolean isPlaying();
}
