/*
 * Shows a closing screen: a paper background stretched over the window, a help panel on a scene2d
 * stage and two centred lines of black text, while a MIDI tune plays. show() creates every
 * resource and routes input to the stage, and render() redraws everything each frame. The panel's
 * return button logs a gameplay tracking event and then switches back to the splash screen, and
 * dispose() frees the objects show() created.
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

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.Textures;
import ru.tallefen.maidan.trackevents.TrCategory;
import ru.tallefen.maidan.ui.HelpPanel;

public class TheEndScreen implements Screen
{

    private BitmapFont font;
    private Texture background;
    private SpriteBatch spriteBatch;
    private Stage stage; 
    private HelpPanel helpButtonPanel;
    /**
     * Both strings are measured again every frame in render(), so they stay centred at any window
     * width.
     */
    String intro = "To be continued.";
    String txt = "beta version contains only\n the first levels of the game. \nThe other levels will be released \nin full version.";
	
    @Override
    public void render(float delta)
    {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.begin();
        spriteBatch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch.end();
        // The stage draws after the background and before the text, so the panel sits between the
        // two layers.
        stage.draw();
        float wintro = new GlyphLayout(font, intro).width;
        float wtxt = new GlyphLayout(font, txt).width;
        spriteBatch.begin();
        // The heights use integer arithmetic, so a 480-pixel-high window puts intro at 480*9/10 =
        // 432 and txt at 384, one tenth of the height lower.
        font.draw(spriteBatch, intro, (Gdx.graphics.getWidth()-wintro)/2,
                Gdx.graphics.getHeight()*9/10);
        font.draw(spriteBatch, txt, (Gdx.graphics.getWidth()-wtxt)/2,
                        Gdx.graphics.getHeight()*8/10);
        spriteBatch.end();
		
    }

    @Override
    public void resize(int width, int height)
    {
		
    }

    @Override
    public void show()
    {
		spriteBatch = new SpriteBatch();
		background = new Texture(Gdx.files.internal("data/box/paper.jpg"));
		Viewport viewport = new ScreenViewport();
		// Passing true centres the camera, so stage coordinates start at the window's bottom-left
		// corner.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		// The stage shares spriteBatch; a Stage given a batch does not dispose it, which is why
		// dispose() frees spriteBatch separately.
		stage = new Stage(viewport, spriteBatch);
		Gdx.input.setInputProcessor(stage);
		helpButtonPanel = new HelpPanel(stage);
		setListeners(helpButtonPanel);
		setInstructionsText();
		createMusic();
		
    }

    private void createMusic()
    {
		MaidanGame.game.midiPlayer.open("data/sounds/bestenemy.mid");
		MaidanGame.game.midiPlayer.play();
        
    }

    private void setInstructionsText()
    {
		// The font comes from Textures rather than being made here, and dispose() leaves it alone.
		font = Textures.getFontComic();
		font.setColor(Color.BLACK);
		
	}

	private void setListeners(HelpPanel helpButtonPanel)
    {
		helpButtonPanel.returnToSplashBut.addListener(new ClickListener(){
			public void clicked(
				      InputEvent event, float x, float y)
			{
			    // The event is logged before the screen switch.
			    MaidanGame.requestHandler.trackEvent(TrCategory.gameplay.name(), "theEndAndRet", "", 0L);
				MaidanGame.game.setSplashScreen();
			};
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
		// show() must have run first, or these fields are still null.
		helpButtonPanel.dispose();
		stage.dispose();
		spriteBatch.dispose();
		background.dispose();
    }

}
