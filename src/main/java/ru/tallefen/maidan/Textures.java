/*
 * Holds shared libGDX assets that load on first use, plus random picks of texture names. Each
 * getter builds its font or atlas from internal files on the first call and returns that same
 * instance afterward, so all callers share one object per asset. The name pickers choose evenly
 * from fixed sets using one shared Random.
 */
package ru.tallefen.maidan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Random;

public class Textures {
    public static final float CELL_SIZE = 8;
    public static BitmapFont font;
    /**
     * Both name pickers draw from this generator, and any other caller may too, so the sequence of
     * picks depends on every use.
     */
    public static Random random = new Random();
    private static BitmapFont fontArial;
    private static BitmapFont fontComic;
    private static TextureAtlas atlas;

    /**
     * Builds the font from the comic glyph file and its page image on the first call and returns
     * that same instance afterward. Gdx.files must already be set, so the first call has to come
     * after libGDX has started.
     */
    public static BitmapFont getFontComic() {
        if (fontComic == null) {
            fontComic = new BitmapFont(Gdx.files.internal("data/font/comic.fnt"), Gdx.files.internal("data/font/comic.png"), false);

        }
        return fontComic;
    }

    /**
     * Same load-on-first-call pattern as getFontComic, using the Latin/Cyrillic Arial glyph file
     * and its first page image.
     */
    public static BitmapFont getFontArial() {
        if (fontArial == null) {
        	fontArial = new BitmapFont(Gdx.files.internal("data/arial_lat_cyr.fnt"), Gdx.files.internal("data/arial_lat_cyr_0.png"), false);
        }
        return fontArial;
    }

    /**
     * Loads the atlas described by atlas.txt once and keeps it in the static field.
     */
    private static TextureAtlas getAtlas() {
        if (atlas == null) {
            atlas = new TextureAtlas(Gdx.files.internal("data/textures/atlas.txt"));
        }
        return atlas;
    }

    private static String getRandomBoxName() {
        String name = null;
        // nextInt(4) yields 0 to 3, so each of the four cases is equally likely and the returned
        // name is never null; e.g. 2 gives red.
        switch (random.nextInt(4)) {
            case 0: {
                name = "rock";
            }
            break;
            case 1: {
                name = "white";
            }
            break;
            case 2: {
                name = "red";
            }
            break;
            case 3: {
                name = "green";
            }
            break;
        }
        return name;
    }

    public static String getRandomBambooName() {
        String name = null;
        // nextInt(27) yields 0 to 26, one value per name: 0-8 map to bamboo1-9, 9-17 to pin1-9 and
        // 18-26 to man1-9, so every draw hits a case. For example, 13 gives pin5 (13 - 9 + 1).
        switch (random.nextInt(27)) {
            case 0: {
                name = "bamboo1";
            }
            break;
            case 1: {
                name = "bamboo2";
            }
            break;
            case 2: {
                name = "bamboo3";
            }
            break;
            case 3: {
                name = "bamboo4";
            }
            break;
            case 4: {
                name = "bamboo5";
            }
            break;
            case 5: {
                name = "bamboo6";
            }
            break;
            case 6: {
                name = "bamboo7";
            }
            break;
            case 7: {
                name = "bamboo8";
            }
            break;
            case 8: {
                name = "bamboo9";
            }
            break;
            case 9: {
                name = "pin1";
            }
            break;
            case 10: {
                name = "pin2";
            }
            break;
            case 11: {
                name = "pin3";
            }
            break;
            case 12: {
                name = "pin4";
            }
            break;
            case 13: {
                name = "pin5";
            }
            break;
            case 14: {
                name = "pin6";
            }
            break;
            case 15: {
                name = "pin7";
            }
            break;
            case 16: {
                name = "pin8";
            }
            break;
            case 17: {
                name = "pin9";
            }
            break;
            case 18: {
                name = "man1";
            }
            break;
            case 19: {
                name = "man2";
            }
            break;
            case 20: {
                name = "man3";
            }
            break;
            case 21: {
                name = "man4";
            }
            break;
            case 22: {
                name = "man5";
            }
            break;
            case 23: {
                name = "man6";
            }
            break;
            case 24: {
                name = "man7";
            }
            break;
            case 25: {
                name = "man8";
            }
            break;
            case 26: {
                name = "man9";
            }
            break;
        }
        return name;
    }
}
