/*
 * Builds a game-over screen on a scene2d stage: a red centred label with the localized game-over
 * text and a try-again button that restarts the game. The constructor loads the atlas and
 * registers default styles in a skin, then createButtons adds both actors to the stage. Fonts come
 * from the static Textures.font, which AboutPanel and HelpPanel assign, and from
 * Textures.getFontComic. dispose releases only the atlas.
 */
package ru.tallefen.maidan.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import ru.tallefen.maidan.Localization;
import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.Textures;
import ru.tallefen.maidan.levels.Level;

public class GameOverPanel implements Disposable {
	private Stage stage;
	private final TextureAtlas atlas;
	private final Skin skin;
	private int score;
	private TextButton tryAgainBut;

	public GameOverPanel(Stage stage, int score) {
		this.stage = stage;
		this.score = score;

		atlas = new TextureAtlas(Gdx.files.internal("data/textures/mainatlas.txt"));
		skin = new Skin();
		// Must precede createButtons, because the TextButton constructor reads the skin's default
		// TextButtonStyle. The same name on different types does not clash.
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

		// The argument order is up, down, checked, so the pressed image shows while the button is
		// held.
		final TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle(buttonDrawable, buttonPrDrawable,
				buttonDrawable, Textures.font);
		bs.fontColor = Color.WHITE;

		final Label.LabelStyle ls = new Label.LabelStyle(Textures.getFontComic(), Color.RED);
		final Label label = new Label(Localization.GameOverText.text(), ls);
		// pack sizes the label so getWidth can centre it. The integer division puts y at 160 on a
		// 480-pixel-high screen.
		label.pack();
		label.setPosition((Gdx.graphics.getWidth() - label.getWidth()) / 2, Gdx.graphics.getHeight() / 3);

		final float w = Gdx.graphics.getWidth();
		final float h = Gdx.graphics.getHeight();
		final float butW = w / 3f;
		// At 800x480 the button is about 266.7 by 40, centred at x ≈ 266.7.
		final float butH = h / 12f;

		tryAgainBut = new TextButton(Localization.TryAgain.text(), skin);
		tryAgainBut.setStyle(bs);
		tryAgainBut.setHeight(butH);
		tryAgainBut.setWidth(butW);
		tryAgainBut.setX((w - butW) / 2);
		// At 480 high, y = 480 - 50 * 8 = 80, below the label. The formula reduces to h/3 - 80,
		// which is negative on screens under 240 pixels high.
		tryAgainBut.setY(h - (butH + 10) * 8);
		tryAgainBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Always starts again at level1.
				MaidanGame.game.setMainGameScreen(Level.level1);
			}
		});

		stage.addActor(label);
		stage.addActor(tryAgainBut);

	}

	@Override
	public void dispose() {
		// The button drawables come from this atlas, so the actors must not be drawn after this.
		atlas.dispose();
	}
}
