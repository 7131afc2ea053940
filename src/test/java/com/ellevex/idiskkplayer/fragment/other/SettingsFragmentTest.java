/*
 * Drives the settings page, reached from the home screen's Me tab, and checks the app password and
 * file password switches against what they store. openSettings clicks the Settings row and returns
 * the page it opened; LanguageFragmentTest reuses it. enter types a password and lets the main
 * looper run, and the page reacts to the text alone with no confirm click. The app password tests
 * start from AppHost.reset(). The file password test instead starts with a temporary folder as the
 * U-disk. Its password is read back through FileUtil, and only the on/off status is checked in
 * MMKV.
 */
package com.ellevex.idiskkplayer.fragment.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Checkable;
import android.widget.EditText;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.fragment.profile.ProfileFragmentTest;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.ellevex.idiskkplayer.utils.MMKVUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * A new folder for each test; only the file password test hands its root to the app as the
     * U-disk.
     */
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    /** Me tab, Settings row: the settings page. */
    public static Activity openSettings(MainActivity activity) {
        ProfileFragmentTest.showMe(activity);
        ProfileFragmentTest.click(activity, R.id.menu_settings);
        // The settings page is a separate activity that the main activity starts, so callers get
        // that activity back, not MainActivity.
        return AppHost.follow(activity);
    }

    /**
     * Setting the text is the whole input here, with no button pressed. Each assertion after a
     * call therefore depends on the page acting on the text change before AppHost.idle() returns.
     */
    private static void enter(Activity activity, String password) {
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        AppHost.idle();
    }

    @Test
    public void appPasswordOnWithoutOneOpensThePasswordPageAndOffTurnsItOff() {
        // Clears stored state so no app password exists, which is what makes the first toggle open
        // the password page instead of switching on.
        AppHost.reset();
        MainActivity activity = AppHost.start();
        Activity settings = openSettings(activity);
        // menu_player is the row that toggles the app password. With no password stored, it must
        // close settings and open a page to set one.
        ProfileFragmentTest.click(settings, R.id.menu_player);
        assertTrue(settings.isFinishing());
        Activity page = AppHost.follow(settings);
        enter(page, "1234");
        // The getString and getBoolean defaults are the opposite of the expected values, so a key
        // that was never written fails the check instead of passing by default.
        assertEquals("1234", MMKVUtils.getString("app_password_key", ""));
        assertTrue(MMKVUtils.getBoolean("app_password_status_key", false));
        assertTrue(page.isFinishing());

        // Reopening settings shows whether the stored status is read back: cbApp must come up
        // checked.
        settings = openSettings(activity);
        assertTrue(((Checkable) settings.findViewById(R.id.cbApp)).isChecked());
        // Turning the switch off only clears the status flag; the stored password stays, so
        // turning it on later can ask for the old one.
        ProfileFragmentTest.click(settings, R.id.menu_player);
        assertFalse(MMKVUtils.getBoolean("app_password_status_key", true));
        assertEquals("1234", MMKVUtils.getString("app_password_key", ""));
    }

    @Test
    public void filePasswordNeedsTheUDisk() {
        // With no U-disk connected, the file password row must do nothing but toast.
        AppHost.reset();
        Activity settings = openSettings(AppHost.start());
        ProfileFragmentTest.click(settings, R.id.fileSetting);
        assertEquals(settings.getString(R.string.hint_connect_udisk_first), ShadowToast.getTextOfLatestToast());
        assertFalse(((Checkable) settings.findViewById(R.id.cbFile)).isChecked());
        // A null result means no view in the settings window shows the set-password hint, so no
        // prompt was opened.
        assertNull(AppHost.findByText(settings.getWindow().getDecorView(), settings.getString(R.string.hint_set_password)));
    }

    @Test
    public void filePasswordIsSetOnItsPageThenAskedToTurnItOffAndOn() throws Exception {
        // No reset here: the app starts on the temporary U-disk, and with no file password yet the
        // row must open a separate page.
        MainActivity activity = AppHost.startWithUDisk(udisk.getRoot());
        Activity settings = openSettings(activity);
        ProfileFragmentTest.click(settings, R.id.fileSetting);
        Activity page = AppHost.follow(settings);
        enter(page, "5678");
        assertEquals("5678", FileUtil.getFilePassword());
        assertTrue(MMKVUtils.getBoolean("udisk_password_status_key", false));

        // From here on a file password exists, so tapping the row shows etPassword on the settings
        // activity itself, and enter targets settings instead of a new page.
        settings = openSettings(activity);
        ProfileFragmentTest.click(settings, R.id.fileSetting);
        enter(settings, "0000");
        // A wrong password only toasts and leaves the status on.
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(MMKVUtils.getBoolean("udisk_password_status_key", false));
        enter(settings, "5678");
        // The right one turns the status off and removes the field from the window, which is why
        // the null check follows.
        assertFalse(MMKVUtils.getBoolean("udisk_password_status_key", true));
        assertNull(settings.findViewById(R.id.etPassword));

        // Tapping again while the status is off brings the field back, and the same password
        // switches it on again.
        ProfileFragmentTest.click(settings, R.id.fileSetting);
        assertNotNull(settings.findViewById(R.id.etPassword));
        enter(settings, "5678");
        assertTrue(MMKVUtils.getBoolean("udisk_password_status_key", false));
    }
}
