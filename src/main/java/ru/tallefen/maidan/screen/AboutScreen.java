/*
 * Shows an about panel on a stage over a full-window paper background. show() creates the batch,
 * texture, stage and panel and sends input to the stage. Each render() clears the screen,
 * stretches the background over the window, then updates and draws the stage. hide() releases
 * nothing; only dispose() does, and it needs show() to have run first.
 */
package ru.tallefen.maidan.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import ru.tallefen.maidan.ui.AboutPanel;

/**
 * About screen: the AboutPanel over the paper background. Its back button returns to the splash.
 */
public class AboutScreen implements Screen
{
	private Texture background;
	private SpriteBatch spriteBatch;
	private Stage stage;
	AboutPanel aboutPanel;

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		spriteBatch.begin();
		spriteBatch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.end();

		stage.act(delta);
		stage.draw();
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
		// Passing true centres the camera, so stage coordinates start at the window's lower-left
		// corner.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		stage = new Stage(viewport, spriteBatch);

		// Only the stage receives input on this screen.
		Gdx.input.setInputProcessor(stage);

		aboutPanel = new AboutPanel(stage);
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
		aboutPanel.dispose();
		stage.dispose();
		spriteBatch.dispose();
		background.dispose();
	}
}
