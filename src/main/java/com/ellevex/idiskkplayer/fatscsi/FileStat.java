/*
 * Plain holder for one entry's name, path, size, folder flag, attribute byte, and FAT date and
 * time.
 */
package com.ellevex.idiskkplayer.fatscsi;

/**
 * One U-disk entry as FileSDK.getAttr / readdir report it. The native library fills the fields
 * by name, so they stay public and keep these names and types.
 */
public class FileStat {
    public String fileName;
    /**
     * Full FatFs path, such as "0:/DIR/x".
     */
    public String path;
    /**
     * Size in bytes; HttpService uses it as the full length of the file it streams.
     */
    public long size;
    public boolean isDir;
    /**
     * FAT attribute byte: 0x10 folder, 0x20 file, 0x27 encrypted folder.
     */
    public int attr;
    /**
     * FAT packed date ((year - 1980) << 9 | month << 5 | day) and time (hour << 11 | minute << 5 | second / 2).
     */
    public int fdate;
    public int ftime;

    /**
     * Callers create an empty instance and hand it to getAttr to fill.
     */
    public FileStat() {
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isDir() {
        return isDir;
    }
}
