/*
 * Entry point of the libGDX application: create() sets up the music and sound players and shows
 * the splash screen, and the set...Screen methods switch between screens. The running instance,
 * the platform request handler and the sound player sit in static fields, reachable without a
 * reference to the game. Most screen setters dispose any earlier instance and build a new one
 * before switching, so each visit starts from fresh state.
 */
package ru.tallefen.maidan;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import ru.tallefen.maidan.levels.Level;
import ru.tallefen.maidan.listeners.IActivityRequestHandler;
import ru.tallefen.maidan.music.CoreMidiPlayer;
import ru.tallefen.maidan.music.MidiPlayer;
import ru.tallefen.maidan.music.SoundPlayer;
import ru.tallefen.maidan.screen.AboutScreen;
import ru.tallefen.maidan.screen.ChooseLevelScreen;
import ru.tallefen.maidan.screen.HelpScreen;
import ru.tallefen.maidan.screen.InfoScreen;
import ru.tallefen.maidan.screen.MainMaidanScreen;
import ru.tallefen.maidan.screen.SplashMaidanScreen;
import ru.tallefen.maidan.screen.TheEndScreen;
import ru.tallefen.maidan.trackevents.TrCategory;

public class MaidanGame extends Game {
	
	public static MaidanGame game;
	/**
	 * Static and overwritten by each constructor, so the handler of the most recently constructed
	 * game is the one used.
	 */
	public static IActivityRequestHandler requestHandler;
	public static SoundPlayer soundPlayer;
	public MidiPlayer midiPlayer;
	
	private SplashMaidanScreen splashScreen;
	private MainMaidanScreen mainScreen;
	private HelpScreen helpScreen;
	private InfoScreen infoScreen;
	private TheEndScreen theEndScreen;
	
	public static final String SORRY_THIS_APPLICATION_CAN_T_WORK_ON_YOUR_DEVICE = "Sorry. This application can't work on your device."; 
	
	/**
	 * Leaves midiPlayer null, so create() falls back to a CoreMidiPlayer.
	 */
	public MaidanGame(IActivityRequestHandler requestHandler) {
		MaidanGame.requestHandler = requestHandler;
	}
	
	public MaidanGame(IActivityRequestHandler requestHandler, MidiPlayer player) {
		MaidanGame.requestHandler = requestHandler;
		midiPlayer = player;
	}

	@Override
	public void create() {
		
		// Assigned before the players and splash screen are created, so anything they run during
		// construction already sees this instance.
		game = this;
		
				if (midiPlayer == null) midiPlayer = new CoreMidiPlayer();
				midiPlayer.setLooping(true);
				midiPlayer.setVolume(1.0f);
				soundPlayer = new SoundPlayer();
				setSplashScreen();
		
	}
		
	public void setSplashScreen() {
		if (splashScreen == null) {
			splashScreen = new SplashMaidanScreen();
		}
		else {
			splashScreen.dispose();
			splashScreen = new SplashMaidanScreen();
		}
		setScreen(splashScreen);
	}
	
	public void setMainGameScreen(Level level) {
		if (mainScreen == null) {
			mainScreen = new MainMaidanScreen(level);
		}
		else {
			mainScreen.dispose();
			mainScreen = new MainMaidanScreen(level);
		}
		setScreen(mainScreen);
	}
	
	public void setChooseLevelGameScreen() {
		// A new ChooseLevelScreen is made on every call, and this class keeps no reference to it.
		setScreen(new ChooseLevelScreen());
	}
	
	public void setHelpScreen() {
		if (helpScreen == null) {
			helpScreen = new HelpScreen();
		}
		else {
			helpScreen.dispose();
			helpScreen = new HelpScreen();
		}
		setScreen(helpScreen);
	}
	
	public void setInfoScreen() {
		if (infoScreen == null) {
			infoScreen = new InfoScreen();
		}
		else {
			infoScreen.dispose();
			infoScreen = new InfoScreen();
		}
		setScreen(infoScreen);
	}
	
	public void setTheEndScreen() {
		if (theEndScreen == null) {
			theEndScreen = new TheEndScreen();
		}
		else {
			theEndScreen.dispose();
			theEndScreen = new TheEndScreen();
		}
		setScreen(theEndScreen);
	}
	
	public void setAboutScreen() {
		setScreen(new AboutScreen());
	}

	public void onErrorExit(String errorText) {
		// Reports the error text in the error category with value 100 before showing the message;
		// Gdx.app.exit() then asks libGDX to close the application.
		requestHandler.trackEvent(TrCategory.error.name(), "onErrorExit", errorText, 100L);
		requestHandler.showMessage(SORRY_THIS_APPLICATION_CAN_T_WORK_ON_YOUR_DEVICE);
		Gdx.app.exit();
	}
	
	/**
	 * Returns null until setMainGameScreen has been called once.
	 */
	public MainMaidanScreen getMainScreen() {
		return mainScreen;
	}
}
