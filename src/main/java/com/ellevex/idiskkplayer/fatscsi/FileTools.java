/*
 * Moves raw 512-byte sectors between Java byte arrays and a libaums BlockDeviceDriver, addressed
 * by absolute sector number. Read and Write delegate to Read_Sector and Write_Sector. Each of
 * those takes the static write lock, refetches the driver from the UtilTool singleton, and then
 * does one whole transfer for up to 256 sectors or a sector-by-sector loop for more. They return 0
 * on success and -1 on failure, and every return path releases the lock. GetTime packs the current
 * local time into a FAT date-time word, and GetTotalsector reports the count held by UtilTool.
 */
package com.ellevex.idiskkplayer.fatscsi;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import me.jahnen.libaums.core.driver.BlockDeviceDriver;

public class FileTools {

    private static final String TAG = "FileTools";

    /**
     * This is created on the first getInstance call. The sector methods are all static and do not
     * need it.
     */
    private static FileTools instance;
    private static final Object balLock = new Object();
    /**
     * This is replaced by Init, by setBlockDevice, and at the start of every Read_Sector and
     * Write_Sector with the driver held by UtilTool.
     */
    private static BlockDeviceDriver blockDevice;

    //定义一个读写锁
    private static ReentrantReadWriteLock reentrantLock = new ReentrantReadWriteLock();
    private static ReentrantReadWriteLock.ReadLock readLock = reentrantLock.readLock();
    /**
     * Both sector methods take this write lock, so sector transfers through this class run one at
     * a time. It is a separate lock from UtilTool.writeLock.
     */
    private static ReentrantReadWriteLock.WriteLock writeLock = reentrantLock.writeLock();

    public static FileTools getInstance() {
        if (instance == null) {
            instance = new FileTools();
        }
        return instance;
    }


    public static BlockDeviceDriver getBlockDevice() {
        return blockDevice;
    }

    public static void setBlockDevice(BlockDeviceDriver blockDevice) {
        FileTools.blockDevice = blockDevice;
    }

    /**
     * Returns -1 when UtilTool has no driver set yet and 0 otherwise.
     */
    public static int Init() {
        blockDevice = UtilTool.getInstance().getBlockDeviceDriver();
        if (blockDevice == null)
            return -1;
        else return 0;
    }

    //    扇区长度512
    private static final int SECTOR_SIZE = 512;

    /**
     * A failed first attempt is retried up to three more times, stopping at the first 0, so there
     * are at most four attempts. If all four fail, the last -1 is returned.
     */
    public static int Write(long startSector, byte[] pData, long size, int countSector) {
        int status = -1;
        status = Write_Sector(startSector, pData, size, countSector);
        if (status == -1) {
            for (int i = 0; i < 3; i++) {
                status = Write_Sector(startSector, pData, size, countSector);
                if (status == 0) {
                    break;
                }
            }
        }

        return status;

    }

    /**
     * Makes a single attempt with no retry and passes the status of Read_Sector straight through.
     */
    public static int Read(long startSector, byte[] pData, long size, int countSector) {
        int status = -1;
        status = Read_Sector(startSector, pData, size, countSector);
        return status;
    }


    /**
     * 定义一个读方法
     * 1、写锁加锁
     * 2、从驱动器读取具体的扇区到buffer中
     * 3、将读到的数据复制到目标数组
     * 4、写锁解锁
     *
     * @param startSecotr
     * @param buffer
     * @param size
     * @param secotrCount
     */
    public static int Read_Sector(long startSecotr, byte[] buffer, long size, int secotrCount) {
        int iflag = 0;
        // The lock is taken before the driver is fetched, so a driver swap in UtilTool cannot
        // change which device one call uses partway through.
        writeLock.lock();
        blockDevice = UtilTool.getInstance().getBlockDeviceDriver();
        // Up to 256 sectors are read in one driver call into a buffer of 512 × count bytes; for
        // example, 8 sectors read into 4096 bytes. Larger counts are read one sector at a time.
        if (secotrCount <= 256) {
            try {
                ByteBuffer bufferAll = ByteBuffer.allocate(SECTOR_SIZE * secotrCount);
                // Byte order only affects multi-byte gets, so it has no effect on the bulk byte
                // copy below.
                bufferAll.order(ByteOrder.LITTLE_ENDIAN);

                blockDevice.read(startSecotr, bufferAll);
                //把读到的数据转换为byte数组
                bufferAll.flip();

                UtilTool.bytesToHexString(bufferAll.array());


                int limit = bufferAll.limit();
                int position = bufferAll.position();
                // Copies exactly buffer.length bytes; the size argument is not consulted. If fewer
                // bytes remain, this throws BufferUnderflowException, which the catch turns into
                // -1.
                bufferAll.get(buffer);
            } catch (IOException | RuntimeException e) {
                // A missing driver or a buffer longer than the sectors read fails the read, and
                // the lock is released.
                e.printStackTrace();
                writeLock.unlock();
                return -1;
            }
        } else {
            ByteBuffer bufferAll = ByteBuffer.allocate(SECTOR_SIZE * secotrCount);
            bufferAll.order(ByteOrder.LITTLE_ENDIAN);

            // Sector i is read from startSecotr + i and stored at offset i × 512; for example, i =
            // 300 lands at offset 153600.
            for (int i = 0; i < secotrCount; i++) {
                try {
                    ByteBuffer sectorBuffer = ByteBuffer.allocate(SECTOR_SIZE);
                    sectorBuffer.order(ByteOrder.LITTLE_ENDIAN);

                    blockDevice.read(startSecotr + i, sectorBuffer);
                    //把读到的数据转换为byte数组
                    sectorBuffer.flip();

                    // Setting the position explicitly keeps every sector at its own slot even
                    // after an earlier sector failed and put nothing.
                    bufferAll.position(i * SECTOR_SIZE);
                    bufferAll.put(sectorBuffer);
                    Log.e(TAG, "3333");

                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    // A failed sector does not stop the loop. The remaining sectors are still
                    // read, and then the whole call returns -1.
                    iflag = -1;
                }
            }

            if (iflag == -1) {
                writeLock.unlock();
                return -1;
            }

            bufferAll.flip();

            // The whole area is logged as hex at two characters per byte, so 257 sectors produce a
            // 263168-character string.
            String info = UtilTool.bytesToHexString(bufferAll.array());
            Log.i(TAG, info);

            int limit = bufferAll.limit();
            int position = bufferAll.position();
            try {
                // If the caller's array is longer than the data that is readable, the copy fails
                // and the call returns -1 after unlocking.
                bufferAll.get(buffer);
            } catch (RuntimeException e) {
                writeLock.unlock();
                return -1;
            }
        }

        writeLock.unlock();
        return 0;
    }


    /**
     * 定义一个写方法
     * 1、写锁加锁
     * 2、将目标buffer，转换为与512的整数倍
     * 3、写进驱动器
     * 4、写锁解锁
     *
     * @param startSector
     * @param target
     */

    public static int Write_Sector(long startSector, byte[] target, long size, int secotrCount) {
        int iflag = 0;
        writeLock.lock();
        blockDevice = UtilTool.getInstance().getBlockDeviceDriver();
        // Up to 256 sectors are written in one driver call using the caller's array as is. The
        // size and secotrCount arguments do not shape this write.
        if (secotrCount <= 256) {
            try {
                ByteBuffer buffer = ByteBuffer.wrap(target);
                blockDevice.write(startSector, buffer);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                writeLock.unlock();
                return -1;
            }

        } else {
            ByteBuffer bufferAll = ByteBuffer.wrap(target);
            int capacity = bufferAll.capacity();

            int sector = 0;
            for (int i = 0; i < secotrCount; i++) {
                byte[] bytes = new byte[SECTOR_SIZE];
                // When at least 512 bytes remain, a full sector is copied. Otherwise only the tail
                // is copied and the rest of the 512 bytes stays zero. For example, a 131484-byte
                // array at i = 256 copies 412 bytes and pads 100 zeros. When secotrCount goes past
                // the array, the later sectors are written as all zeros.
                if ((capacity - SECTOR_SIZE * i) >= SECTOR_SIZE) {

                    for (int j = 0; j < SECTOR_SIZE; j++) {
                        bytes[j] = target[i * SECTOR_SIZE + j];
                    }
                } else {
                    for (int j = 0; j < (capacity - SECTOR_SIZE * i); j++) {
                        bytes[j] = target[i * SECTOR_SIZE + j];
                    }
                }

                try {
                    ByteBuffer buffer = ByteBuffer.wrap(bytes);
                    // Sector i goes to startSector + i even when an earlier sector failed.
                    blockDevice.write(startSector + i, buffer);
                    sector++;

                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    iflag = -1;
                }
            }
        }


        writeLock.unlock();
        // The small-write branch can only reach here with 0. The loop branch returns -1 if any
        // single sector write failed.
        return iflag;

    }


    /**
     * Packs the time as (year − 1980) << 25, month << 21, day << 16, hour << 11, minute << 5, and
     * seconds / 2. For example, the time part 13:45:30 gives 13<<11 | 45<<5 | 15 = 28079. Odd
     * seconds round down.
     */
    public static long GetTime() {
        // The java.time API needs API level 26, so older devices take the Calendar branch, which
        // produces the same packing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime currentTime = LocalDateTime.now();

            int year = currentTime.getYear();
            int month = currentTime.getMonthValue();
            int day = currentTime.getDayOfMonth();
            int hour = currentTime.getHour();
            int minu = currentTime.getMinute();
            int seco = currentTime.getSecond();

            //获取fat系统时间 format以位域为形式
            year = year - 1980;
            return (year << 25) | month << 21 | day << 16 | hour << 11 | minu << 5 | seco >> 1;

        } else {

            Calendar mCalendar = Calendar.getInstance();
            // 系统当前时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            int year = mCalendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added to match the 1 to 12 month that the
            // other branch gets.
            int month = mCalendar.get(Calendar.MONTH) + 1;
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);

            // 取得系统时间
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int minu = mCalendar.get(Calendar.MINUTE);
            int seco = mCalendar.get(Calendar.SECOND);

            year = year - 1980;
            return (year << 25) | month << 21 | day << 16 | hour << 11 | minu << 5 | seco >> 1;
        }
    }

    /**
     * 定义获取总扇区数量的方法
     * 1、调用具体的实现类，获取总扇区的数量
     *
     * @return
     */
    public static long GetTotalsector() {

        // This returns whatever was last passed to UtilTool.setTotalsectors, or 0 if that was
        // never called.
        return UtilTool.getInstance().getTotalsectors();
    }
}
