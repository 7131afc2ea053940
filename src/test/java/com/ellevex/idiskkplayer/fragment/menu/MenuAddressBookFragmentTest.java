/*
 * Tests the Contacts tile end to end against Contacts, a content provider registered under the
 * contacts authority and backed by an in-memory SQLite database, so the app's queries and inserts
 * hit real rows. setUp installs the provider, adds Ann and Bob with mobile numbers, and creates
 * the backup folder on the temporary U-disk, where vCards are written and read by file name.
 * openContacts grants both permissions, starts the app with the U-disk, clicks the tile and waits
 * for the pending count; openRestore then moves on to the restore page. The tests check counts,
 * written vCards, restore results read back through Contacts.list, and behaviour on read errors, a
 * page that is left early and missing permissions.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.TextView;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Contacts tile: backup page (C1-C3) and restore page (R1, R3), against a small contacts provider. */
@RunWith(RobolectricTestRunner.class)
public class MenuAddressBookFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();
    private File backups;

    /** The phone's contacts, as the host keeps them: raw contacts and their data rows, in memory. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the helpers and tests can reach the database that the registered provider
         * created; each onCreate replaces it with a fresh, empty one.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path creates a database that is kept only in memory.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, account_type, account_name)");
            db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype, data1, data2 INTEGER)");
            // The contacts view has one row per raw contact that has a name row, and it uses the
            // raw contact id as the contact _id, so contacts and raw contacts share ids here.
            db.execSQL("CREATE VIEW contacts AS SELECT raw_contact_id _id, data1 display_name FROM data WHERE mimetype='"
                    + StructuredName.CONTENT_ITEM_TYPE + "'");
            // The phones and emails views expose the data rows of one kind under a contact_id
            // column.
            for (String[] kind : new String[][]{{"phones", Phone.CONTENT_ITEM_TYPE}, {"emails", Email.CONTENT_ITEM_TYPE}}) {
                db.execSQL("CREATE VIEW " + kind[0] + " AS SELECT raw_contact_id contact_id, data1, data2 FROM data WHERE mimetype='"
                        + kind[1] + "'");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI's last segment names the table or view; for example, Phone.CONTENT_URI ends
            // in phones and Contacts.CONTENT_URI ends in contacts. Selection, args and sort pass
            // through unchanged, with no grouping.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each row lands in the table the URI names and is returned as that URI with the new
            // row id appended.
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report 0 rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        static void add(String name, String phone) {
            // account_type is passed as the null-column hack, because empty ContentValues cannot
            // be inserted without naming one column, which then gets NULL.
            long id = db.insert("raw_contacts", "account_type", new ContentValues());
            db.execSQL("INSERT INTO data(raw_contact_id, mimetype, data1) VALUES(?, ?, ?)", new Object[]{id, StructuredName.CONTENT_ITEM_TYPE, name});
            // data2 holds the phone type, and 2 is Phone.TYPE_MOBILE, which the backup writes as
            // TYPE=CELL.
            db.execSQL("INSERT INTO data(raw_contact_id, mimetype, data1, data2) VALUES(?, ?, ?, 2)", new Object[]{id, Phone.CONTENT_ITEM_TYPE, phone});
        }

        /** "name phone;" for each contact, by name. */
        static String list() {
            StringBuilder all = new StringBuilder();
            // The LEFT JOIN keeps contacts that have no phone, and their number appends as the
            // text null. ORDER BY 1 sorts by display_name, so Ann comes before Bob.
            try (Cursor c = db.rawQuery("SELECT c.display_name, p.data1 FROM contacts c LEFT JOIN phones p ON p.contact_id = c._id ORDER BY 1", null)) {
                while (c.moveToNext()) all.append(c.getString(0)).append(' ').append(c.getString(1)).append(';');
            }
            return all.toString();
        }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.add("Ann", "111");
        Contacts.add("Bob", "222");
        // newFolder creates BackUp/Contacts Backup under the U-disk root, which is where the
        // backups are read and written.
        backups = udisk.newFolder("BackUp", "Contacts Backup");
    }

    private static void grantContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    private static void clickTile(Activity home) {
        ((View) AppHost.findByText(home.getWindow().getDecorView(), home.getString(R.string.grid_contacts)).getParent()).performClick();
        AppHost.idle();
    }

    /** Starts the app with the U-disk and the permissions, opens the Contacts page and waits for its counts. */
    private Activity openContacts() {
        grantContacts();
        MainActivity home = AppHost.startWithUDisk(udisk.getRoot());
        clickTile(home);
        Activity page = AppHost.follow(home);
        // The pending count is filled in after loading, so an empty text means the page is not
        // ready yet.
        AppHost.waitFor(() -> text(page, R.id.tvUnBackupSize).length() > 0);
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void backUp(String name, String card) throws Exception {
        // A backup is stored as the contact name plus .vcf, encoded in UTF-8.
        Files.write(new File(backups, name + ".vcf").toPath(), card.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the restore page from the backed-up count and waits for the given backup to be listed. */
    private static Activity openRestore(Activity page, String listed) {
        page.findViewById(R.id.tvBackupSize).performClick();
        Activity restore = AppHost.follow(page);
        AppHost.waitFor(() -> AppHost.findByText(restore.getWindow().getDecorView(), listed) != null);
        return restore;
    }

    @Test
    public void c1_countsBackedUpAndPendingByName() throws Exception {
        backUp("Bob", "BEGIN:VCARD\r\nFN:Bob\r\nEND:VCARD\r\n");
        Activity page = openContacts();
        // Bob has a backup file named after him, so one contact counts as backed up and Ann counts
        // as pending.
        assertEquals("1 contacts", text(page, R.id.tvBackupSize));
        assertEquals("1 contacts", text(page, R.id.tvUnBackupSize));
        // only the contact with no backup of its name is listed
        View decor = page.getWindow().getDecorView();
        assertNotNull(AppHost.findByText(decor, "Ann"));
        assertNull(AppHost.findByText(decor, "Bob"));
    }

    @Test
    public void c2_backUpWritesOneVCardPerPendingContact() throws Exception {
        Activity page = openContacts();
        assertEquals("0 contacts", text(page, R.id.tvBackupSize));
        page.findViewById(R.id.tvBackup).performClick();
        // Backing up both pending contacts moves the backed-up count from 0 to 2.
        AppHost.waitFor(() -> text(page, R.id.tvBackupSize).equals("2 contacts"));
        assertEquals("0 contacts", text(page, R.id.tvUnBackupSize));
        String ann = new String(Files.readAllBytes(new File(backups, "Ann.vcf").toPath()), StandardCharsets.UTF_8);
        // Ann's mobile number, type 2, comes out as TEL;TYPE=CELL.
        assertTrue(ann, ann.contains("FN:Ann") && ann.contains("TEL;TYPE=CELL:111"));
        assertTrue(new File(backups, "Bob.vcf").isFile());
    }

    @Test
    public void c2_backUpGoesOnWhenThePageIsLeft() throws Exception {
        Activity page = openContacts();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on any thread without its own handler are collected instead of ending the
        // run, so a crash after the page closes is recorded.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            AppHost.closeWhileUDiskBusy(page, R.id.tvBackup);
            AppHost.waitFor(() -> new File(backups, "Bob.vcf").isFile());
            // waitFor with a 1000 ms limit reports whether a crash turned up in that time, and
            // none may.
            assertFalse(String.valueOf(crashes), AppHost.waitFor(() -> !crashes.isEmpty(), 1000));
        } finally {
            // The previous handler is restored so that other tests are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void c1_aContactsReadErrorEndsTheLoading() {
        grantContacts();
        MainActivity home = AppHost.startWithUDisk(udisk.getRoot());
        // the phone's contacts cannot be read
        Contacts.db.execSQL("DROP VIEW contacts");
        clickTile(home);
        Activity page = AppHost.follow(home);
        // The loading dialog must go away even though the contacts query failed.
        AppHost.waitFor(() -> AppHost.findByText(page.getWindow().getDecorView(), page.getString(R.string.dialog_as_loading)) == null);
    }

    @Test
    public void c3r1_restorePageListsTheBackups() throws Exception {
        backUp("Carl", "BEGIN:VCARD\r\nFN:Carl\r\nEND:VCARD\r\n");
        backUp("Dora", "BEGIN:VCARD\r\nFN:Dora\r\nEND:VCARD\r\n");
        // Both backups appear on the restore page, one row per file.
        Activity restore = openRestore(openContacts(), "Carl");
        assertNotNull(AppHost.findByText(restore.getWindow().getDecorView(), "Dora"));
    }

    @Test
    public void r3_restoreAddsTheSelectedBackupsToThePhone() throws Exception {
        backUp("Carl", "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Carl\r\nTEL;TYPE=CELL:333\r\nEND:VCARD\r\n");
        backUp("Dora", "BEGIN:VCARD\r\nFN:Dora\r\nEND:VCARD\r\n");
        Activity restore = openRestore(openContacts(), "Carl");
        AppHost.clickText(restore, restore.getString(R.string.tv_title_select_more));
        View row = AppHost.findByText(restore.getWindow().getDecorView(), "Carl");
        while (row.getId() != R.id.card_view) row = (View) row.getParent();
        // The click goes to the row's card_view, found by climbing up from the name's text view
        // after select-more mode is turned on.
        row.performClick();
        AppHost.idle();
        AppHost.clickText(restore, restore.getString(R.string.btn_restore));
        AppHost.waitFor(restore::isFinishing);
        // Only Carl was selected, so Dora is not added; Ann and Bob remain, and Carl arrives with
        // the number from his vCard.
        assertEquals("Ann 111;Bob 222;Carl 333;", Contacts.list());
    }

    @Test
    public void tileNeedsContactsPermissionsAndTheUDisk() {
        MainActivity home = AppHost.startWithUDisk(udisk.getRoot());
        // without the contacts permissions the page does not open
        clickTile(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        // the U-disk is gone: the tile only says so
        AppHost.reset();
        grantContacts();
        clickTile(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        // With the permissions granted but the U-disk gone, the tile shows only this hint.
        assertEquals(home.getString(R.string.hint_connect_udisk_first), ShadowToast.getTextOfLatestToast());
    }
}
