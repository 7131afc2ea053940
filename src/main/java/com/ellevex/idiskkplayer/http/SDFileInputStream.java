/*
 * Exposes a file on a device reached through the UtilTool singleton as a java.io.InputStream. The
 * constructor reads the file's attributes, rejects directories, caches the size and opens a read
 * handle. The position lives only in currentByteOffset: each read seeks the handle there before
 * calling fread, skip just advances the offset, and close releases the handle.
 */
package com.ellevex.idiskkplayer.http;

import android.util.Log;

import com.ellevex.idiskkplayer.fatscsi.FileSDK;
import com.ellevex.idiskkplayer.fatscsi.FileStat;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;

import java.io.IOException;
import java.io.InputStream;

public class SDFileInputStream extends InputStream {
	private static final String TAG = "SDFileInputStream";
	private FileStat fileattr;
	private long filesize;
	private long currentByteOffset = 0;
	private FileSDK sdk;
	private String filePath; 
	private long filehandle;

	public SDFileInputStream(String path) {	
		Log.e("yangyang", " SDFileInputStream  path =" + path);
		sdk = UtilTool.getInstance().getSdk();
		fileattr = new FileStat();
		this.filePath = path;
		// A nonzero result from getAttr means the path could not be looked up, and the same
		// message as a failed open is used.
		if (UtilTool.getInstance().getAttr(fileattr, path) != 0) {
			throw new UnsupportedOperationException(
					"SDFileInputStream cannot be open device!");
		}

		if (fileattr.isDir) {
			throw new UnsupportedOperationException(
					"SDFileInputStream cannot be created on directory!");
		}
		filesize = fileattr.size;

		// open mode 1: read
		filehandle = UtilTool.getInstance().AKopen(path, (byte) 1);
		if (filehandle == -1) {
			throw new UnsupportedOperationException(
					"SDFileInputStream cannot be open device!");
		}
	}

	@Override
	public int available() throws IOException {
		Log.d(TAG, "available");
		return 0;
	}

	@Override
	public int read() throws IOException {
		// End of stream once the offset reaches the cached size, without touching the device.
		if (currentByteOffset >= filesize) {
			return -1;
		} else {
			long[] pRLen = new long[1];// Read length
			byte[] pBuff = new byte[1];
			UtilTool.getInstance().fseek(filehandle, currentByteOffset);
			try {
				// fread reports success with 0, and only then does the offset advance and the byte
				// come back as a value from 0 to 255.
				if ((UtilTool.getInstance().fread(filehandle, pBuff,
						1L, pRLen)) == 0) {
					currentByteOffset += 1;
					return pBuff[0] & 0xFF;
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException(e);
			}
		}

		// A failed fread also yields -1, the same as end of stream; an exception is passed on.
		return -1;
	}

	@Override
	public void close() throws IOException {
		UtilTool.getInstance().AKclose(filehandle);
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		if (currentByteOffset >= filesize) {
			return -1;
		}

		// Clamped to the bytes left: with size 10, offset 8 and a 4-byte buffer, 2 bytes are read
		// and 2 returned. The count returned is toRead, not the length reported in pRLen.
		long toRead = Math.min(buffer.length, filesize
				- currentByteOffset);

		Log.e("yangyang"," toRead 2="+toRead);
		
		long[] pRLen = new long[1];// Read length
		
		UtilTool.getInstance().fseek(filehandle, currentByteOffset);
		try {
            if ((UtilTool.getInstance().fread(filehandle,
                    buffer, (int) toRead, pRLen)) == 0) {
                currentByteOffset += toRead;
                return (int) toRead;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }

		return -1;
	}

	@Override
	public int read(byte[] b, int start, int readLen) throws IOException {
		if (currentByteOffset >= filesize) {
			return -1;
		}

		// readLen is clamped to the remaining bytes the same way, and the data lands at b[start]
		// through the copy below.
		long toRead = Math.min(readLen, filesize
				- currentByteOffset);

		try {
			long[] pRLen = new long[1];// Read length
			
			UtilTool.getInstance().fseek(filehandle, currentByteOffset);
			
			// fread has no offset argument, so read into a temporary buffer first
			byte[] temp = new byte[(int) toRead];
            if ((UtilTool.getInstance().fread(filehandle, temp, toRead, pRLen)) == 0) {
				System.arraycopy(temp, 0, b, start, (int) toRead);
				currentByteOffset += toRead;
				return (int) toRead;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "---------------------异常捕获-----");
			throw new IOException(e);
		}
		return -1;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		// Only moves the offset, clamped to the end: with size 100 and offset 90, skipping 50
		// gives 10.
		long toSkipByteCount = Math.min(byteCount, filesize
				- currentByteOffset);
		currentByteOffset += toSkipByteCount;
		return toSkipByteCount;
	}

}
