/*
 * Displays help: a paper texture stretched over the window, the HelpPanel widgets on a stage, then
 * two localized lines centred horizontally in red. Texts are read once in the constructor, while
 * show() builds the batch, texture and stage, gives input to the stage, wires the return button to
 * the splash screen and restarts the menu music. render() needs show() to have run, since it uses
 * what show() creates.
 */
package ru.tallefen.maidan.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import ru.tallefen.maidan.Localization;
import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.Textures;
import ru.tallefen.maidan.ui.HelpPanel;

/**
 * Help screen
 * 
 */
public class HelpScreen implements Screen
{

	String intro, txt;
	private Texture background;
	private SpriteBatch spriteBatch;
	private Stage stage;
	private HelpPanel helpButtonPanel;
	private BitmapFont font;

	public HelpScreen()
	{
		intro = Localization.HelpIntro.text();
		txt = Localization.HelpText.text();
	}
	
	@Override
	public void render(float delta)
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		spriteBatch.begin();
		spriteBatch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.end();

		// The stage is drawn between the two batch passes, so the text lands on top of the
		// widgets.
		stage.draw();

		// Widths are measured anew every frame, so text stays centred if the window size changes.
		float wintro = new GlyphLayout(font, intro).width;
		float wtxt = new GlyphLayout(font, txt).width;

		spriteBatch.begin();
		// x = (width - textWidth) / 2 centres each line; y uses integer maths, e.g. height 805
		// gives 7245 / 10 = 724 for the first line and 644 for the second.
		font.draw(spriteBatch, intro, (Gdx.graphics.getWidth() - wintro) / 2, Gdx.graphics.getHeight() * 9 / 10);
		font.draw(spriteBatch, txt, (Gdx.graphics.getWidth() - wtxt) / 2, Gdx.graphics.getHeight() * 8 / 10);
		spriteBatch.end();
	}

	@Override
	public void resize(int width, int height)
	{
		// do nothing
	}

	@Override
	public void show()
	{
		spriteBatch = new SpriteBatch();

		background = new Texture(Gdx.files.internal("data/box/paper.jpg"));

		Viewport viewport = new ScreenViewport();
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		stage = new Stage(viewport, spriteBatch);

		Gdx.input.setInputProcessor(stage);
		
		helpButtonPanel = new HelpPanel(stage);
		setListeners(helpButtonPanel);

		setInstructionsText();
		createMusic();
	}

	private void createMusic()
	{
		// open() stops and reloads the track, so the music starts over each time this screen is
		// shown.
		MaidanGame.game.midiPlayer.open("data/sounds/bestenemy.mid");
		MaidanGame.game.midiPlayer.play();
	}
	
	private void setInstructionsText()
	{
		font = Textures.getFontComic();
		font.setColor(Color.RED);
	}

	private void setListeners(HelpPanel helpButtonPanel)
	{
		helpButtonPanel.returnToSplashBut.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				MaidanGame.game.setSplashScreen();
			}
		});
	}

	@Override
	public void hide()
	{
		
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		// The font comes from Textures and is not disposed here.
		helpButtonPanel.dispose();
		stage.dispose();
		spriteBatch.dispose();
		background.dispose();
	}

}
