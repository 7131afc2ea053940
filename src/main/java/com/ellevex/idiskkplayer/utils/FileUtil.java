/*
 * Moves files between phone storage and a USB drive reached through a native FAT library, and
 * lists phone media and contacts. Phone paths use java.io.File, while drive paths such as "0:/..."
 * go through FileSDK and UtilTool, with direct native calls run via sdk() under
 * UtilTool.writeLock. All copy entry points feed copy(), which sizes the whole source first, walks
 * it with copyTree and reports a running percent through CopyCallback. Contact backup writes one
 * vCard per contact to the drive, and restore parses such a file back into a batch insert on the
 * contacts provider.
 */
package com.ellevex.idiskkplayer.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.util.Log;

import androidx.annotation.DrawableRes;

import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.consts.AppConst;
import com.ellevex.idiskkplayer.enums.EnumFileType;
import com.ellevex.idiskkplayer.fatscsi.FileSDK;
import com.ellevex.idiskkplayer.fatscsi.FileStat;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.http.SDFileInputStream;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.xuexiang.xui.XUI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具类: 手机文件列表/搜索, 手机与U盘之间的复制/删除, U盘文件密码, 通讯录备份与还原
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    /**
     * Extensions are compared in lower case without the dot, the form ext() returns.
     */
    private static final List<String> IMG = Arrays.asList("jpg", "gif", "png", "jpeg", "bmp");
    private static final List<String> VIDEO = Arrays.asList("3gp", "mp4", "rmvb", "mkv", "m4v", "vob");
    private static final List<String> AUDIO = Arrays.asList("m4a", "mp3", "mid", "xmf", "ogg", "wav", "flac", "aac", "ac3", "amr", "ape");
    private static final List<String> DOC = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "html", "htm");
    /**
     * findData leaves out any name that contains one of these, as well as names that start with a
     * dot.
     */
    private static final String[] HIDDEN = {"System Volume Information", "$RECYCLE.BIN", "FOUND.000", "LOST.DIR"};
    private static final String VCF = ".vcf";
    /** FatFs open mode FA_WRITE | FA_CREATE_ALWAYS */
    private static final byte MODE_CREATE = 0x0A;

    /**
     * 复制进度回调
     * status: 0-99 进度百分比, 100 完成(只回调一次), -1 读写错误(复制随即停止); path: 当前目标路径
     */
    public interface CopyCallback {
        void onProgress(int status, String path);
    }

    // ---------------------------------------------------------------- 文件类型

    private static String ext(String name) {
        // Takes the text after the last '.', or the whole name when there is none, so "README"
        // yields "readme" and matches no list. Null yields an empty string.
        return name == null ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImg(String pathOrName) {
        return IMG.contains(ext(pathOrName));
    }

    /**
     * 名称、路径或 U盘服务地址(…?sdpath=0%3A%2Fa.mp4)都以最后一个 '.' 之后的扩展名判断
     */
    public static boolean isVideo(String pathOrName) {
        return VIDEO.contains(ext(pathOrName));
    }

    /**
     * Lists are checked in the order image, video, audio, document, with the unknown icon as the
     * fallback.
     */
    @DrawableRes
    public static int getFileIcon(String fileName) {
        String ext = ext(fileName);
        if (IMG.contains(ext)) return R.drawable.ic_file_image;
        if (VIDEO.contains(ext)) return R.drawable.ic_file_video;
        if (AUDIO.contains(ext)) return R.drawable.ic_file_audio;
        if (DOC.contains(ext)) return R.drawable.ic_file_doc;
        return R.drawable.ic_file_unknown;
    }

    /**
     * FAT 打包的日期时间: fdate = ((year-1980)<<9)|(month<<5)|day, ftime = (hour<<11)|(minute<<5)|(second/2)
     */
    public static String getDateStr(FileStat stat) {
        // Seconds from ftime are not printed. After each shift, the masks cut out the year, month,
        // day, hour and minute fields.
        return String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d", (stat.fdate >> 9 & 0x7F) + 1980,
                stat.fdate >> 5 & 0x0F, stat.fdate & 0x1F, stat.ftime >> 11 & 0x1F, stat.ftime >> 5 & 0x3F);
    }

    // ---------------------------------------------------------------- 手机文件列表与搜索

    private static FileInfo toInfo(File file, EnumFileType type) {
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        // Folders get size 0, not the sum of their contents.
        info.setFileSize(file.isFile() ? file.length() : 0);
        info.setPath(file.getAbsolutePath());
        info.setDataStr(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(file.lastModified())));
        info.setEnumFileType(type);
        return info;
    }

    /**
     * 当前目录的直接子项(文件夹在前, 按名称排序), 与U盘列表一样跳过隐藏和系统名称
     */
    public static List<FileInfo> findData(DeviceInfo deviceInfo, int offset, int limit) {
        List<FileInfo> list = new ArrayList<>();
        File[] files = deviceInfo.getCurrentDir().listFiles();
        if (files == null) return list;
        // Folders sort before files, then names compare ignoring case. For example, folder "Music"
        // and files "b.mp3" and "A.txt" order as Music, A.txt, b.mp3.
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        next:
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            // The labelled continue drops the file as soon as any hidden name appears anywhere in
            // its name.
            for (String hidden : HIDDEN) if (file.getName().contains(hidden)) continue next;
            list.add(toInfo(file, file.isDirectory() ? EnumFileType.folder : EnumFileType.file));
        }
        // Paging applies after filtering. A negative offset counts as 0, and an offset past the
        // end gives an empty list. The long sum keeps a limit such as Integer.MAX_VALUE from
        // overflowing. For example, offset 20 and limit 20 over 25 items returns items 20 to 24.
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, (int) Math.min((long) from + limit, list.size())));
    }

    /**
     * Depth-first walk that collects files whose extension is in exts. Folders are only descended
     * into, never added, and dot or hidden names are not filtered here.
     */
    private static void search(File dir, List<String> exts, EnumFileType type, List<FileInfo> out) {
        File[] files = dir.listFiles();
        // An unreadable folder quietly ends that branch.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) search(file, exts, type, out);
            else if (exts.contains(ext(file.getName()))) out.add(toInfo(file, type));
        }
    }

    private static List<FileInfo> search(String dir, List<String> exts, EnumFileType type) {
        List<FileInfo> list = new ArrayList<>();
        search(new File(dir), exts, type, list);
        return list;
    }

    public static List<FileInfo> searchImg(String dir) {
        return search(dir, IMG, EnumFileType.image);
    }

    public static List<FileInfo> searchVideo(String dir) {
        return search(dir, VIDEO, EnumFileType.vedio);
    }

    public static List<FileInfo> findPhoto() {
        // These three finders scan the whole primary external storage tree on the calling thread.
        return searchImg(Environment.getExternalStorageDirectory().getPath());
    }

    public static List<FileInfo> findVideo() {
        return searchVideo(Environment.getExternalStorageDirectory().getPath());
    }

    public static List<FileInfo> findAudio() {
        return search(Environment.getExternalStorageDirectory().getPath(), AUDIO, EnumFileType.music);
    }

    // ---------------------------------------------------------------- U盘原生调用

    private interface SdkCall {
        long run(FileSDK sdk);
    }

    /**
     * 与 UtilTool 的包装方法一样, 持写锁调用原生库
     */
    private static long sdk(SdkCall call) {
        // The lock is released in finally, so an exception from the native call still frees it for
        // other threads.
        UtilTool.writeLock.lock();
        try {
            return call.run(UtilTool.getInstance().getSdk());
        } finally {
            UtilTool.writeLock.unlock();
        }
    }

    private static FileStat stat(String path) {
        FileStat stat = new FileStat();
        // A getAttr result of 0 means success. Any other result gives null, which callers treat as
        // "no such path".
        return UtilTool.getInstance().getAttr(stat, path) == 0 ? stat : null;
    }

    private static List<String> listUDisk(String path) {
        List<String> names = new ArrayList<>();
        // Any failure code yields an empty list, not the partly filled one. Callers use the
        // entries as full drive paths, matching the joined paths list() builds for the phone.
        return sdk(s -> s.listdir(path, names)) == 0 ? names : new ArrayList<>();
    }

    /**
     * 新建(覆盖)U盘文件并写入
     */
    private static class UDiskOutputStream extends OutputStream {
        private final long fd;

        UDiskOutputStream(String path) throws IOException {
            // An fd of 0 or less means the native open failed. The constructor then throws, so no
            // stream exists without a handle.
            fd = UtilTool.getInstance().AKopen(path, MODE_CREATE);
            if (fd <= 0) throw new IOException("cannot create " + path);
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // fwrite takes no offset, so a slice that starts past index 0 is copied out first.
            // Exactly len bytes are passed either way.
            byte[] data = off == 0 ? b : Arrays.copyOfRange(b, off, off + len);
            long[] written = new long[1];
            // Fails both on a nonzero return and on a short write, for example 65536 bytes asked
            // and 4096 written.
            if (sdk(s -> s.fwrite(fd, data, len, written)) != 0 || written[0] != len) {
                throw new IOException("write error");
            }
        }

        @Override
        public void close() {
            UtilTool.getInstance().AKclose(fd);
        }
    }

    // ---------------------------------------------------------------- 复制

    private static String name(String path) {
        // Returns the text after the last '/', or the whole string when there is none;
        // "0:/a/b.mp4" gives "b.mp4".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String join(String dir, String name) {
        // Avoids a double slash when dir already ends with '/', as a root such as "0:/" does.
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    private static boolean isDir(String path, boolean uDisk) {
        if (!uDisk) return new File(path).isDirectory();
        FileStat stat = stat(path);
        // A drive path that cannot be stat'ed counts as not a folder.
        return stat != null && stat.isDir;
    }

    private static List<String> list(String path, boolean uDisk) {
        // Both branches return full child paths, so callers can recurse without knowing which side
        // they are on.
        if (uDisk) return listUDisk(path);
        List<String> children = new ArrayList<>();
        String[] names = new File(path).list();
        if (names != null) for (String name : names) children.add(join(path, name));
        return children;
    }

    /**
     * Returns the total bytes of a file or of a whole tree. A drive file that cannot be stat'ed
     * adds 0.
     */
    private static long size(String path, boolean uDisk) {
        if (isDir(path, uDisk)) {
            long size = 0;
            for (String child : list(path, uDisk)) size += size(child, uDisk);
            return size;
        }
        if (!uDisk) return new File(path).length();
        FileStat stat = stat(path);
        return stat == null ? 0 : stat.size;
    }

    private static boolean makeDir(String path, boolean uDisk) {
        // mkdirs returns false when the folder already exists, so the isDirectory check counts an
        // existing folder as success.
        if (!uDisk) return new File(path).mkdirs() || new File(path).isDirectory();
        // The native result is ignored. Success is judged by whether the path is a folder
        // afterwards, which also accepts one that already existed.
        sdk(s -> s.makeDir(path));
        return isDir(path, true);
    }

    /**
     * 把 src(文件或文件夹) 以原名复制到 destDir 下
     */
    private static void copy(String src, boolean srcUDisk, String destDir, boolean destUDisk, CopyCallback cb) {
        // The destination keeps the source's own name, so copying "/sdcard/DCIM" into "0:/"
        // targets "0:/DCIM".
        String dest = join(destDir, name(src));
        try {
            // done bytes, total bytes, last reported percent
            long[] state = {0, size(src, srcUDisk), -1};
            // The total is measured once, before any byte moves, and is the denominator for every
            // percent in this copy. 100 is sent only when every file succeeded; on failure
            // copyTree has already sent -1 and returned false.
            if (copyTree(src, srcUDisk, dest, destUDisk, state, cb)) cb.onProgress(100, dest);
        } catch (RuntimeException e) {
            // Runtime failures escaping size() or copyTree end as a single -1 report.
            Log.e(TAG, "copy " + src, e);
            cb.onProgress(-1, dest);
        }
    }

    private static boolean copyTree(String src, boolean srcUDisk, String dest, boolean destUDisk, long[] state, CopyCallback cb) {
        try {
            if (isDir(src, srcUDisk)) {
                // children are read before the target folder is made, so copying into itself ends
                List<String> children = list(src, srcUDisk);
                // A folder that cannot be made aborts the copy through the catch below.
                if (!makeDir(dest, destUDisk)) throw new IOException("cannot make " + dest);
                for (String child : children) {
                    // The first failing child stops the walk. Later siblings are not copied, and
                    // files already copied stay in place.
                    if (!copyTree(child, srcUDisk, join(dest, name(child)), destUDisk, state, cb)) return false;
                }
                return true;
            }
            long size = size(src, srcUDisk), copied = 0;
            // A zero-byte step with always set reports once per file, so the callback sees each
            // new destination path even when the percent has not changed.
            progress(state, 0, dest, cb, true);
            // Opening the output would recreate the file before it is read, so a file copied onto
            // itself on the same side is only counted as done.
            if (srcUDisk == destUDisk && src.equals(dest)) {
                progress(state, size, dest, cb, false);
                return true;
            }
            try (InputStream in = srcUDisk ? new SDFileInputStream(src) : new FileInputStream(src);
                 OutputStream out = destUDisk ? new UDiskOutputStream(dest) : new FileOutputStream(dest)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                // The loop stops once size bytes have arrived, even if the source has more, or
                // earlier at end of stream. After the streams close, copied is checked against
                // size.
                while (copied < size && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    copied += n;
                    progress(state, n, dest, cb, false);
                }
            }
            // A source that yields less than its stat size counts as failure, for example 64 KB
            // read from a 100 KB file.
            if (copied != size) throw new IOException("read error " + src);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copy " + src + " -> " + dest, e);
            cb.onProgress(-1, dest);
            return false;
        }
    }

    private static void progress(long[] state, long bytes, String dest, CopyCallback cb, boolean always) {
        state[0] += bytes;
        // The percent is capped at 99, so 100 comes only from copy(). With a total of 0, as for an
        // empty folder, it stays 0. For 300 of 1200 bytes it is 25.
        int percent = state[1] <= 0 ? 0 : (int) Math.min(99, state[0] * 100 / state[1]);
        // Unless always is set, a report goes out only when the percent changes, so one large file
        // sends at most about a hundred calls.
        if (always || percent != state[2]) {
            state[2] = percent;
            cb.onProgress(percent, dest);
        }
    }

    /**
     * 手机 → 手机
     */
    public static void copyFolder(String srcPath, String destDir, CopyCallback cb) {
        copy(srcPath, false, destDir, false, cb);
    }

    /**
     * 手机 → U盘 ("0:/...")
     */
    public static void deviceToUDisk(String localPath, String uDiskDir, CopyCallback cb) {
        copy(localPath, false, uDiskDir, true, cb);
    }

    /**
     * U盘 → 手机, 保留原文件名
     */
    public static void uDiskToDevice(String uDiskPath, String localDir, CopyCallback cb) {
        copy(uDiskPath, true, localDir, false, cb);
    }

    /**
     * U盘 → U盘
     */
    public static void uDiskToUDisk(String uDiskPath, String uDiskDir, CopyCallback cb) {
        copy(uDiskPath, true, uDiskDir, true, cb);
    }

    // ---------------------------------------------------------------- 删除

    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file, so a file goes straight to delete. A folder is
        // emptied first. Child results are ignored; only the final delete decides the return
        // value.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFile(child);
        return file.delete();
    }

    public static boolean deleteUDiskFile(String fatPath) {
        try {
            // Children are removed first, then fatPath itself; only that last native delete
            // decides the result.
            if (isDir(fatPath, true)) {
                for (String child : listUDisk(fatPath)) deleteUDiskFile(child);
            }
            return sdk(s -> s.delete(fatPath)) == 0;
        } catch (RuntimeException e) {
            Log.e(TAG, "delete " + fatPath, e);
            return false;
        }
    }

    // ---------------------------------------------------------------- U盘文件密码

    public static String getFilePassword() {
        // Returns the stored password, or an empty string when none is stored or the store returns
        // null.
        String password = MMKVUtils.getString(AppConst.UDISK_PASSWORD_KEY, "");
        return password == null ? "" : password;
    }

    public static void setFilePassword(String password) {
        // Passing null removes the key through MMKVUtils.put, after which getFilePassword returns
        // an empty string.
        MMKVUtils.put(AppConst.UDISK_PASSWORD_KEY, password);
    }

    // ---------------------------------------------------------------- 通讯录备份与还原
    // 每个联系人一个 vCard 3.0 文件: CONTACTS_BACKUP_PATH/<显示名>.vcf; 两边的 fileName 都是显示名, 以便按名称比较

    private static ContentResolver resolver() {
        return XUI.getContext().getContentResolver();
    }

    /**
     * 手机联系人: fileName = 显示名, path = 联系人 uri
     */
    public static List<FileInfo> findAddressBook() {
        List<FileInfo> list = new ArrayList<>();
        // Rows come sorted by display name. The cursor is closed by try-with-resources, and a null
        // cursor yields an empty list.
        try (Cursor cursor = resolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // Contacts with a missing or blank display name are skipped, because the name is
                // what backups are matched by.
                if (cursor.getString(1) == null || cursor.getString(1).trim().isEmpty()) continue;
                FileInfo info = new FileInfo();
                info.setFileName(cursor.getString(1));
                // The path is the contact's content uri with its _ID appended; GenerateFiles
                // parses the id back out of it.
                info.setPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0)).toString());
                list.add(info);
            }
        }
        return list;
    }

    /**
     * U盘上的联系人备份: fileName = 去掉 .vcf 的文件名
     */
    public static List<FileInfo> findAddressBookUdisk() {
        List<FileInfo> list = new ArrayList<>();
        try {
            for (String path : listUDisk(AppConst.CONTACTS_BACKUP_PATH)) {
                FileStat stat = stat(path);
                // Only plain files ending in .vcf, in any letter case, are listed. Folders and
                // entries that fail to stat are skipped.
                if (stat == null || stat.isDir || !path.toLowerCase(Locale.ROOT).endsWith(VCF)) continue;
                FileInfo info = new FileInfo();
                // Drops the last four characters, so "Home.VCF" lists as "Home".
                info.setFileName(name(path).substring(0, name(path).length() - VCF.length()));
                info.setFileSize(stat.size);
                info.setPath(path);
                info.setDataStr(getDateStr(stat));
                info.setEnumFileType(EnumFileType.file);
                list.add(info);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "findAddressBookUdisk", e);
        }
        return list;
    }

    private static String backupPath(String name) {
        // Characters not allowed in FAT names become '_', and .vcf is appended unless the name
        // already ends with it. For example, "a/b" maps to "a_b.vcf" under CONTACTS_BACKUP_PATH.
        return join(AppConst.CONTACTS_BACKUP_PATH, name.replaceAll("[\\\\/:*?\"<>|]", "_")
                + (name.toLowerCase(Locale.ROOT).endsWith(VCF) ? "" : VCF));
    }

    private static String escape(String value) {
        // Backslash is escaped first so the backslashes added for commas, semicolons and newlines
        // are not doubled. getBackAddressBook undoes the steps in reverse order.
        return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace("\n", "\\n");
    }

    private static List<String> query(Uri uri, String column, String typeColumn, String contactId) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver().query(uri, new String[]{column, typeColumn}, ContactsContract.Data.CONTACT_ID + "=?",
                new String[]{contactId}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Each value comes back as "type:value", for example "2:12345"; rows with a null
                // value are dropped.
                if (cursor.getString(0) != null) values.add(cursor.getInt(1) + ":" + cursor.getString(0));
            }
        }
        return values;
    }

    /**
     * 把联系人逐个写成 vCard 3.0 文件(FN, N, TEL, EMAIL)到U盘备份目录
     */
    public static void GenerateFiles(List<FileInfo> contacts) {
        // The parent folder is made before the child. Failures are not checked here; they surface
        // as failed writes below.
        makeDir(AppConst.BACKUP_PATH, true);
        makeDir(AppConst.CONTACTS_BACKUP_PATH, true);
        for (FileInfo contact : contacts) {
            // The id is parsed from the uri built in findAddressBook, so contacts must come from
            // that list.
            String id = String.valueOf(ContentUris.parseId(Uri.parse(contact.getPath())));
            String name = escape(contact.getFileName());
            // The escaped display name fills both FN and the given-name field of N.
            StringBuilder card = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:").append(name)
                    .append("\r\nN:;").append(name).append(";;;\r\n");
            for (String phone : query(Phone.CONTENT_URI, Phone.NUMBER, Phone.TYPE, id)) {
                int type = Integer.parseInt(phone.substring(0, phone.indexOf(':')));
                // The type number picks the vCard TYPE. The substring from the colon supplies both
                // the ':' separator and the value, so "2:12345" becomes "TEL;TYPE=CELL:12345".
                card.append("TEL;TYPE=").append(type == Phone.TYPE_MOBILE ? "CELL" : type == Phone.TYPE_HOME ? "HOME"
                        : type == Phone.TYPE_WORK ? "WORK" : "VOICE").append(phone.substring(phone.indexOf(':'))).append("\r\n");
            }
            for (String email : query(Email.CONTENT_URI, Email.ADDRESS, Email.TYPE, id)) {
                card.append("EMAIL;TYPE=INTERNET").append(email.substring(email.indexOf(':'))).append("\r\n");
            }
            card.append("END:VCARD\r\n");
            // Each card is written in create mode, replacing any older backup with the same file
            // name. A failed contact is logged and the loop moves on.
            try (OutputStream out = new UDiskOutputStream(backupPath(contact.getFileName()))) {
                out.write(card.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.e(TAG, "backup " + contact.getFileName(), e);
            }
        }
    }

    /**
     * 读取U盘上的 vCard 备份并插入手机通讯录(显示名、电话、邮箱)
     */
    public static boolean getBackAddressBook(String fileName) {
        // The whole file is read into memory before parsing. A read error returns false before
        // anything is inserted.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new SDFileInputStream(backupPath(fileName))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
        } catch (Exception e) {
            Log.e(TAG, "read backup " + fileName, e);
            return false;
        }
        // The file name without .vcf is only a fallback; a non-empty FN line replaces it.
        String name = fileName.toLowerCase(Locale.ROOT).endsWith(VCF) ? fileName.substring(0, fileName.length() - VCF.length()) : fileName;
        List<String[]> phones = new ArrayList<>();
        List<String> emails = new ArrayList<>();
        // unfold continuation lines, then read "KEY;PARAMS:value"
        for (String line : new String(bytes.toByteArray(), StandardCharsets.UTF_8).replaceAll("\r?\n[ \t]", "").split("\r?\n")) {
            // Only the first colon splits key from value, so values may contain colons. Parameters
            // stay in the key, for example "TEL;TYPE=CELL".
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).toUpperCase(Locale.ROOT);
            String value = line.substring(colon + 1).replace("\\n", "\n").replace("\\,", ",").replace("\\;", ";").replace("\\\\", "\\");
            // The last non-empty FN wins; N lines are not read.
            if (key.equals("FN") && !value.isEmpty()) name = value;
            else if (key.startsWith("TEL")) phones.add(new String[]{key, value});
            else if (key.startsWith("EMAIL")) emails.add(value);
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name insert a local raw contact. This is operation 0, which
        // every data row below refers back to.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(data(StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build());
        for (String[] phone : phones) {
            // The TYPE text maps back to provider types. VOICE, which GenerateFiles writes for
            // types other than mobile, home and work, comes back as TYPE_OTHER.
            ops.add(data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, phone[1]).withValue(Phone.TYPE,
                    phone[0].contains("CELL") ? Phone.TYPE_MOBILE : phone[0].contains("HOME") ? Phone.TYPE_HOME
                            : phone[0].contains("WORK") ? Phone.TYPE_WORK : Phone.TYPE_OTHER).build());
        }
        for (String email : emails) {
            ops.add(data(Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, email).withValue(Email.TYPE, Email.TYPE_OTHER).build());
        }
        try {
            // All inserts go in one applyBatch call; any exception returns false.
            resolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "restore " + fileName, e);
            return false;
        }
    }

    private static ContentProviderOperation.Builder data(String mimeType) {
        // The back reference to index 0 fills in the raw contact id from the batch's first
        // operation, so that insert must stay first.
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }
}
