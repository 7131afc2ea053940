/*
 * Binds Java to the native "fatscsi" library, which is loaded once when this class is first
 * initialised. Every method except getVersion is an instance-level native call. The calls cover
 * listing directories, opening, seeking, reading, writing, resizing and closing files through a
 * long handle, mounting, formatting, and encrypting or decrypting folders. The public _sync object
 * is a monitor that callers can synchronise on, but nothing in this class locks it.
 */
package com.ellevex.idiskkplayer.fatscsi;

import java.util.Collection;

public class FileSDK {

	static {
		// If the library cannot be found, loadLibrary throws UnsatisfiedLinkError during class
		// initialisation, and the class cannot be used.
		System.loadLibrary("fatscsi");
	}

	/**
	 * This is final, so every caller that shares one FileSDK instance locks the same monitor.
	 */
	public final Object _sync = new Object();

	/* list folder */
	public native int opendir(String path);
	public native int readdir(FileStat stat, String path);
	public native int listdir(String path, Collection<String> names);
	public native int closedir(String path);

	/* file operations */
	public native int getAttr(FileStat stat, String path);
	public native int delete(String path);
	public native int makeDir(String path);
	public native int frename(String src, String dst);
	public native long AKmount2(String devName, byte ro);
	public native long AKunmount();
	/**
	 * The long returned here is the fd that the handle-based calls below take.
	 */
	public native long AKopen(String path, byte mode);
	public native long AKgetfree2(String path, long[] uid, long[] dff, long ttpn);
	public native int fseek(long fd, long offset);
	public native int fread(long fd, byte[] data, long blksize, long[] ss_rd);
	public native int fwrite(long fd, byte[] data, long size, long[] ss_wr);
	public native int updateTime(long fd, long dt);
	public native int AKclose(long fd);
	public native int jni_format(int f32, long startsector);
	public native int jni_updatePathTime(String path,int year,int month,int day,int hour,int minute,int second);
	public native int jni_seekfilesize(long fd,long lowersize);
	public native int jni_truncate(long fd);
	public native int jni_expandfile(long fd,long size);
	public native int jni_isexistdir(String path);
	/**
	 * Because this is static, it can be called without an instance, but it still triggers the
	 * static block that loads the library.
	 */
	public native static int getVersion();
	public native int Test();
	public native String stringFromJNI();
	public native int wr_one(String name , byte[] data, int len);
	public native long getSize(long fd);

	/* encrypt and decrypt folder */
	public native int jni_encryptfolder(String dir);
	public native int jni_decryptfolder(String dir);
}
