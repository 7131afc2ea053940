// Stand-in for libaums-javafs (me.jahnen.libaums.javafs), patched so that wrappedFs is public: a libaums FileSystem around another file system.
package me.jahnen.libaums.javafs.wrapper.fs;

import me.jahnen.libaums.core.fs.FileSystem;

public class FileSystemWrapper implements FileSystem {
    /**
     * The wrapped file system; for the stand-in U-disk, the folder that holds the volume.
     */
    public final Object wrappedFs;
    private final String typeName;

    public FileSystemWrapper(Object wrappedFs, String typeName) {
        this.wrappedFs = wrappedFs;
        this.typeName = typeName;
    }

    /**
     * The hash of the type's name, e.g. "FAT32" or "exFAT".
     */
    @Override
    public int getType() {
        return typeName.hashCode();
    }
}
