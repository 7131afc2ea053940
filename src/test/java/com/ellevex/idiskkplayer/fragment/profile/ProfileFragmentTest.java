/*
 * Exercises the home screen's Me tab. Its rows open the settings, about, web, mail and protocol
 * pages; the format row empties the U-disk and refreshes the home card; the cache row clears the
 * app's cache folders and shows the new size. showMe and click are shared with the other tests,
 * and each ends with AppHost.idle() so the click's effects have run before anything is asserted.
 * Tests with no U-disk start from AppHost.reset(). The format tests start with a temporary folder
 * as the U-disk and poll with AppHost.waitFor, because their results arrive later.
 */
package com.ellevex.idiskkplayer.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.fatscsi.FileTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    /** Switches the home screen to the Me tab. */
    public static void showMe(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppHost.idle();
    }

    /** Clicks a row (SuperTextView) by its id. */
    public static void click(Activity activity, int rowId) {
        // The row must be in the given activity's current layout. An id that is not there gives
        // null and makes performClick throw a NullPointerException.
        activity.findViewById(rowId).performClick();
        AppHost.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree that returns the first WebView, or null if there is
     * none. The loop condition also tests for ViewGroup, so a leaf view that is not a WebView ends
     * its branch without any children being read.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void rowsOpenSettingsAboutWebPageMailAndProtocols() {
        AppHost.reset();
        MainActivity activity = AppHost.start();
        showMe(activity);
        click(activity, R.id.menu_settings);
        // The settings page is recognised by the language row it contains.
        assertNotNull(AppHost.follow(activity).findViewById(R.id.menu_language));

        // Every row is clicked on the main activity, and follow is taken from it again, so each
        // page checked is the one that row opened.
        click(activity, R.id.menu_about);
        Activity about = AppHost.follow(activity);
        assertNotNull(AppHost.findByText(about.getWindow().getDecorView(), activity.getString(R.string.menu_about)));
        assertEquals("Version 1.0", text(about, R.id.tv_version));

        click(activity, R.id.menu_account);
        // The page's WebView can sit anywhere in its layout, so it is found by walking the decor
        // view. Robolectric's shadow records the last URL passed to it.
        WebView web = webView(AppHost.follow(activity).getWindow().getDecorView());
        assertEquals("https://vendor.example/about/?127.html", shadowOf(web).getLastLoadedUrl());

        click(activity, R.id.menu_feedback);
        // Feedback opens no page of the app. The next started intent is a chooser, and the
        // ACTION_SENDTO mail intent it wraps is read from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@vendor.example", mail.getDataString());

        click(activity, R.id.menu_privacy);
        Activity privacy = AppHost.follow(activity);
        // The privacy policy and the user agreement share one layout. The text in tv_protocol_text
        // and the title tell which one was opened.
        assertEquals(activity.getString(R.string.content_privacy_policy), text(privacy, R.id.tv_protocol_text));
        assertNotNull(AppHost.findByText(privacy.getWindow().getDecorView(), activity.getString(R.string.title_privacy_policy)));

        click(activity, R.id.menu_account_protocol);
        Activity agreement = AppHost.follow(activity);
        assertEquals(activity.getString(R.string.content_user_agreement), text(agreement, R.id.tv_protocol_text));
    }

    @Test
    public void formatConfirmedEmptiesTheUDiskAndRefreshesTheCard() throws Exception {
        // A file plus a nested folder, so the empty listing asserted later shows that format
        // removes folders as well as files.
        Files.write(new File(udisk.getRoot(), "a.txt").toPath(), "hello".getBytes());
        new File(udisk.getRoot(), "DCIM/x").mkdirs();
        MainActivity activity = AppHost.startWithUDisk(udisk.getRoot());
        // the U-disk card's total, blanked to see it filled again
        View card = AppHost.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.label_home_external_name));
        while (card.findViewById(R.id.tv_total_capacity) == null) card = (View) card.getParent();
        // The loop above climbs from the card's label through its parents until one contains the
        // total capacity field.
        TextView total = card.findViewById(R.id.tv_total_capacity);
        total.setText("");
        showMe(activity);
        // The format row asks for confirmation first; nothing is erased until OK is clicked.
        click(activity, R.id.sys_format);
        AppHost.clickText(activity, activity.getString(R.string.button_ok));
        AppHost.waitFor(() -> activity.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, udisk.getRoot().list().length);
        // The blank text set above cannot match this prefix, so only a fresh refresh of the card's
        // total satisfies the wait.
        AppHost.waitFor(() -> total.getText().toString().startsWith(activity.getString(R.string.label_home_total_capacity) + ":"));
    }

    @Test
    public void formatEndsWhenTheScreenIsLeft() throws Exception {
        Files.write(new File(udisk.getRoot(), "a.txt").toPath(), "hello".getBytes());
        MainActivity activity = AppHost.startWithUDisk(udisk.getRoot());
        showMe(activity);
        click(activity, R.id.sys_format);
        // the screen is closed (the phone turned) while the remount waits for the U-disk's sectors
        ReentrantReadWriteLock sectors = ReflectionHelpers.getStaticField(FileTools.class, "reentrantLock");
        // The format's remount is held on FileTools' static reentrantLock while the activity is
        // destroyed. hasQueuedThreads turns true only once the format's thread waits on the lock.
        // The unlock sits in finally so a failed wait cannot leave the lock held.
        sectors.writeLock().lock();
        try {
            AppHost.clickText(activity, activity.getString(R.string.button_ok));
            AppHost.waitFor(sectors::hasQueuedThreads);
            AppHost.destroy(activity);
        } finally {
            sectors.writeLock().unlock();
        }
        // Once the lock is released, the format must still finish and toast even though its screen
        // is gone.
        AppHost.waitFor(() -> activity.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, udisk.getRoot().list().length);
    }

    @Test
    public void formatWithoutUDiskOnlyToasts() {
        AppHost.reset();
        MainActivity activity = AppHost.start();
        showMe(activity);
        click(activity, R.id.sys_format);
        // Without a U-disk the row only toasts, and no confirmation is offered.
        assertEquals(activity.getString(R.string.hint_connect_udisk_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesCacheFoldersAndShowsTheNewSize() throws Exception {
        AppHost.reset();
        MainActivity activity = AppHost.start();
        // 3072 bytes in the internal cache plus 2048 in a sub-folder of the external cache make
        // 5120 bytes, shown as 5.0KB. The size therefore covers both roots and goes into
        // sub-folders.
        Files.write(new File(activity.getCacheDir(), "a.tmp").toPath(), new byte[3072]);
        File sub = new File(activity.getExternalCacheDir(), "img");
        sub.mkdirs();
        Files.write(new File(sub, "b.tmp").toPath(), new byte[2048]);
        showMe(activity);
        assertNotNull(AppHost.findByText(activity.findViewById(R.id.cache_clear), "5.0KB"));
        click(activity, R.id.cache_clear);
        // Clearing finishes later. An empty cache is shown as 0K, not in the 5.0KB style, so the
        // wait matches that exact text.
        AppHost.waitFor(() -> AppHost.findByText(activity.findViewById(R.id.cache_clear), "0K") != null);
        // Both cache roots remain but are empty, so the img sub-folder was removed along with the
        // files.
        assertEquals(0, activity.getCacheDir().list().length);
        assertEquals(0, activity.getExternalCacheDir().list().length);
    }
}
