/*
 * Describes each level: its music, unlock state, level-map marker position and model path, plus
 * random sniper placement on a fixed grid. Unlock progress and difficulty are static and shared by
 * all constants. The sniper grid and used-position set belong to each constant, so each level
 * keeps its own taken spots until a reset. nextLevelSetAsCurrent checks MainMaidanScreen.level, so
 * it needs the screen to have set the level being played.
 */
package ru.tallefen.maidan.levels;

import com.badlogic.gdx.math.Vector3;

import java.util.HashSet;
import java.util.Set;

import ru.tallefen.maidan.screen.MainMaidanScreen;
import ru.tallefen.maidan.utils.IntV3;
import ru.tallefen.maidan.utils.MathUtils;

public enum Level {
    /**
     * Intro screen: always open, with no box on the level map.
     */
    splash{
        @Override
        public String getMusicMidiFilePath() {
            return "data/sounds/maidan_intro.ogg";
        }

        @Override
        public boolean isOpened() {
            return true;
        }

        public Vector3 getLevelBoxOnMapPosition(){
            return null;
        }

        public String getLevelObjModelPath(){
            return "data/models/maidan_lvl1.obj";
        }
    },
    level1{
            @Override
            public String getMusicMidiFilePath() {
                String musicPath;
                // nextInt(4) yields 0 to 3, so each of the four tracks is equally likely on every
                // call.
                switch (MathUtils.getRnd().nextInt(4)) {
                    case 0:
                        musicPath = "data/sounds/lube_atas.mid";
                        break;
                    case 1:
                        musicPath = "data/sounds/alaska.mid";
                        break;
                    case 2:
                        musicPath = "data/sounds/m_pogona.mid";
                        break;
                    case 3:
                        musicPath = "data/sounds/oldhit_boy.mid";
                        break;
                    default:
                        musicPath = "data/sounds/m_pogona.mid";
                        break;
                }
                return musicPath;
            }

        @Override
        public boolean isOpened() {
            // Open when not past the unlocked maximum; with currentMaxLevel at level1 (ordinal 1),
            // level1 gives 1 <= 1 and is open.
            return ordinal() <= Level.currentMaxLevel.ordinal();
        }

        public Vector3 getLevelBoxOnMapPosition(){
            return new Vector3(-5.72f, 0.43f, 6.43f);
        }

        public String getLevelObjModelPath(){
                return "data/models/maidan_lvl1.obj";
        }
    };
    public static Level currentMaxLevel = Level.level1;

    private static LevelHardness levelHardness = LevelHardness.Easy;

    public abstract  String getMusicMidiFilePath();

    public abstract boolean isOpened();

    public abstract Vector3 getLevelBoxOnMapPosition();

    public abstract String getLevelObjModelPath();

    /**
     * Sniper grid: four floor heights, nine x positions and two depths, where the depth follows
     * from the x index.
     */
    float[] floor = new float[]{1.5f, 4.0f, 6.5f, 9.0f};
    float[] posX = new float[]{0.8f, -15.0f, -12.0f, -9.0f, -6.0f, 7.2f, 10.2f, 13.2f, 16.2f};
    float[] posZ = new float[]{-13.0f, -15.2f};

    public Vector3 getPlayerPosition(){
        return new Vector3(-1.3f,-1.54f,2.2f);
    }

    Set<Vector3> usedPositions = new HashSet<Vector3>();
    /**
     * Picks number distinct random grid positions that also differ from any given out since the
     * last reset, compared through Vector3 component equality. The grid has 36 slots (9 x by 4
     * floors), so number plus the positions still held must not exceed 36, or the retry loop never
     * ends.
     */
    public Set<Vector3> getSnipersPositions(int number, boolean reset){
        if(reset) usedPositions.clear();
        Set<Vector3> snipers = new HashSet<Vector3>();
        for (int k = 0; k < number; k++) {
            Vector3 temp;
            do{
                IntV3 index = getRandomIndexOfSniper();
                // Lowered by LEVELDY (-7), as the level mesh is: floor 1.5 gives -5.5.
                temp = new Vector3(posX[index.x], floor[index.y] + MainMaidanScreen.LEVELDY, posZ[index.z]);
            } while (!(usedPositions.add(temp) && snipers.add(temp)));
        }
        return snipers;
    }

    private IntV3 getRandomIndexOfSniper() {
        int indX = MathUtils.getRnd().nextInt(posX.length);
        // Only x index 0 (0.8) uses depth -13.0; every other x position uses -15.2.
        int indZ  = (indX == 0) ? 0 : 1;
        int indY = MathUtils.getRnd().nextInt(floor.length);

        return new IntV3(indX, indY, indZ);
    }

    /**
     * Unlocks the next level only when the level being played is the current maximum and a later
     * constant exists; with splash and level1, level1 has ordinal 1 and 2 > 2 fails, so it returns
     * false.
     */
    public static boolean nextLevelSetAsCurrent() {
        if(MainMaidanScreen.level == currentMaxLevel && Level.values().length > currentMaxLevel.ordinal() + 1){
            currentMaxLevel = Level.values()[currentMaxLevel.ordinal() + 1];
            return true;
        }else return false;
    }

    public static LevelHardness getCurrentLevelHardness() {
        return levelHardness;
    }

    public static LevelHardness setNextCurrentLevelHardness() {
        // Wraps from the last value back to Easy: Easy, Medium, Hard, Easy.
        if(levelHardness.ordinal() == LevelHardness.values().length-1) {
            levelHardness = LevelHardness.Easy;
        } else {
            levelHardness = LevelHardness.values()[levelHardness.ordinal() + 1];
        }
        return levelHardness;
    }
}
