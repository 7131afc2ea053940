// Stand-in for libaums (me.jahnen.libaums): the raw blocks of a USB mass-storage device, addressed in 512-byte sectors.
package me.jahnen.libaums.core.driver;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * libaums's init, blockSize and blocks members are absent here.
 */
public interface BlockDeviceDriver {

    /**
     * Fills the buffer's remaining space from sector deviceOffset on and moves its position to its limit.
     */
    void read(long deviceOffset, ByteBuffer buffer) throws IOException;

    /**
     * Writes the buffer's remaining bytes from sector deviceOffset on and moves its position to its limit.
     */
    void write(long deviceOffset, ByteBuffer buffer) throws IOException;
}
