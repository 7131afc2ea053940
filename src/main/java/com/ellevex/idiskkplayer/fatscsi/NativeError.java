/*
 * An exception carrying an integer code in its public errno field, along with three named negative
 * code constants.
 */
package com.ellevex.idiskkplayer.fatscsi;

public class NativeError extends Exception {
	private static final long serialVersionUID = 1L;

	public static final int ENOENT=-2;
	public static final int EIO   =-5;
	public static final int EBADF =-9;

	public int errno = 0;

	public NativeError(int errno) {
		this.errno = errno;
	}
}
