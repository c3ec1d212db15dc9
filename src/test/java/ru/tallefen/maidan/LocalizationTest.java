/*
 * Checks the localized labels in each supported locale, read from the shared GlobConst.locale, and
 * checks that each difficulty level has a label of the same name.
 */
package ru.tallefen.maidan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.levels.LevelHardness;

public class LocalizationTest {

    @After
    public void restoreDefaultLocale() {
        // The locale is static and shared, so it is reset to ru after each test for the tests that
        // follow.
        GlobConst.locale = "ru";
    }

    @Test
    public void everyLabelHasItsTextInEachLanguageAndNoneInAnother() {
        String[][] expected = {{"en", "Start", "Enemies: "}, {"ru", "Старт", "Враги: "}, {"ua", "Старт", "Вороги: "}};
        for (String[] row : expected) {
            GlobConst.locale = row[0];
            assertEquals(row[1], Localization.start.text());
            assertEquals(row[2], Localization.SnipersNumber.text());
            for (Localization label : Localization.values()) {
                assertTrue(label + " in " + row[0], label.text().length() > 0);
            }
        }
        // An unsupported locale gives an empty text for every label.
        GlobConst.locale = "de";
        for (Localization label : Localization.values()) {
            assertEquals("", label.text());
        }
    }

    @Test
    public void eachHardnessHasALabel() {
        GlobConst.locale = "en";
        for (LevelHardness hardness : LevelHardness.values()) {
            // valueOf throws if a hardness has no label of that name; in English each label's text
            // equals that name.
            assertEquals(hardness.name(), Localization.valueOf(hardness.name()).text());
        }
    }
}
