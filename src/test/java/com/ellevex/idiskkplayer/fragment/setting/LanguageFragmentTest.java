/*
 * Checks the language page opened from settings. Picking a language restarts the app with that
 * language's texts, and the list ticks the stored choice. openLanguages chains
 * SettingsFragmentTest.openSettings with a click on the language row and returns the page it
 * opened. pick clicks a language's row on that page and asserts the home, photos and Me texts of
 * the relaunched MainActivity.
 */
package com.ellevex.idiskkplayer.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.fragment.other.SettingsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {

    private static Activity openLanguages(MainActivity activity) {
        Activity settings = SettingsFragmentTest.openSettings(activity);
        settings.findViewById(R.id.menu_language).performClick();
        AppHost.idle();
        return AppHost.follow(settings);
    }

    /** The tick of the row that shows the given language name. */
    private static int tick(Activity page, String name) {
        // The name label's parent is taken as the row, and rb_select is looked up within that row,
        // so the tick read belongs to that name.
        View row = (View) AppHost.findByText(page.getWindow().getDecorView(), name).getParent();
        return row.findViewById(R.id.rb_select).getVisibility();
    }

    /** Picks the language with the given name; returns the relaunched app, checked to show the given texts. */
    private static MainActivity pick(MainActivity activity, String name, String home, String photos, String me) {
        Activity languages = openLanguages(activity);
        ((View) AppHost.findByText(languages.getWindow().getDecorView(), name).getParent()).performClick();
        AppHost.idle();
        // Picking must relaunch MainActivity. Home and photos are checked as texts shown in its
        // window, and the Me label through the activity's resources.
        MainActivity restarted = AppHost.follow(languages);
        View decor = restarted.getWindow().getDecorView();
        assertNotNull(AppHost.findByText(decor, home));
        assertNotNull(AppHost.findByText(decor, photos));
        assertEquals(me, restarted.getString(R.string.nav_me));
        return restarted;
    }

    @Test
    public void eachPickRestartsTheAppInThePickedLanguage() {
        AppHost.reset();
        MainActivity activity = pick(AppHost.start(), "简体中文", "首页", "照片", "我的");
        activity = pick(activity, "English", "Home", "Photos", "Me");
        // After switching to English, reopening the list must tick English.
        assertEquals(View.VISIBLE, tick(openLanguages(activity), "English"));
        pick(activity, "简体中文", "首页", "照片", "我的");
    }

    @Test
    public void listShowsTheShippedLanguagesAndTicksTheStoredOne() {
        AppHost.reset();
        MainActivity activity = AppHost.start();
        Activity languages = openLanguages(activity);
        ((View) AppHost.findByText(languages.getWindow().getDecorView(), "简体中文").getParent()).performClick();
        AppHost.idle();
        // The list is reopened from the relaunched app, so the ticks reflect the stored choice,
        // not the tapped row.
        languages = openLanguages(AppHost.follow(languages));
        // Rows not chosen hide their tick with GONE, not INVISIBLE.
        assertEquals(View.GONE, tick(languages, "English"));
        assertEquals(View.VISIBLE, tick(languages, "简体中文"));
        // The page title is shown in the picked language too.
        assertNotNull(AppHost.findByText(languages.getWindow().getDecorView(), "语言"));
    }
}
