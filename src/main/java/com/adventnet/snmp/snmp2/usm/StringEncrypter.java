/*
 * Reversibly scrambles a byte array. encrypt picks a random order of four transformations (padding
 * with random bytes, adding 127 to each byte, rotating the whole array right by four bits,
 * swapping each byte's nibbles), applies them, and puts the four action codes in front of the
 * result. decrypt reads those codes from the first four bytes and undoes each step in reverse
 * order, so the two methods only work as a pair on the layout encrypt produces. Every order holds
 * all four actions, so the output is always 22 bytes longer than the input: 4 code bytes plus 9
 * random bytes at each end. The only shared state is the Random used for the order and the
 * padding.
 */
package com.adventnet.snmp.snmp2.usm;

import java.util.Random;

/**
 * StringEncryption class will do the encryption and decryption of data string.
 * 
 */
class StringEncrypter
{

	private final int PAD_LENGTH = 9;// length of the bytes to be added at the
										// ends of the string
	private final int SUB_NUM = 127; // the number to be subtracted in the
										// byte array
	private final Random random = new Random();
	// all the different kinds of transformations possible, specify all
	// of them here
	private final int ACTIONS = 4;
	/**
	 * Action codes stored in the order prefix. They start at 1 so that a 0 left in a fresh array
	 * marks an unfilled slot in getOrder.
	 */
	private final int RANDOM_WORDS = 1;
	private final int ADDING_NUMBER = 2;
	private final int ROTATING = 3;
	private final int SWAP_NIBBLES = 4;

	/**
	 * This method accepts a normal byte array and returns the encrypted bytes,
	 * prefixed with the order of the applied transformations
	 * 
	 * @param bStr
	 *            The plain bytes
	 * @return The encrypted bytes
	 */
	byte[] encrypt(byte[] bStr)
	{
		// The order is a permutation of all four codes. For example, {3,1,4,2} rotates, pads,
		// swaps nibbles, then adds 127.
		byte[] order = getOrder();
		for (int i = 0; i < order.length; i++)
		{
			// addTheNumber and swapNibbles change bStr in place, while padding and rotation return
			// new arrays, which is why only those results are reassigned.
			switch (order[i] & 0xff)
			{
			case RANDOM_WORDS:
				bStr = addRandomWords(bStr);
				break;
			case ADDING_NUMBER:
				addTheNumber(bStr, SUB_NUM);
				break;
			case ROTATING:
				bStr = rotateRight(bStr, 4);
				break;
			case SWAP_NIBBLES:
				swapNibbles(bStr);
				break;

			}
		}

		// Layout: the four code bytes, then the transformed data.
		byte[] encryBytes = new byte[order.length + bStr.length];
		int k = 0;
		for (int i = 0; i < order.length; i++)
		{
			encryBytes[k++] = order[i];
		}
		for (int i = 0; i < bStr.length; i++)
		{
			encryBytes[k++] = bStr[i];
		}
		return encryBytes;

	}

	/**
	 * This method accepts encrypted bytes and returns the plain bytes
	 * 
	 * @param eByteStr
	 *            The encrypted bytes.
	 * @return The plain bytes
	 */
	byte[] decrypt(byte[] eByteStr)
	{
		// reverse the process that is done in encrypt
		byte[] order = new byte[4];
		// The first four bytes are the action codes written by encrypt.
		System.arraycopy(eByteStr, 0, order, 0, 4);// copy the order of
													// Encryption
		byte[] eStr = new byte[eByteStr.length - 4];
		System.arraycopy(eByteStr, 4, eStr, 0, eByteStr.length - 4);// copy the
																	// remaining
																	// from the
																	// 5th

		// reading backwards
		for (int i = order.length - 1; i >= 0; i--)
		{
			// Codes are undone from last to first because removeRandomWords must strip exactly the
			// bytes addRandomWords added, and the rotation moves bits across the pad boundary.
			switch (order[i] & 0xff)
			{
			case RANDOM_WORDS:
				eStr = removeRandomWords(eStr);
				break;
			case ADDING_NUMBER:
				// Adding -127 reverses the +127 wrap. For example, 0x0F (15) - 127 = -112, which
				// stores 0x90 again.
				addTheNumber(eStr, -SUB_NUM);
				break;
			case ROTATING:
				eStr = rotateLeft(eStr, 4);
				break;
			case SWAP_NIBBLES:
				// Swapping nibbles twice restores the byte, so the same call undoes itself.
				swapNibbles(eStr);
				break;

			}
		}
		return eStr;
	}

	/**
	 * Builds a random permutation of 1..ACTIONS by rejection: each slot draws values until one not
	 * yet used appears. Unfilled slots hold 0, which never equals a code.
	 */
	private byte[] getOrder()
	{
		byte[] order = new byte[ACTIONS];
		int r, i;
		for (i = 0; i < order.length; i++)
		{
			while (true)
			{
				// Masking to 0..255 keeps the remainder non-negative, so r + 1 lies in 1..4.
				r = (random.nextInt() & 0xff) % ACTIONS;
				r = r + 1; // 1 is the least order
				if (!isTheNumberPresentInArray(order, r))
				{
					order[i] = (byte) (r & 0xff);
					break;

				}
			}
		}

		return order;
	}

	/**
	 * Linear scan that compares byte values; num is cut to its low 8 bits first.
	 */
	private boolean isTheNumberPresentInArray(byte[] b, int num)
	{
		byte bnum = (byte) (num & 0xff);
		boolean result = false;// by default
		int i;
		for (i = 0; i < b.length; i++)
		{
			if (bnum == b[i])
			{
				// contains the number
				result = true;
				break;
			}
		}
		return result;

	}

	/**
	 * This method will append random bytes on both the ends of the array
	 * 
	 * @param b
	 *            The byte array
	 * @return The padded byte array
	 */
	private byte[] addRandomWords(byte[] b)
	{
		// The input is framed by two independent 9-byte random runs. For example, 5 bytes in gives
		// 23 bytes out.
		byte[] newStr = new byte[b.length + (2 * PAD_LENGTH)];
		int k = 0, i;

		byte[] startPart = getRandomBytes();
		byte[] endPart = getRandomBytes();

		// copy the starting part

		for (i = 0; i < startPart.length; i++)
		{
			newStr[k++] = startPart[i]; // will copy the starting part
		}
		for (i = 0; i < b.length; i++)
		{
			newStr[k++] = b[i]; // will copy the original string
		}
		for (i = 0; i < endPart.length; i++)
		{
			newStr[k++] = endPart[i]; // will copy the end part
		}

		return newStr;
	}

	private byte[] getRandomBytes()
	{
		byte[] ret = new byte[PAD_LENGTH];
		random.nextBytes(ret);
		return ret;
	}

	/**
	 * This method will remove the random bytes on both the ends of the array
	 * 
	 * @param enewStr
	 *            The padded byte array
	 * @return The byte array without the padding
	 */
	private byte[] removeRandomWords(byte[] enewStr)
	{
		// Drops PAD_LENGTH bytes from each end. The caller must pass an array that addRandomWords
		// padded, so it is at least 18 bytes long.
		int removedLength = enewStr.length - 2 * PAD_LENGTH, i;
		byte[] decryteStr = new byte[removedLength];

		for (i = 0; i < removedLength; i++)
		{
			decryteStr[i] = enewStr[i + PAD_LENGTH];
		}

		return decryteStr;
	}

	/**
	 * Adds some number to the string
	 * 
	 * @param b
	 *            The byte array
	 * @param num
	 *            The number tobe added
	 */
	private void addTheNumber(byte[] b, int num)
	{
		for (int i = 0; i < b.length; i++)
		{
			// The cast wraps the sum modulo 256. For example, 0x90 (144) + 127 = 271 stores 0x0F.
			b[i] = (byte) ((b[i] & 0xff) + num);
		}

	}

	/**
	 * Rotates the whole array right by j bits as one big number. It first moves j/8 whole bytes,
	 * then the remaining j%8 bits, and the bits that fall off the last byte move into the first.
	 */
	private byte[] rotateRight(byte[] str, int j)
	{
		int rem;
		int n = str.length;
		byte[] tempb = new byte[n];
		for (int i = 0; i < n; i++)
			tempb[i] = str[i]; // copying the str into temp location
		// encrypt passes j = 4, so bytes is 0 and only the bit step runs.
		int bytes = j / 8;
		if ((bytes % str.length) == 0)
		{
			// will not do anything b'cos rotating length is a multiple of
			// str.length
		}
		else
		{
			bytes = (bytes % str.length);
			// rotate the byte array right by whole bytes
			int i = str.length - bytes;
			for (int k = 0; k < n; k++)
			{
				int nex = (i + 1);
				tempb[k] = str[i];

				if (nex == str.length)
					i = 0;
				else
					i = nex;
			}
			byte[] ret = new byte[n];
			for (int l = 0; l < n; l++)
				ret[l] = tempb[l]; // copying from temp to original
			tempb = ret;
		}
		// remaining bits to shift
		rem = j % 8;
		if (rem != 0)
		{
			int last = n - 1;
			// The original last byte is saved because the loop overwrites it before its low bits
			// wrap into byte 0.
			byte lastbyte = tempb[last];
			// r masks the low rem bits each byte hands to its right neighbour, and s masks the
			// high bits it keeps; for rem 4 these are 0x0F and 0xF0. For example, {0x12,0x34}
			// becomes {0x41,0x23}, which is 0x1234 rotated right four bits.
			int r = ((1 << rem) - 1);
			int q = ((1 << 8) - 1);
			int s = q - r;
			// Walking from the end lets each step read tempb[i-1] before that byte is overwritten.
			for (int i = last; i > 0; i--)
			{
				int b = tempb[i];
				int a = tempb[i - 1];
				int byte1 = (b & s) >>> rem;
				int byte2 = (a & r) << (8 - rem);
				tempb[i] = (byte) (byte1 | byte2);
			}
			int byte1 = (tempb[0] & s) >>> rem;
			int byte2 = (lastbyte & r) << (8 - rem);
			tempb[0] = (byte) (byte1 | byte2);
		}
		return tempb;
	}

	/**
	 * Inverse of rotateRight for the same j: it moves whole bytes left, then bits left, and the
	 * high bits of the first byte wrap into the last.
	 */
	private byte[] rotateLeft(byte[] str, int j)
	{
		int rem, s, n;
		n = str.length;
		byte[] tempb = new byte[n];
		for (int i = 0; i < n; i++)
			tempb[i] = str[i]; // copying the str into temp location
		int bytes = j / 8;
		if ((bytes % str.length) != 0)
		{
			bytes = (bytes % str.length);
			// rotate the byte array left by whole bytes
			int i = bytes;
			int k = 0;
			while (k < n)
			{
				int nex = (i + 1);
				tempb[k++] = str[i];
				if (nex == str.length)
					i = 0;
				else
					i = nex;
			}
			byte[] ret = new byte[n];
			for (int l = 0; l < n; l++)
				ret[l] = tempb[l];
			tempb = ret;
		}
		// shifting the remaining bits
		rem = j % 8; // remainder when divided by 8
		if (rem != 0)
		{
			// Byte 0 is saved because the loop overwrites it before its high bits move to the end.
			// With rem 4, {0x41,0x23} becomes {0x12,0x34}.
			byte temp = tempb[0];
			int last = n - 1;
			byte lastbyte = tempb[last];
			int r = ((1 << (8 - rem)) - 1);
			int q = ((1 << 8) - 1);
			s = q - r;
			for (int i = 0; i < last; i++)
			{
				int b = tempb[i];
				int a = tempb[i + 1];
				int byte1 = (b & r) << rem;
				int byte2 = (a & s) >>> (8 - rem);
				tempb[i] = (byte) (byte1 | byte2);
			}
			int byte1 = (temp & s) >>> (8 - rem);
			int byte2 = (lastbyte & r) << rem;
			tempb[last] = (byte) (byte1 | byte2);
		}
		return tempb;
	}

	/**
	 * This does bitshuffling
	 * 
	 * @param b
	 */
	private void swapNibbles(byte[] b)
	{
		for (int i = 0; i < b.length; i++)
		{
			// For example, 0xAB becomes 0xBA.
			b[i] = (byte) (((b[i] & 0x0f) << 4) | ((b[i] & 0xf0) >>> 4));
		}
	}

	/**
	 * This is a debugging method and will just print the bytes that are there
	 * in the byte array
	 * 
	 * @param b
	 *            The byte array
	 * @param limit
	 *            Till what index to be printed
	 */
	String printOctets(byte[] b, int limit)
	{
		// Each byte is written as two lowercase hex digits and a space. c counts the bytes on the
		// current line, so a newline goes in before every 21st byte, giving 20 per line.
		StringBuffer sb = new StringBuffer();
		// limit is capped at the array length, so a larger limit prints every byte.
		if (b.length < limit)
			limit = b.length;

		for (int i = 0, c = 0; i < limit; i++)
		{
			if (c++ > 19)
			{
				sb.append("\n");
				c = 1;
			}
			String oct = Integer.toString(b[i] & 0xff, 16);
			String s1 = oct.length() < 2 ? "0" : "";

			sb.append(s1 + oct + " ");

		}
		return sb.toString();
	}

}
