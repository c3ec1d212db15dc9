/*
 * Builds the help screen's one control: a bottom-right button that switches back to the splash
 * screen. The constructor first replaces the shared Textures.font, then loads the atlas, registers
 * default styles in a skin and calls createButtons. createButtons sizes the button from the screen
 * and adds it to the stage. dispose releases only the atlas.
 */
package ru.tallefen.maidan.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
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

public class HelpPanel implements Disposable {
	private Stage stage;
	private final TextureAtlas atlas;
	private final Skin skin;
	public TextButton returnToSplashBut;

	public HelpPanel(Stage stage) {
		// Replaces the static Textures.font with a white font from the bundled .fnt/.png pair.
		// Other panels that read Textures.font use the last instance assigned.
		Textures.font = new BitmapFont(Gdx.files.internal("data/arial_lat_cyr.fnt"),
				Gdx.files.internal("data/arial_lat_cyr_0.png"), false);
		Textures.font.setColor(Color.WHITE);
		this.stage = stage;
		atlas = new TextureAtlas(Gdx.files.internal("data/textures/mainatlas.txt"));
		skin = new Skin();
		// These must be added before createButtons, because the TextButton constructor reads the
		// skin's default TextButtonStyle. The same name on different types does not clash.
		skin.add("default", windowStyle());
		skin.add("default", textButtonStyle());
		skin.add("default", textFieldStyle());

		createButtons();

	}

	private Window.WindowStyle windowStyle() {
		Window.WindowStyle style = new Window.WindowStyle();
		style.titleFont = Textures.getFontComic();
		style.titleFontColor = Color.WHITE;
		style.background = new TextureRegionDrawable(atlas.findRegion("button"));
		return style;
	}

	private TextButton.TextButtonStyle textButtonStyle() {
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.font = Textures.getFontComic();
		style.fontColor = Color.WHITE;
		return style;
	}

	private TextField.TextFieldStyle textFieldStyle() {

		TextField.TextFieldStyle style = new TextField.TextFieldStyle();
		style.font = Textures.getFontComic();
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

		// The argument order is up, down, checked, so the pressed image shows only while the
		// button is held.
		final TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle(buttonDrawable, buttonPrDrawable,
				buttonDrawable, Textures.getFontComic());
		bs.fontColor = Color.WHITE;

		final float w = Gdx.graphics.getWidth();
		final float h = Gdx.graphics.getHeight();
		final float butW = w / 4f;
		// At 800x480, butW is 200 and butH is 48. That puts the button at x = 590, y = 10, with a
		// 10-pixel margin from the right and bottom edges.
		final float butH = h / 10f;

		// The text comes from Localization; setStyle then replaces the skin's default style.
		returnToSplashBut = new TextButton(Localization.Return.text(), skin);
		returnToSplashBut.setStyle(bs);
		returnToSplashBut.setHeight(butH);
		returnToSplashBut.setWidth(butW);
		returnToSplashBut.setX(w - butW - 10);
		returnToSplashBut.setY(10);
		returnToSplashBut.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				MaidanGame.game.setSplashScreen();
			}
		});
		stage.addActor(returnToSplashBut);

	}

	@Override
	public void dispose() {
		// The button drawables come from this atlas, so the button must not be drawn after this.
		atlas.dispose();
	}
}
