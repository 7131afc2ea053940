/*
 * Holds, in a lazily created singleton, the FileSDK instance, the libaums block device driver and
 * the disk's total sector count, all of which FileTools reads. Each wrapper around a FileSDK call
 * takes the static writeLock, makes the native call, and releases the lock, so those calls through
 * this class never overlap. setSdk has to be called before any wrapper, because the wrappers
 * dereference sdk. Static helpers turn byte buffers into arrays or hex strings, and GetFATTime
 * packs given date fields the same way FileTools.GetTime does.
 */
package com.ellevex.idiskkplayer.fatscsi;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import me.jahnen.libaums.core.driver.BlockDeviceDriver;

public class UtilTool {
    private    FileSDK sdk;

    private   static UtilTool instance;

    private    BlockDeviceDriver blockDeviceDriver;
    /**
     * This stays 0 until setTotalsectors is called.
     */
    private    long totalsectors;

    /**
     * This is a public static lock that is distinct from the lock in FileTools, so holding one
     * does not block the other.
     */
    public   static  ReentrantReadWriteLock reentrantLock = new ReentrantReadWriteLock();
    public   static  ReentrantReadWriteLock.WriteLock writeLock = reentrantLock.writeLock();

    public static UtilTool getInstance(){
        if(instance == null){
            instance=new UtilTool();
        }
        return instance;
    }

    public long getTotalsectors() {
        return totalsectors;
    }

    public void setTotalsectors(long totalsectors) {
        this.totalsectors = totalsectors;
    }

    public FileSDK getSdk() {
        return sdk;
    }

    public  void setSdk(FileSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Returns the native open result unchanged; the same long serves as the fd for fseek, fread
     * and AKclose.
     */
    public long AKopen(String pathName, byte rw) {
       writeLock.lock();
       long akOpen=sdk.AKopen(pathName,rw);
       writeLock.unlock();
       return akOpen;
    }

    public int AKclose(long fd) {
       writeLock.lock();
       int akclose=sdk.AKclose(fd);
       writeLock.unlock();
       return akclose;
    }

    public int getAttr(FileStat stat, String path) {
        writeLock.lock();
        int getAttr=sdk.getAttr(stat,path);
        writeLock.unlock();
        return  getAttr;

    }
    public int  fseek(long fd, long pos) {
        writeLock.lock();
        int fseek=sdk.fseek(fd,pos);
        writeLock.unlock();
        return fseek;

    }

    public int fread(long fd, byte[] data, long blkLen, long[] ss_ret) {
        writeLock.lock();
        int fread=sdk.fread(fd,data,blkLen,ss_ret);
        writeLock.unlock();
        return fread;
    }


    public int opendir(String path) {
        writeLock.lock();
        int opendir=sdk.opendir(path);
        writeLock.unlock();
        return opendir;
    }

    public int readdir(FileStat stat, String path) {
        writeLock.lock();
        int readdir=sdk.readdir(stat,path);
        writeLock.unlock();
        return readdir;
    }
    public BlockDeviceDriver getBlockDeviceDriver() {
        return blockDeviceDriver;
    }

    public void setBlockDeviceDriver(BlockDeviceDriver blockDeviceDriver) {
        this.blockDeviceDriver = blockDeviceDriver;
    }


    /**
     * The buffer is expected in write mode. flip sets the limit to the current position and the
     * position to 0, so a buffer that had 600 bytes put into it yields a 600-byte array. The
     * buffer is left fully read.
     */
    public static byte[] bytebuffer2ByteArray(ByteBuffer buffer) {
        //重置 limit 和postion 值
        buffer.flip();
        //获取buffer中有效大小
        int len=buffer.limit() - buffer.position();

        byte[] bytes = new byte[len];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i]=buffer.get();
        }

        return bytes;
    }

    /**
     * Returns null for a null or empty array. Otherwise it gives two lowercase hex digits per
     * byte, so {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF stops sign extension; without it, byte −1 would print as
            // "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * This produces the same output as bytesToHexString, including null for null or empty input.
     */
    private  static String bytesToHexString2(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv =  Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Gives the same digits as bytesToHexString, but returns "" for an empty array and throws
     * NullPointerException for null.
     */
    public   static String bytes2hex02(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String tmp;
        for (byte b : bytes) {
            // 将每个字节与0xFF进行与运算，再借助Integer转化为16进制
            tmp = Integer.toHexString(0xFF & b);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
           sb.append(tmp);
        }
        return sb.toString();

    }



    /**
     * The fields are OR-ed without masking, so each must fit its bit width: month and day fit in 4
     * and 5 bits, hour in 5, and minute in 6. A larger value spills into the neighbouring field.
     * Seconds are halved, so 59 is stored as 29.
     */
    public  long  GetFATTime(int year, int month, int day, int hour, int minu, int sec) {


        //获取fat系统时间 format以位域为形式
        year=year-1980;
        return (year<<25)|month<<21|day<<16|hour<<11|minu<<5|sec>>1;
    }




}
