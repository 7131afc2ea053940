// Stand-in for libaums (me.jahnen.libaums): a block device kept in a file of this machine, so what is written can be read back.
package me.jahnen.libaums.core.driver;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Sector size is fixed at 512 with no byte offset, where libaums' driver takes both in its
 * constructor.
 */
public class FileBlockDeviceDriver implements BlockDeviceDriver {
    public static final int SECTOR_SIZE = 512;

    private final RandomAccessFile file;

    public FileBlockDeviceDriver(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
    }

    @Override
    public void read(long deviceOffset, ByteBuffer buffer) throws IOException {
        FileChannel channel = file.getChannel();
        long position = deviceOffset * SECTOR_SIZE;
        while (buffer.hasRemaining()) {
            int count = channel.read(buffer, position);
            if (count < 0) {
                // never written: reads as zeros
                while (buffer.hasRemaining()) {
                    buffer.put((byte) 0);
                }
            } else {
                position += count;
            }
        }
    }

    @Override
    public void write(long deviceOffset, ByteBuffer buffer) throws IOException {
        FileChannel channel = file.getChannel();
        long position = deviceOffset * SECTOR_SIZE;
        while (buffer.hasRemaining()) {
            position += channel.write(buffer, position);
        }
    }

    public void close() throws IOException {
        file.close();
    }
}
