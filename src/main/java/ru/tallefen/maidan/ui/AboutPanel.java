/*
 * Builds a feedback screen on a scene2d stage: a back button to the splash screen, a multi-line
 * text area, and a send button that reports the typed text as a tracked event. The constructor
 * loads a font and the atlas and registers default styles in a skin, then createButtons lays out
 * the actors and calls createTextArea last. All sizes derive from the screen size read at build
 * time. The send listener reads the textArea field that createTextArea sets, and dispose releases
 * only the atlas.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.Textures;

public class AboutPanel implements Disposable {
	private Stage stage;
	private final TextureAtlas atlas;
	private final Skin skin;
	public TextButton returnBut;
	public TextButton sendBut;
	TextArea textArea;

	public AboutPanel(Stage stage) {
		// Replaces the static Textures.font with a white font from the bundled .fnt/.png pair; the
		// other panels that read Textures.font get this instance.
		Textures.font = new BitmapFont(Gdx.files.internal("data/arial_lat_cyr.fnt"),
				Gdx.files.internal("data/arial_lat_cyr_0.png"), false);
		Textures.font.setColor(Color.WHITE);
		this.stage = stage;
		atlas = new TextureAtlas(Gdx.files.internal("data/textures/mainatlas.txt"));
		skin = new Skin();
		// The three styles share the name default but differ in type, so none overwrites another.
		// They must be added before createButtons, because the TextButton and TextArea
		// constructors look up the default style of their type.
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
		// The 12-pixel left, right, top and bottom borders stay unscaled while the centre
		// stretches.
		final NinePatch button = new NinePatch(atlas.findRegion("button"), 12, 12, 12, 12);
		final NinePatchDrawable buttonDrawable = new NinePatchDrawable(button);
		final NinePatch buttonPr = new NinePatch(atlas.findRegion("button_pr"), 12, 12, 12, 12);
		final NinePatchDrawable buttonPrDrawable = new NinePatchDrawable(buttonPr);

		final TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle(buttonDrawable, buttonDrawable,
				buttonPrDrawable, Textures.getFontComic());
		tbs.checkedFontColor = Color.GRAY;
		tbs.fontColor = Color.WHITE;

		// The pressed image is both the down and the disabled look, so the send button stays
		// looking pressed once disabled.
		final TextButton.TextButtonStyle bs = new TextButton.TextButtonStyle(buttonDrawable, buttonPrDrawable,
				buttonDrawable, Textures.getFontComic());
		bs.disabled = buttonPrDrawable;
		bs.fontColor = Color.WHITE;

		final float w = Gdx.graphics.getWidth();
		final float h = Gdx.graphics.getHeight();
		// At 800x480, butW is 400 and butH is about 34.3; every position below scales from these.
		final float butW = w / 2f;
		final float butH = h / 14f;

		final NinePatch buttonReturn = new NinePatch(atlas.findRegion("back-icon"), 1, 1, 1, 1);
		final NinePatchDrawable buttonReturnDrawable = new NinePatchDrawable(buttonReturn);
		final TextButton.TextButtonStyle stReturn = new TextButton.TextButtonStyle(buttonReturnDrawable,
				buttonReturnDrawable, buttonReturnDrawable, Textures.getFontComic());

		returnBut = new TextButton("", skin);
		returnBut.setStyle(stReturn);
		// At 800x480 this gives a 51.4-pixel square at x = 400 - 17.1 = 382.9 and y = 2.5 * butH ≈
		// 85.7.
		returnBut.setHeight(1.5f * butH);
		returnBut.setWidth(1.5f * butH);
		returnBut.setX(w / 2 - butH / 2);
		returnBut.setY(3 * butH - butH / 2);
		returnBut.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				MaidanGame.game.setSplashScreen();
			}
		});
		stage.addActor(returnBut);

		sendBut = new TextButton("@", skin);
		sendBut.setStyle(bs);
		sendBut.setHeight(1.5f * butH);
		sendBut.setWidth(butW / 4);
		// At 800x480 the send button is 100 wide, at x = 800 - 400/2.1 ≈ 609.5 and y ≈ 291.4.
		sendBut.setX(w - butW / 2.1f);
		sendBut.setY(9 * butH - butH / 2);
		sendBut.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Sends only text of three or more characters, then empties and disables both
				// widgets, so each panel sends one message. The textArea field is read at click
				// time, after createTextArea has set it.
				if (!sendBut.isDisabled() && textArea.getText().length() > 2) {
					// The category is about, the action user message, the label the text and the
					// value zero.
					MaidanGame.requestHandler.trackEvent("about", "user message", textArea.getText(), 0L);
					textArea.setText("");
					textArea.setDisabled(true);
					sendBut.setDisabled(true);
				}
			}
		});
		stage.addActor(sendBut);

		createTextArea((w - butW) / 2f, 9 * butH - butH / 2, butW, butH);

	}

	private void createTextArea(float x, float y, float butW, float butH) {
		textArea = new TextArea("", skin);
		textArea.setMessageText("Ваши идеи...");
		textArea.setX(x);
		// The bottom edge goes to half the given y, so 291.4 becomes about 145.7. With a height of
		// 7.4 * butH ≈ 253.7, the top reaches about 399.4.
		textArea.setY(y - y / 2f);
		textArea.setWidth(butW);
		textArea.setHeight(butH * 7.4f);
		final NinePatch textAreafon = new NinePatch(atlas.findRegion("textfield_orange"), 12, 12, 12, 12);
		final NinePatchDrawable textAreafonDrawable = new NinePatchDrawable(textAreafon);
		final NinePatch textAreasel = new NinePatch(atlas.findRegion("button_gray"), 12, 12, 12, 12);
		final NinePatchDrawable textAreaselDrawable = new NinePatchDrawable(textAreasel);
		final NinePatch cursor = new NinePatch(atlas.findRegion("pen"), 12, 12, 12, 12);
		final NinePatchDrawable cursorDrawable = new NinePatchDrawable(cursor);
		// The order is font, colour, cursor, selection, background; the black set here is
		// overwritten with white below.
		final TextField.TextFieldStyle tfs = new TextField.TextFieldStyle(Textures.getFontComic(), Color.BLACK,
				cursorDrawable, textAreaselDrawable, textAreafonDrawable);
		tfs.fontColor = Color.WHITE;
		textArea.setStyle(tfs);
		stage.addActor(textArea);
	}

	@Override
	public void dispose() {
		// The atlas textures back every drawable built here, so the actors must not be drawn after
		// this.
		atlas.dispose();
	}
}
