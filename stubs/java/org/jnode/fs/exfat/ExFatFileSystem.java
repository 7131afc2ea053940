// Stand-in for jnode (org.jnode.fs.exfat): an exFAT file system; the stand-in U-disk is FAT32, so none is ever made.
package org.jnode.fs.exfat;

/**
 * Empty, unlike jnode's working exFAT reader.
 */
public class ExFatFileSystem {
}
