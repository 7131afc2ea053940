/*
 * Runs FileTools sector transfers against Disk, an in-memory block device installed on the
 * UtilTool singleton, and checks what lands in its bytes. One test makes a single sector of a
 * 300-sector write fail and then checks every sector around it. The other checks that transfers
 * with no device, or with a buffer that does not match the sector count, return -1 and leave
 * FileTools' static reentrantLock free, so later reads and writes succeed. tearDown clears the
 * device after each test, because the second test needs none installed when it starts.
 */
package com.ellevex.idiskkplayer.fatscsi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import me.jahnen.libaums.core.driver.BlockDeviceDriver;

/** Sector reads and writes between the FAT library and the U-disk's block device (the mount reads sector 0). */
@RunWith(RobolectricTestRunner.class)
public class FileToolsTest {

    /** A U-disk of 1024 sectors in memory; a write to the sector named failing fails once. */
    private static class Disk implements BlockDeviceDriver {
        final byte[] bytes = new byte[1024 * 512];
        /**
         * Sector index whose next write throws; -1 matches no sector, and the write resets it, so
         * only the first attempt at that sector fails.
         */
        long failing = -1;

        @Override
        public void read(long deviceOffset, ByteBuffer buffer) {
            // deviceOffset is a sector index and the byte offset is that index times 512; for
            // example, sector 3 starts at byte 1536.
            buffer.put(bytes, (int) deviceOffset * 512, buffer.remaining());
        }

        @Override
        public void write(long deviceOffset, ByteBuffer buffer) throws IOException {
            if (deviceOffset == failing) {
                failing = -1;
                throw new IOException("bad sector");
            }
            buffer.get(bytes, (int) deviceOffset * 512, buffer.remaining());
        }
    }

    @After
    public void tearDown() {
        // Clears the device on the shared singleton so the next test starts with no U-disk.
        UtilTool.getInstance().setBlockDeviceDriver(null);
    }

    @Test
    public void aFailedSectorOfALongWriteLeavesTheOthersInPlace() {
        Disk disk = new Disk();
        disk.failing = 12;
        UtilTool.getInstance().setBlockDeviceDriver(disk);
        byte[] data = new byte[300 * 512];
        // Each 512-byte block of data is filled with its own block number cast to byte, so block 5
        // is all 5s and block 260 wraps to 4s; the expected arrays below wrap the same way.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i / 512);

        assertEquals(-1, FileTools.Write_Sector(10, data, data.length, 300));
        // sector 12 is lost; every other sector holds its own data, none moved onto its neighbour
        for (int sector = 0; sector < 300; sector++) {
            byte[] expected = new byte[512];
            // Data block 2 is disk sector 12, the failing one, which stays all zeros.
            if (sector != 2) Arrays.fill(expected, (byte) sector);
            assertArrayEquals("sector " + (10 + sector), expected,
                    Arrays.copyOfRange(disk.bytes, (10 + sector) * 512, (11 + sector) * 512));
        }
    }

    @Test
    public void transfersWithoutADeviceOrPastTheSectorsFailAndLeaveTheLockFree() {
        byte[] sector = new byte[512];
        // before the U-disk is set up
        assertEquals(-1, FileTools.Read(0, sector, 512, 1));
        assertEquals(-1, FileTools.Write_Sector(0, sector, 512, 1));
        // A 300-sector write with no device fails the same way as a single sector.
        assertEquals(-1, FileTools.Write_Sector(0, new byte[300 * 512], 300 * 512, 300));
        Disk disk = new Disk();
        disk.bytes[5] = 7;
        UtilTool.getInstance().setBlockDeviceDriver(disk);
        // a buffer longer than the sectors read
        assertEquals(-1, FileTools.Read(0, new byte[1024], 1024, 1));
        assertEquals(-1, FileTools.Read(0, new byte[300 * 512 + 1], 300 * 512, 300));
        // the next transfers are not locked out
        assertFalse(((ReentrantReadWriteLock) ReflectionHelpers.getStaticField(FileTools.class, "reentrantLock")).isWriteLocked());
        assertEquals(0, FileTools.Read(0, sector, 512, 1));
        assertEquals(7, sector[5]);
        // Writes the sector just read, which holds 7 at index 5, to sector 1, whose byte 5 is disk
        // byte 517.
        assertEquals(0, FileTools.Write(1, sector, 512, 1));
        assertEquals(7, disk.bytes[512 + 5]);
    }
}
