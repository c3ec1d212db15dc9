/*
 * Shows a green LOADING... label, centred on a stage, until stop() is called. The constructor
 * loads the atlas and registers default styles in a skin, then createButtons builds the label and
 * adds it to the stage. The class is not Disposable: the atlas is released only in stop().
 */
package ru.tallefen.maidan.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ru.tallefen.maidan.Textures;

public class LoadingPanel {
	/**
	 * Kept as a field so stop() can remove this exact actor from the stage root.
	 */
	Label label;
	private Stage stage;
	private final TextureAtlas atlas;
	private final Skin skin;

	public LoadingPanel(Stage stage) {
		this.stage = stage;

		atlas = new TextureAtlas(Gdx.files.internal("data/textures/mainatlas.txt"));
		skin = new Skin();
		skin.add("default", windowStyle());
		skin.add("default", textButtonStyle());
		skin.add("default", textFieldStyle());

		createButtons();

	}

	private Window.WindowStyle windowStyle() {
		Window.WindowStyle style = new Window.WindowStyle();
		style.titleFont = Textures.font;
		style.titleFontColor = Color.WHITE;
		style.background = new TextureRegionDrawable(atlas.findRegion("button"));
		return style;
	}

	private TextButton.TextButtonStyle textButtonStyle() {
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.font = Textures.font;
		style.fontColor = Color.WHITE;
		return style;
	}

	private TextField.TextFieldStyle textFieldStyle() {

		TextField.TextFieldStyle style = new TextField.TextFieldStyle();
		style.font = Textures.font;
		style.fontColor = Color.WHITE;
		return style;

	}

	private void createButtons() {
		final NinePatch button = new NinePatch(atlas.findRegion("button"), 12, 12, 12, 12);
		final NinePatchDrawable buttonDrawable = new NinePatchDrawable(button);
		final NinePatch buttonPr = new NinePatch(atlas.findRegion("button_pr"), 12, 12, 12, 12);
		final NinePatchDrawable buttonPrDrawable = new NinePatchDrawable(buttonPr);

		final TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle(buttonDrawable, buttonDrawable,
				buttonPrDrawable, Textures.getFontComic());
		tbs.checkedFontColor = Color.GRAY;
		tbs.fontColor = Color.WHITE;

		final TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle(buttonDrawable, buttonPrDrawable,
				buttonDrawable, Textures.font);
		bs.fontColor = Color.WHITE;

		final Label.LabelStyle ls = new Label.LabelStyle(Textures.getFontComic(), Color.GREEN);
		label = new Label("LOADING...", ls);
		// pack sizes the label to its text so its width can centre it horizontally.
		label.pack();
		// getHeight() is an int, so y is H/2 rounded down, for example 240 at 480 high.
		label.setPosition((Gdx.graphics.getWidth() - label.getWidth()) / 2, Gdx.graphics.getHeight() / 2);

		stage.addActor(label);
	}

	/**
	 * Removes the label first, then clears the whole stage, so every actor on this stage is
	 * removed, not only this panel's. The panel's atlas is released.
	 */
	public void stop() {
		stage.getRoot().removeActor(label);
		stage.clear();
		atlas.dispose();

	}
}
