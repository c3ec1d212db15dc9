/*
 * Plays one background track at a time through either the Java Sound sequencer or libGDX Music,
 * choosing by whether the path contains ".mid". The sequencer is fetched once at construction.
 * open() stops both backends, remembers the file and loads it into the chosen one, and play(),
 * pause() and stop() then act on that state. open() must come before play(), since play() reads
 * the stored file.
 */
package ru.tallefen.maidan.music;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

public class CoreMidiPlayer implements MidiPlayer
{
	/**
	 * Set only by non-MIDI opens; the previous instance is disposed before a new one replaces it.
	 */
	private Music music;
	private FileHandle file;
	private Sequence sequence;
	private Sequencer sequencer;
	
	public CoreMidiPlayer()
	{
		try
		{
			sequencer = MidiSystem.getSequencer();
		}
		catch (MidiUnavailableException e)
		{
			System.out.print("Error opening midi device." + e.getMessage());
			// Without a sequencer the player cannot be built at all; the cause is only printed.
			throw new RuntimeException("error");
		}
	}
	
	@Override
	public void open(String fileName)
	{
		// Stopping first keeps the old track from sounding on after a switch between backends.
		stop();
		file = Gdx.files.internal(fileName);
		if (fileName.contains(".mid"))
		{
			openMidi(file);
		}
		else
		{
			openMusic(file);
		}		
	}
	
	private void openMusic(FileHandle file)
	{
		if (music != null)
		{
			music.dispose();
		}
		music = Gdx.audio.newMusic(file);
		music.setVolume(1f);
		music.setLooping(false);
	}

	@Override
	public void setOnCompleteMusicListener(Music.OnCompletionListener onCompleteMusicListener)
	{
		// Only attaches to an already opened Music; sequencer playback never calls this listener.
		if (music != null)
		{
			music.setOnCompletionListener(onCompleteMusicListener);
		}
	}
	
	public FileHandle getFile()
	{
		return file;
	}

	private void openMidi(FileHandle file)
	{
		try (InputStream stream = file.read())
		{
			sequence = MidiSystem.getSequence(stream);
			sequencer.open();
			sequencer.setSequence(sequence);
		}
		catch (Exception e)
		{
			System.out.print("Error opening midi file." + e.getMessage());
			throw new RuntimeException("error");
		}
		
	}
	
	@Override
	public void setVolume(float volume)
	{
	}
	
	@Override
	public boolean isLooping()
	{
		// Loop count 0 means play once; anything else, such as LOOP_CONTINUOUSLY, counts as
		// looping.
		return sequencer != null && sequencer.getLoopCount() != 0;
	}
	
	@Override
	public void setLooping(boolean loop)
	{
		if (sequencer != null)
		{
			if (loop == false)
			{
				sequencer.setLoopCount(0);
			}
			else
			{
				sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
			}
		}
	}
	
	public void play()
	{
		stop();
		// Needs open() first, since file is read here; the player is chosen by the same ".mid"
		// test as in open().
		if (file.path().contains(".mid"))
		{
			if (sequencer != null)
			{
				sequencer.start();
			}
		}
		else
		{
			music.play();
		}
	}
	
	public void pause()
	{
		stop();
	}
	
	public void stop()
	{
		if (sequencer != null && sequencer.isRunning())
		{
			sequencer.stop();
		}
		if (music != null)
		{
			music.stop();
		}
	}

	public void release()
	{
		if(sequencer != null)
		{
			sequencer.close();
		}
		if (music != null)
		{
			music.dispose();
		}
	}

	public boolean isPlaying()
	{
		return sequencer.isRunning();
	}
}
