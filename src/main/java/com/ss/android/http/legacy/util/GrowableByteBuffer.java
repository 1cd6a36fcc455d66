/*
 * Collects byte slices into one array, growing it to double its size or to the exact size needed
 * when that is larger, and returns a copy of the filled part.
 */
package com.ss.android.http.legacy.util;

public final class GrowableByteBuffer {
	private byte[] buffer;
	private int length;

	public GrowableByteBuffer(int initialCapacity) {
		if (initialCapacity < 0) {
			throw new IllegalArgumentException(
					"Buffer capacity may not be negative");
		}
		buffer = new byte[initialCapacity];
	}

	private void ensureCapacity(int requiredCapacity) {
		// Example: capacity 8 with 6 bytes used, appending 5 needs 11 and doubling gives 16, so 16
		// wins; from capacity 0 doubling stays 0, so the required size is used.
		byte[] temp = new byte[Math.max(buffer.length << 1, requiredCapacity)];
		System.arraycopy(buffer, 0, temp, 0, length);
		buffer = temp;
	}

	public void append(byte[] b, int off, int len) {
		if (b == null) {
			return;
		}
		// The (off + len) < 0 check catches int overflow of the sum.
		if (off < 0 || off > b.length || len < 0 || (off + len) < 0
				|| (off + len) > b.length) {
			throw new IndexOutOfBoundsException();
		}
		if (len == 0) {
			return;
		}
		int newLength = length + len;
		if (newLength > buffer.length) {
			ensureCapacity(newLength);
		}
		System.arraycopy(b, off, buffer, length, len);
		length = newLength;
	}

	public byte[] toByteArray() {
		// A fresh array of exactly length bytes, so later appends do not alter it.
		byte[] b = new byte[length];
		if (length > 0) {
			System.arraycopy(buffer, 0, b, 0, length);
		}
		return b;
	}

}
