/*
 * Collects characters and strings into one growable array and hands out copied strings of any
 * range, optionally with whitespace trimmed from both ends by HttpChars.isWhitespace. Growth
 * follows the same rule as the byte buffer, doubling or jumping to the needed size, and clear
 * resets only the count, so the array is reused.
 */
package com.ss.android.http.legacy.util;

import com.ss.android.http.legacy.protocol.HttpChars;

public final class GrowableCharBuffer {
	private char[] buffer;
	private int length;

	public GrowableCharBuffer(int initialCapacity) {
		if (initialCapacity < 0) {
			throw new IllegalArgumentException(
					"Buffer capacity may not be negative");
		}
		buffer = new char[initialCapacity];
	}

	private void ensureCapacity(int requiredCapacity) {
		char[] temp = new char[Math.max(buffer.length << 1, requiredCapacity)];
		System.arraycopy(buffer, 0, temp, 0, length);
		buffer = temp;
	}

	public void append(String str) {
		if (str == null) {
			// A null string is stored as the four characters "null", matching String.valueOf.
			str = "null";
		}
		int strLen = str.length();
		int newLen = this.length + strLen;
		if (newLen > this.buffer.length) {
			ensureCapacity(newLen);
		}
		str.getChars(0, strLen, this.buffer, this.length);
		this.length = newLen;
	}

	public void append(char ch) {
		int newLen = this.length + 1;
		if (newLen > this.buffer.length) {
			ensureCapacity(newLen);
		}
		this.buffer[this.length] = ch;
		this.length = newLen;
	}

	public void append(Object obj) {
		append(String.valueOf(obj));
	}

	public void clear() {
		length = 0;
	}

	/**
	 * Only the array bounds limit the index, not length, so callers must keep it below the current
	 * length.
	 */
	public char charAt(int index) {
		return buffer[index];
	}

	/**
	 * The parameter shadows the field; it grows the array so that at least that many more
	 * characters fit without reallocating.
	 */
	public void ensureSpace(int length) {
		if (length > this.buffer.length - this.length) {
			ensureCapacity(this.length + length);
		}
	}

	public String substring(int start, int end) {
		if (start < 0) {
			throw new IndexOutOfBoundsException();
		}
		if (end > length) {
			throw new IndexOutOfBoundsException();
		}
		if (start > end) {
			throw new IndexOutOfBoundsException();
		}
		return new String(this.buffer, start, (end - start));
	}

	/**
	 * Bounds are checked before trimming. For a buffer holding " ab " with start 0 and end 4, both
	 * loops move one step and "ab" is returned; an all-whitespace range returns an empty string.
	 */
	public String trimmedSubstring(int start, int end) {
		if (start < 0) {
			throw new IndexOutOfBoundsException();
		}
		if (end > length) {
			throw new IndexOutOfBoundsException();
		}
		if (start > end) {
			throw new IndexOutOfBoundsException();
		}
		while (start < end && HttpChars.isWhitespace(this.buffer[start])) {
			start++;
		}
		while (end > start && HttpChars.isWhitespace(this.buffer[end - 1])) {
			end--;
		}
		return new String(this.buffer, start, (end - start));
	}

	@Override
	public String toString() {
		return new String(buffer, 0, length);
	}

}
