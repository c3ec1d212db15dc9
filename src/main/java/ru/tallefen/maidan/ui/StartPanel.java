/*
 * Builds the main-menu buttons on a given scene2d stage: three stacked text buttons for start,
 * help and difficulty, plus two square icon buttons in the top-left corner. The constructor loads
 * the shared font into Textures.font, loads the atlas and registers default styles in a skin. It
 * then sizes and places every button from the current screen size and adds them to the stage.
 * Click listeners switch MaidanGame screens or change the level hardness; startBut gets no
 * listener here and, like the other buttons, is public. Disposing releases the atlas.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import ru.tallefen.maidan.Localization;
import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.Textures;
import ru.tallefen.maidan.levels.Level;
import ru.tallefen.maidan.trackevents.TrCategory;

public class StartPanel implements Disposable {	
	private Stage stage;
	/**
	 * Every drawable built in createButtons is a region of this atlas, and dispose releases it, so
	 * the buttons cannot be drawn after dispose.
	 */
	private final TextureAtlas atlas;
    private final Skin skin;
    
    public TextButton startBut;
    public TextButton helpBut;
    public TextButton levelBut;
    public TextButton questionBut;
    public TextButton infoBut;
	
	public StartPanel(final Stage stage) {
    	// The shared font is replaced before the style builders below read Textures.font, so this
    	// assignment has to come first.
    	Textures.font = new BitmapFont(Gdx.files.internal("data/arial_lat_cyr.fnt"), 
    			Gdx.files.internal("data/arial_lat_cyr_0.png"), false);
    	Textures.font.setColor(Color.WHITE);
    	
    	this.stage=stage;		
		atlas = new TextureAtlas(Gdx.files.internal("data/textures/mainatlas.txt"));		
        // Each add registers a style named default for its own type. TextButton(String, Skin)
        // needs the default TextButtonStyle to exist, even though createButtons swaps in its own
        // style right after construction.
        skin = new Skin();
        skin.add("default", windowStyle());
        skin.add("default", textButtonStyle());
        skin.add("default", textFieldStyle());
        
        createButtons();
	}
	
	private WindowStyle windowStyle() {
        WindowStyle style = new WindowStyle();
        style.titleFont = Textures.font;
        
        style.titleFontColor = Color.WHITE;
        style.background = new TextureRegionDrawable(atlas.findRegion("button"));
        
        return style;
    }
    
    private TextButtonStyle textButtonStyle() {
        TextButtonStyle style = new TextButtonStyle();
        
        // font
        style.font = Textures.font;
        style.fontColor = Color.WHITE;
        
        return style;
    }
    
    private TextFieldStyle textFieldStyle() {
        TextFieldStyle style = new TextFieldStyle();
        
        style.font = Textures.font;
        style.fontColor = Color.WHITE;
        
        return style;
    }
	private void createButtons() {
		// The 12-pixel borders keep the corners of the button image unscaled when the patch is
		// stretched to butW by butH.
		NinePatch button = new NinePatch(atlas.findRegion("button"), 12, 12, 12, 12);
    	NinePatchDrawable buttonDrawable = new NinePatchDrawable(button);
    	
    	NinePatch buttonPr = new NinePatch(atlas.findRegion("button_pr"), 12, 12, 12, 12);
    	NinePatchDrawable buttonPrDrawable = new NinePatchDrawable(buttonPr);
    	
    	// The icon patches use 2-pixel borders. The same drawable is passed for up, down and
    	// checked, so these buttons look the same when pressed.
    	NinePatch buttonInfo=new NinePatch(atlas.findRegion("Status-dialog-information-icon"), 2, 2, 2, 2);
    	NinePatchDrawable buttonInfoDrawable = new NinePatchDrawable(buttonInfo);    	
    	TextButtonStyle tbsInfo=new TextButtonStyle(
    			buttonInfoDrawable, buttonInfoDrawable, buttonInfoDrawable, Textures.getFontComic());
    	
    	NinePatch buttonQuestion=new NinePatch(atlas.findRegion("Help-Support-icon"), 2, 2, 2, 2);
    	NinePatchDrawable buttonQuestionDrawable = new NinePatchDrawable(buttonQuestion);    	
    	TextButtonStyle tbsQuestion=new TextButtonStyle(
    			buttonQuestionDrawable, buttonQuestionDrawable, buttonQuestionDrawable, Textures.getFontComic());
    	
		
    	
    	TextButtonStyle tbs = new TextButtonStyle(buttonDrawable, buttonDrawable,
    			buttonPrDrawable, Textures.getFontComic());
    	tbs.checkedFontColor = Color.GRAY;
    	tbs.fontColor = Color.WHITE;
    	
    	// Up shows button, down shows button_pr and checked shows button again. All three labelled
    	// menu buttons share this style.
    	TextButtonStyle  bs = new TextButtonStyle(buttonDrawable, buttonPrDrawable, buttonDrawable, 
    			Textures.getFontComic());
    	bs.fontColor = Color.WHITE;
    	
    	float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		// The width is a quarter of the screen and X is 1.5 widths, so each button spans 37.5% to
		// 62.5% of the width and is centred. For an 800 by 480 screen that gives X 300, width 200
		// and height 48.
		float butW = w / 4;
		float butH =  h / 10;
		
		startBut = new TextButton(Localization.start.text(), skin);
    	startBut.setStyle(bs);
    	startBut.setHeight(butH);
    	startBut.setWidth(butW);
    	startBut.setX(butW *1.5f);
    	// Rows at 7, 5 and 3 button heights leave one empty button height between buttons. Y is
    	// the bottom edge and grows upward, so at height 480 the Y values are 336, 240 and 144.
    	startBut.setY(butH * 7);
    	
    	helpBut = new TextButton(Localization.help.text(), skin);
    	helpBut.setStyle(bs);    	
    	helpBut.setHeight(butH);
    	helpBut.setWidth(butW);
    	helpBut.setX(butW *1.5f);
    	helpBut.setY(butH * 5);
    	
    	helpBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MaidanGame.requestHandler.trackEvent(TrCategory.gameplay.name(), "gotoHelpScreen", "", 0L);
				MaidanGame.game.setHelpScreen();
			}
		});
    	
    	// The label is the Localization entry whose name equals the current hardness enum name, so
    	// the lookup depends on both using the same name.
    	levelBut = new TextButton(Localization.valueOf(Level.getCurrentLevelHardness().name()).text(), skin);
    	levelBut.setStyle(bs);  
    	levelBut.setHeight(butH);
    	levelBut.setWidth(butW);
    	levelBut.setX(butW * 1.5f);
    	levelBut.setY(butH * 3);
    	
    	levelBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// cycle to the next hardness and show its name
				Level.setNextCurrentLevelHardness();
				// The name is read back after the change, so the label names the hardness now in
				// effect.
				levelBut.setText(Localization.valueOf(Level.getCurrentLevelHardness().name()).text());
			}
		});
    	
    	infoBut = new TextButton("", skin);
    	infoBut.setStyle(tbsInfo);
    	infoBut.setHeight(butH);
    	// The width is set to butH, which makes the icon button square.
    	infoBut.setWidth(butH);
    	infoBut.setX(10);
    	// Nine button heights minus 10 puts the top edge 10 pixels below the screen top. At height
    	// 480 this gives Y 422 and a top edge at 470.
    	infoBut.setY(butH * 9 -10);
    	
    	infoBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MaidanGame.game.setInfoScreen();
			}
		});
    	
    	questionBut = new TextButton("", skin);
    	questionBut.setStyle(tbsQuestion);
    	questionBut.setHeight(butH);
    	questionBut.setWidth(butH);
    	// This leaves a quarter button height of gap after infoBut's right edge at 10 + butH. With
    	// butH 48, X is 70, 12 pixels past 58.
    	questionBut.setX(10+butH+butH/4);
    	questionBut.setY(butH * 9 -10);
    	
    	questionBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MaidanGame.game.setAboutScreen();
			}
		});
    	
    	// Only actors added to the stage are drawn and receive input events.
    	stage.addActor(startBut);
    	stage.addActor(helpBut);
    	stage.addActor(levelBut);
    	stage.addActor(infoBut);
    	stage.addActor(questionBut);
	}	
	
	@Override
	public void dispose() {
		atlas.dispose();
	}
}
