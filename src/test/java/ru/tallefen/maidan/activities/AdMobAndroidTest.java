package ru.tallefen.maidan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.tallefen.maidan.levels.GlobConst;

@RunWith(RobolectricTestRunner.class)
public class AdMobAndroidTest {

    @Test
    public void launchSetsLanguageAndShowsTheGameAndTheBanner() {
        Locale.setDefault(new Locale("ru", "RU"));
        AdMobAndroid activity = Robolectric.buildActivity(AdMobAndroid.class).setup().get();
        assertEquals("ru", GlobConst.locale);
        ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) layout.getChildAt(0);
        assertEquals(2, root.getChildCount());
        AdView adView = (AdView) root.getChildAt(1);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertNotNull(activity);
    }
}
