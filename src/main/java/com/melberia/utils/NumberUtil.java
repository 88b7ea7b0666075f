package com.melberia.utils;

/**
 * 数字与字节转换
 */
public class NumberUtil {

	/** The four bytes of n, high byte first (as DataInputStream.readInt reads them). */
	public static byte[] intToByte4(int n) {
		return new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n };
	}
}
