// Stand-in for libaums (me.jahnen.libaums): the file system found on a partition.
package me.jahnen.libaums.core.fs;

/**
 * Only libaums's type member is kept.
 */
public interface FileSystem {

    int getType();
}
