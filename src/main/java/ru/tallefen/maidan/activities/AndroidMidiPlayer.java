/*
 * Plays one music asset at a time through Android's MediaPlayer behind the game's MidiPlayer
 * interface. open() releases any earlier player, opens the asset's file descriptor, and builds and
 * prepares a new player with the remembered looping flag and volume, so settings made before or
 * between files carry over. play, pause, stop and release do nothing while no player is open.
 * setOnCompleteMusicListener must be called after open(), because each open() makes a new player
 * without the earlier listener.
 */
package ru.tallefen.maidan.activities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

import ru.tallefen.maidan.music.MidiPlayer;

/**
 * MidiPlayer over Android's MediaPlayer, which plays MIDI and Ogg files alike. Files are opened
 * from the app's assets; open() releases the previous file first.
 */
public class AndroidMidiPlayer implements MidiPlayer
{
	private final Context context;
	private MediaPlayer mediaPlayer;
	private String fileName;
	private boolean looping;
	private float volume = 1f;

	public AndroidMidiPlayer(Context context)
	{
		this.context = context;
	}

	@Override
	public void open(String fileName)
	{
		release();
		this.fileName = fileName;
		try
		{
			AssetFileDescriptor descriptor = context.getAssets().openFd(fileName);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mediaPlayer.setLooping(looping);
			mediaPlayer.setVolume(volume, volume);
			mediaPlayer.prepare();
		}
		catch (IOException e)
		{
			// A failure to open or prepare is rethrown unchecked with the file name; by then
			// fileName already holds the new name.
			throw new RuntimeException("Error opening music file " + fileName, e);
		}
	}

	@Override
	public void setOnCompleteMusicListener(final Music.OnCompletionListener onCompleteMusicListener)
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					// The libGDX listener gets null for its Music argument, since no Music object
					// stands for this player.
					onCompleteMusicListener.onCompletion(null);
				}
			});
		}
	}

	@Override
	public FileHandle getFile()
	{
		return Gdx.files.internal(fileName);
	}

	@Override
	public void setVolume(float volume)
	{
		this.volume = volume;
		if (mediaPlayer != null)
		{
			mediaPlayer.setVolume(volume, volume);
		}
	}

	@Override
	public boolean isLooping()
	{
		return looping;
	}

	@Override
	public void setLooping(boolean loop)
	{
		looping = loop;
		if (mediaPlayer != null)
		{
			mediaPlayer.setLooping(loop);
		}
	}

	@Override
	public void play()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.start();
		}
	}

	@Override
	public void pause()
	{
		// Pauses only while playing, so pause() does nothing on a stopped or finished player.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
		}
	}

	/**
	 * Stops and rewinds, so play() starts the file again from its beginning.
	 */
	@Override
	public void stop()
	{
		if (mediaPlayer != null)
		{
			// pause() checks isPlaying itself, so stopping an idle player only rewinds it.
			pause();
			mediaPlayer.seekTo(0);
		}
	}

	@Override
	public void release()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean isPlaying()
	{
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}
}
