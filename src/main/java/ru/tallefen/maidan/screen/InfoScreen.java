/*
 * Displays game info: a paper texture fills the window, the HelpPanel widgets sit on a stage, and
 * two localized lines are drawn centred in yellow on top. The constructor fixes the texts; show()
 * creates the batch, texture and stage, routes input to the stage, sends the return button to the
 * splash screen and restarts the menu music, all of which render() depends on.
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
 * Info screen
 * 
 */
public class InfoScreen implements Screen
{

	String intro, txt;
	private Texture background;
	private SpriteBatch spriteBatch;
	private Stage stage;
	private HelpPanel helpButtonPanel;
	private BitmapFont font;

	public InfoScreen()
	{
		intro = Localization.InfoIntro.text();
		txt = Localization.InfoText.text();
	}
	
	@Override
	public void render(float delta)
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		spriteBatch.begin();
		spriteBatch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.end();

		// Drawing the stage before the second batch pass puts the text above the widgets.
		stage.draw();

		// Measuring each frame keeps the lines centred after the window size changes.
		float wintro = new GlyphLayout(font, intro).width;
		float wtxt = new GlyphLayout(font, txt).width;

		spriteBatch.begin();
		// Centring uses (width - textWidth) / 2; the heights use integer division, so at 805
		// pixels the lines sit at 724 and 644.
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
		// Opening stops the current track and reloads this one, so it plays from the start
		// whenever the screen appears.
		MaidanGame.game.midiPlayer.open("data/sounds/bestenemy.mid");
		MaidanGame.game.midiPlayer.play();
	}
	
	private void setInstructionsText()
	{
		font = Textures.getFontComic();
		font.setColor(Color.YELLOW);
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
		// Only objects created in show() are disposed; the font belongs to Textures.
		helpButtonPanel.dispose();
		stage.dispose();
		spriteBatch.dispose();
		background.dispose();
	}

}
