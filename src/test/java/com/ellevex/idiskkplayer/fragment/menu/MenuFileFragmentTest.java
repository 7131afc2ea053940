/*
 * Tests the general file browser reached from the Files tile. It covers listing phone storage and
 * the U-disk root, moving into and out of folders, the file-password dialog for encrypted folders,
 * the opener chosen for each extension, selection, delete, encrypt and decrypt, and folder
 * creation. Each test first builds its files on disk and then calls open. That call starts the app
 * with the temporary folder as the U-disk, follows the Files tile, optionally switches to the
 * U-disk tab, and waits until a named row is visible. Waiting on that row is what proves the list
 * has loaded. U-disk entries are addressed through the SDK as "0:/name"; phone files are plain
 * Files under the external storage directory.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;
import com.ellevex.idiskkplayer.activity.MusicPlayerActivity;
import com.ellevex.idiskkplayer.activity.PreviewActivity;
import com.ellevex.idiskkplayer.consts.AppConst;
import com.ellevex.idiskkplayer.fatscsi.FileStat;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.ellevex.idiskkplayer.utils.MMKVUtils;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MenuFileFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    /**
     * Robolectric's emulated external storage; anything written here shows on the phone tab.
     */
    private final File phone = Environment.getExternalStorageDirectory();

    /**
     * Creates the parent folders first so nested paths such as "Docs/inner.txt" can be written; an
     * existing file is overwritten.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /** Starts the app with the U-disk, opens the Files tile and, for the U-disk, its tab; waits for the row named. */
    static Activity open(File uDiskRoot, boolean uDiskTab, String row) {
        MainActivity main = AppHost.startWithUDisk(uDiskRoot);
        AppHost.clickText(main, main.getString(R.string.grid_files));
        Activity page = AppHost.follow(main);
        if (uDiskTab) AppHost.clickText(page, page.getString(R.string.label_home_external_name));
        // The list loads asynchronously, and this wait is the only sign it is ready; callers then
        // assert on other rows without waiting again.
        waitShown(page, row);
        return page;
    }

    /**
     * Searches the whole window's view tree for the text; tests treat a null result as "not shown"
     * and use assertNull to prove a row is absent.
     */
    static View shown(Activity page, String text) {
        return AppHost.findByText(page.getWindow().getDecorView(), text);
    }

    static void waitShown(Activity page, String text) {
        AppHost.waitFor(() -> shown(page, text) != null);
    }

    /**
     * Enters manage mode with the select-more control and then taps each named row; the rows must
     * already be visible.
     */
    static void select(Activity page, String... rows) {
        AppHost.clickText(page, page.getString(R.string.tv_title_select_more));
        for (String row : rows) AppHost.clickText(page, row);
    }

    /**
     * No confirm button is pressed: the dialog acts on the typed text itself, and idle lets that
     * work run before the caller checks the result.
     */
    private static void typePassword(Activity page, String password) {
        ((EditText) page.findViewById(R.id.etPassword)).setText(password);
        AppHost.idle();
    }

    /**
     * Reads a U-disk entry's attributes through the SDK, and any non-zero return fails the test.
     * Masking with 0xFF keeps only the low byte, so the value compares as 0 to 255.
     */
    private static int attr(String fatPath) {
        FileStat stat = new FileStat();
        assertEquals(0, UtilTool.getInstance().getSdk().getAttr(stat, fatPath));
        return stat.attr & 0xFF;
    }

    @Test
    public void listsPhoneAndUDiskFolders() throws Exception {
        new File(phone, "Docs").mkdirs();
        write(new File(phone, "a.txt"), "a");
        udisk.newFolder("UFolder");
        udisk.newFile("u.mp3");
        // These folders exist only on the U-disk; the final loop passes each name as the assertion
        // message, so a failure names the folder that leaked through.
        String[] hidden = {"System Volume Information", "$RECYCLE.BIN", "FOUND.000", "LOST.DIR", ".trash"};
        for (String name : hidden) udisk.newFolder(name);
        Activity page = open(udisk.getRoot(), false, "a.txt");
        assertNotNull(shown(page, "Docs"));
        AppHost.clickText(page, page.getString(R.string.label_home_external_name));
        waitShown(page, "u.mp3");
        assertNotNull(shown(page, "UFolder"));
        // Switching to the U-disk tab replaces the phone rows, so a.txt must no longer be found.
        assertNull(shown(page, "a.txt"));
        // system and dot names on the U-disk are left out
        for (String name : hidden) assertNull(name, shown(page, name));
    }

    @Test
    public void opensSubFolder() throws Exception {
        write(new File(phone, "Docs/inner.txt"), "x");
        Activity page = open(udisk.getRoot(), false, "Docs");
        AppHost.clickText(page, "Docs");
        waitShown(page, "inner.txt");
        // Opening a folder replaces the list with that folder's contents, so the folder's own row
        // is no longer shown.
        assertNull(shown(page, "Docs"));
    }

    @Test
    public void encryptedFolderAsksFilePassword() throws Exception {
        write(new File(udisk.getRoot(), "Secret/hidden.txt"), "x");
        udisk.newFile("top.txt");
        FileUtil.setFilePassword("1234");
        Activity page = open(udisk.getRoot(), true, "Secret");
        // The folder is encrypted only after the page has listed it, so the row is present and the
        // click then meets the encrypted state.
        UtilTool.getInstance().getSdk().jni_encryptfolder("0:/Secret");
        AppHost.clickText(page, "Secret");
        // A wrong password leaves the dialog open and the current list in place, and the latest
        // toast carries that message text.
        typePassword(page, "0000");
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.etPassword).isShown());
        assertNotNull(shown(page, "top.txt"));
        ((EditText) page.findViewById(R.id.etPassword)).setText("");
        typePassword(page, "1234");
        waitShown(page, "hidden.txt");
        // Once the right password opens the folder, the dialog and its field have left the view
        // tree, so findViewById returns null.
        assertNull(page.findViewById(R.id.etPassword));
    }

    @Test
    public void goesUpThenLeaves() throws Exception {
        write(new File(phone, "Docs/inner.txt"), "x");
        Activity page = open(udisk.getRoot(), false, "Docs");
        AppHost.clickText(page, "Docs");
        waitShown(page, "inner.txt");
        // The first back goes up from Docs and keeps the page alive; the second back, at the root,
        // finishes the activity.
        page.onBackPressed();
        waitShown(page, "Docs");
        assertFalse(page.isFinishing());
        page.onBackPressed();
        AppHost.idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void previewsImage() throws Exception {
        write(new File(phone, "pic.jpg"), "jpg");
        Activity page = open(udisk.getRoot(), false, "pic.jpg");
        AppHost.clickText(page, "pic.jpg");
        Activity preview = AppHost.follow(page);
        assertTrue(preview instanceof PictureSelectorTransparentActivity);
        assertFalse(preview.isFinishing());
    }

    @Test
    public void showsPhoneImageThumbnail() throws Exception {
        // A real 7x5 PNG is written so the icon check can recognise the decoded file by its size,
        // not just by any drawable being present.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(phone, "thumb.png"));
        Activity page = open(udisk.getRoot(), false, "thumb.png");
        View row = shown(page, "thumb.png");
        while (row.getId() != R.id.card_view) row = (View) row.getParent();
        ImageView icon = row.findViewById(R.id.list_file_ico);
        AppHost.waitFor(() -> {
            Drawable shown = icon.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 7
                    && ((BitmapDrawable) shown).getBitmap().getHeight() == 5;
        });
    }

    @Test
    public void opensVideo() throws Exception {
        udisk.newFile("clip.mp4");
        write(new File(phone, "Movies/own.mp4"), "v");
        Activity page = open(udisk.getRoot(), true, "clip.mp4");
        AppHost.clickText(page, "clip.mp4");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        // A U-disk video opens through a generic VIEW intent whose data is the service URL, with
        // sdpath set to the encoded "0:/clip.mp4".
        assertEquals("http://127.0.0.1:8899/ellevex?sdpath=0%3A%2Fclip.mp4", intent.getDataString());
        // a phone video goes to the viewer through the app's file provider, readable by it
        AppHost.clickText(page, page.getString(R.string.label_home_inside_name));
        waitShown(page, "Movies");
        AppHost.clickText(page, "Movies");
        waitShown(page, "own.mp4");
        AppHost.clickText(page, "own.mp4");
        intent = shadowOf(page).getNextStartedActivity();
        assertEquals("content://com.ellevex.idiskkplayer.provider/external/Movies/own.mp4", intent.getDataString());
        // The viewer gets read permission on the content URI through the grant flag bit.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void playsMusicWithItsList() throws Exception {
        udisk.newFile("song.mp3");
        Activity page = open(udisk.getRoot(), true, "song.mp3");
        AppHost.clickText(page, "song.mp3");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<FileInfo> list = intent.getParcelableArrayListExtra("Music");
        // The list uses the U-disk path form, and position 0 is the clicked track because it is
        // the only one in the folder.
        assertEquals("0:/song.mp3", list.get(0).getPath());
        assertEquals(0, intent.getIntExtra("position", -1));
    }

    @Test
    public void opensHtmlInWebPage() throws Exception {
        write(new File(phone, "p.html"), "<p>phone</p>");
        write(new File(udisk.getRoot(), "u.html"), "<p>udisk</p>");
        Activity page = open(udisk.getRoot(), false, "p.html");
        AppHost.clickText(page, "p.html");
        Activity web = AppHost.follow(page);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        // A phone HTML file loads through the provider URI; the U-disk file below loads through
        // the service URL.
        assertEquals("content://com.ellevex.idiskkplayer.provider/external/p.html", shadowOf(view).getLastLoadedUrl());
        AppHost.clickText(page, page.getString(R.string.label_home_external_name));
        waitShown(page, "u.html");
        AppHost.clickText(page, "u.html");
        web = AppHost.follow(page);
        view = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("http://127.0.0.1:8899/ellevex?sdpath=0%3A%2Fu.html", shadowOf(view).getLastLoadedUrl());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void previewsUDiskDocumentCopiedToPhone() throws Exception {
        write(new File(udisk.getRoot(), "notes.txt"), "hello");
        Activity page = open(udisk.getRoot(), true, "notes.txt");
        AppHost.clickText(page, "notes.txt");
        // The preview activity starts only after the document has been copied, so the test waits
        // for a start before following it.
        AppHost.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Activity preview = AppHost.follow(page);
        assertTrue(preview instanceof PreviewActivity);
        // The preview shows the file name, a blank line and the content as one text.
        assertNotNull(shown(preview, "notes.txt\n\nhello"));
        // The U-disk document is copied with its content unchanged into TbsReaderTemp on phone
        // storage.
        assertEquals("hello", new String(Files.readAllBytes(new File(phone, "TbsReaderTemp/notes.txt").toPath())));
    }

    @Test
    public void selectsAll() throws Exception {
        write(new File(phone, "a.txt"), "a");
        write(new File(phone, "b.txt"), "b");
        Activity page = open(udisk.getRoot(), false, "a.txt");
        AppHost.clickText(page, page.getString(R.string.tv_title_select_more));
        // Manage mode shows the edit bar, with the first action disabled while nothing is
        // selected.
        assertTrue(page.findViewById(R.id.fl_edit).isShown());
        assertFalse(page.findViewById(R.id.btn_submit1).isEnabled());
        AppHost.clickText(page, page.getString(R.string.tv_title_select_all));
        // Select-all changes its own label to the cancel text and enables the first action.
        assertNotNull(shown(page, page.getString(R.string.tv_title_select_all_cancel)));
        assertTrue(page.findViewById(R.id.btn_submit1).isEnabled());
    }

    @Test
    public void deletesSelection() throws Exception {
        write(new File(udisk.getRoot(), "Old/x.txt"), "x");
        udisk.newFile("keep.txt");
        Activity page = open(udisk.getRoot(), true, "Old");
        select(page, "Old");
        // with the file password off the U-disk offers no encrypt or decrypt
        assertNull(shown(page, page.getString(R.string.btn_encrypt)));
        assertNull(shown(page, page.getString(R.string.btn_decrypt)));
        // The delete runs in the background, so the test waits first for the folder to leave the
        // disk and then for the list to reload.
        page.findViewById(R.id.btn_submit2).performClick();
        AppHost.waitFor(() -> !new File(udisk.getRoot(), "Old").exists());
        AppHost.waitFor(() -> shown(page, "Old") == null && shown(page, "keep.txt") != null);
        assertEquals(page.getString(R.string.toast_delete_succes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteEndsWhenThePageIsLeft() throws Exception {
        udisk.newFile("old.txt");
        Activity page = open(udisk.getRoot(), true, "old.txt");
        select(page, "old.txt");
        // The page is closed while the U-disk delete is still running; the delete must still
        // finish and show its success toast.
        AppHost.closeWhileUDiskBusy(page, R.id.btn_submit2);
        AppHost.waitFor(() -> page.getString(R.string.toast_delete_succes).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(udisk.getRoot(), "old.txt").exists());
    }

    @Test
    public void encryptsSelectedUDiskFolder() throws Exception {
        udisk.newFolder("Plain");
        FileUtil.setFilePassword("1234");
        // The file password and this status flag are both set; with them set the encrypt button
        // appears, while deletesSelection, which sets neither, expects no encrypt or decrypt
        // buttons.
        MMKVUtils.put(AppConst.UDISK_PASSWORD_STATUS_KEY, true);
        Activity page = open(udisk.getRoot(), true, "Plain");
        select(page, "Plain");
        assertNotNull(shown(page, page.getString(R.string.btn_encrypt)));
        page.findViewById(R.id.btn_submit3).performClick();
        AppHost.idle();
        typePassword(page, "1234");
        // After encryption the folder's attribute byte must equal 0x27.
        assertEquals(0x27, attr("0:/Plain"));
    }

    @Test
    public void decryptsSelectedUDiskFolder() throws Exception {
        udisk.newFolder("Locked");
        FileUtil.setFilePassword("1234");
        MMKVUtils.put(AppConst.UDISK_PASSWORD_STATUS_KEY, true);
        Activity page = open(udisk.getRoot(), true, "Locked");
        UtilTool.getInstance().getSdk().jni_encryptfolder("0:/Locked");
        select(page, "Locked");
        page.findViewById(R.id.btn_submit4).performClick();
        AppHost.idle();
        typePassword(page, "1234");
        // After decryption only 0x10, the FAT directory bit, is left.
        assertEquals(0x10, attr("0:/Locked"));
    }

    @Test
    public void extensionPicksOpener() throws Exception {
        // The upper- and mixed-case extensions show that matching ignores case; readme has no
        // extension and zip has no opener.
        for (String name : new String[]{"PIC.JPG", "SONG.Mp3", "movie.MKV", "readme", "data.zip"}) write(new File(phone, name), "x");
        Activity page = open(udisk.getRoot(), false, "PIC.JPG");
        AppHost.clickText(page, "PIC.JPG");
        assertEquals(PictureSelectorTransparentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        AppHost.clickText(page, "SONG.Mp3");
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        AppHost.clickText(page, "movie.MKV");
        assertEquals("video/*", shadowOf(page).getNextStartedActivity().getType());
        AppHost.clickText(page, "readme");
        AppHost.clickText(page, "data.zip");
        // Neither readme nor data.zip starts anything, so the queue is empty once the mkv intent
        // has been taken.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void createsFolder() throws Exception {
        write(new File(phone, "a.txt"), "a");
        Activity page = open(udisk.getRoot(), false, "a.txt");
        page.findViewById(R.id.btNewFolder).performClick();
        AppHost.idle();
        View confirm = page.findViewById(R.id.tvConfirm);
        // Confirm is disabled while the name is empty. Typing and then clearing disables it again,
        // so the state follows the current text and not whether anything was ever typed.
        assertFalse(confirm.isEnabled());
        EditText name = page.findViewById(R.id.etName);
        name.setText("x");
        name.setText("");
        assertFalse(confirm.isEnabled());
        name.setText("New");
        assertTrue(confirm.isEnabled());
        // The folder is created in the phone tab's current folder, which is the storage root.
        confirm.performClick();
        waitShown(page, "New");
        assertTrue(new File(phone, "New").isDirectory());
    }
}
