/*
 * Builds the in-game overlay on a given stage: a green label showing a sniper count, and a row of
 * buttons along the top-right edge for exit, two ad actions and a return to the splash screen. The
 * constructor stores the count, reloads the shared font, and creates the atlas and skin. It then
 * creates the buttons before the label, which reads the stored count. setSniperNumber rewrites the
 * label, so it works only after the constructor has run. Button sizes and the font scale are
 * derived from the screen width alone.
 */
package ru.tallefen.maidan.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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
import ru.tallefen.maidan.trackevents.TrCategory;

public class StaticPanel implements Disposable  {
	
	private Stage stage;
	private final TextureAtlas atlas;
    private final Skin skin;  
    
    /**
     * The constructor stores this count so that createLabel can build the first text.
     * setSniperNumber keeps it in step with the label.
     */
    private int sniperNumber;
    private Label scoreLabel;    
    
   
    public TextButton exitBut;
    public TextButton removeAdwareBut;
    public TextButton  hideAdwareBut;  
    public TextButton  backBut;
    
    
    public void setSniperNumber(int sniperNumber) {
		this.sniperNumber = sniperNumber;
		// The whole string is rebuilt from the localized prefix plus the number, rather than
		// appending to the old text.
		scoreLabel.setText(Localization.SnipersNumber.text() + sniperNumber);
	}
    
    private void createLabel() {
        Label.LabelStyle ls = new  Label.LabelStyle(Textures.getFontComic(), Color.GREEN);
        String text = Localization.SnipersNumber.text() + sniperNumber;
	    scoreLabel=new Label(text, ls);
	    scoreLabel.pack();
	    // X is the screen width divided by 15 in integer math. Because the label's Y is its bottom
	    // edge, subtracting the measured text height puts the text's top h/20 below the screen
	    // top. At height 720 with 30-pixel text, Y is 720 - 36 - 30 = 654.
	    scoreLabel.setPosition(Gdx.graphics.getWidth()/15,   
	    		Gdx.graphics.getHeight() - Gdx.graphics.getHeight()/20 - 
	    		new GlyphLayout(Textures.getFontComic(), text).height);	    
	    stage.addActor(scoreLabel);
    }
    
	public StaticPanel(final Stage stage, int sniperNumber) {
		this.sniperNumber=sniperNumber;
		
		
    	// This overwrites the shared font, which the style builders and the setScale call in
    	// createButtons then read, so it must run first.
    	Textures.font = new BitmapFont(Gdx.files.internal("data/arial_lat_cyr.fnt"), 
    			Gdx.files.internal("data/arial_lat_cyr_0.png"), false);
    	Textures.font.setColor(Color.WHITE);
    	
    	this.stage=stage;		
		atlas = new TextureAtlas(Gdx.files.internal("data/textures/mainatlas.txt"));		
        skin = new Skin();
        // TextButton(String, Skin) looks up the default TextButtonStyle registered here before
        // createButtons replaces it.
        skin.add("default", windowStyle());
        skin.add("default", textButtonStyle());
        skin.add("default", textFieldStyle());
        
        createButtons();
        createLabel();
        
        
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
		NinePatch button = new NinePatch(atlas.findRegion("button"), 12, 12, 12, 12);
    	NinePatchDrawable buttonDrawable = new NinePatchDrawable(button);
    	
    	NinePatch buttonPr = new NinePatch(atlas.findRegion("button_pr"), 12, 12, 12, 12);
    	NinePatchDrawable buttonPrDrawable = new NinePatchDrawable(buttonPr);
    	

    	TextButtonStyle tbs = new TextButtonStyle(buttonDrawable, buttonDrawable,
    			buttonPrDrawable, Textures.getFontComic());
    	tbs.checkedFontColor = Color.GRAY;
    	tbs.fontColor = Color.WHITE;
    	
    	// This style uses the shared font, so the setScale call below also resizes the text on all
    	// four buttons.
    	TextButtonStyle  bs = new TextButtonStyle(buttonDrawable, buttonPrDrawable, buttonDrawable, 
    			Textures.font);
    	bs.fontColor = Color.WHITE;
    	
    	float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		// Both sizes come from the width alone. At 1280 wide each small button is about 71.1 by 64
		// pixels, and the shape stays the same for any aspect ratio.
		float butW = w / 18;
		float butH =  w / 20;
		
		
		
		// The scale is 1 at a 1280-pixel width and changes linearly, for example 0.5 at 640. It
		// modifies the shared font's data, so every user of Textures.font sees the new size.
		Textures.font.getData().setScale(w/1280);
		
    	exitBut = new TextButton("X", skin);
    	exitBut.setStyle(bs);
    	exitBut.setHeight(butH);
    	exitBut.setWidth(butW);
    	// The right and top edges sit 10 pixels inside the top-right screen corner.
    	exitBut.setX(w-butW-10);
    	exitBut.setY(h-butH-10);
    	
    	exitBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The platform handler is notified and the music is stopped before the application
				// is asked to exit.
				MaidanGame.requestHandler.onExit();
				MaidanGame.game.midiPlayer.stop();
				Gdx.app.exit();
			}
		});
    	
    	removeAdwareBut = new TextButton("Ar", skin);
    	removeAdwareBut.setStyle(bs);
    	removeAdwareBut.setHeight(butH);
    	removeAdwareBut.setWidth(butW);
    	// The slot index multiplies butW plus the 10-pixel gap, placing buttons right to left with
    	// 10 pixels between them. At 1280 wide slot 2 starts near 1117.8 and slot 3 near 1036.7.
    	removeAdwareBut.setX(w - (10+butW)*2);
    	removeAdwareBut.setY(h-butH-10);
    	
    	removeAdwareBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MaidanGame.requestHandler.trackEvent(TrCategory.gameplay.name(), "removeAds", "", 0L);
				MaidanGame.requestHandler.removeAds();
				// After the request, the button takes itself off the stage, so this panel offers
				// the action only once.
				removeAdwareBut.remove();
			}
		});
    	
    	hideAdwareBut = new TextButton("Ah", skin);
    	hideAdwareBut.setStyle(bs);
    	hideAdwareBut.setHeight(butH);
    	hideAdwareBut.setWidth(butW);
    	hideAdwareBut.setX(w - (10+butW)*3);
    	hideAdwareBut.setY(h-butH-10);
    	
    	hideAdwareBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MaidanGame.requestHandler.trackEvent(TrCategory.gameplay.name(), "hideAds", "", 0L);
				MaidanGame.requestHandler.hideAds();
				hideAdwareBut.remove();
			}
		});
    	
    	// X uses the doubled width, so at 1280 wide backBut starts near 1280 - 3 × 152.2 = 823.3
    	// and ends near 965.5, left of the ad buttons.
    	butW *= 2;
    	backBut = new TextButton(Localization.Return.text(), skin);
    	backBut.setStyle(bs);
    	backBut.setHeight(butH);
    	backBut.setWidth(butW);
    	backBut.setX(w - (10+butW)*3);
    	backBut.setY(h-butH-10);
    	
    	backBut.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MaidanGame.requestHandler.trackEvent(TrCategory.gameplay.name(), "returnToSplash", "", 0L);
				// The splash screen is requested through the game object; this listener does not
				// remove the panel's actors itself.
				MaidanGame.game.setSplashScreen();
			}
		});

    	stage.addActor(exitBut);
    	stage.addActor(removeAdwareBut);
    	stage.addActor(hideAdwareBut);
    	stage.addActor(backBut);    	
		
	}	

	@Override
	public void dispose() {
		atlas.dispose();
	}
}
