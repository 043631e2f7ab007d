/*
 * Makes random byte strings one 20-byte block at a time. nextBlock hashes a hex rendering of
 * counter, clock fields, secretKey and a fresh SecureRandom seed with Sha1Digest into the shared
 * block field, and randomBytes copies from that field. Setting the static fixedOutput makes every
 * instance return only '0' characters.
 */
package com.selvetra.ks;

import java.security.SecureRandom;
import java.util.Calendar;

public class RandomGenerator {
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();

	/**
	 * The block is filled by a 20-byte digest, so blockSize must not exceed 20.
	 */
	public int blockSize = 20;
	public short counter;
	public byte secretKey[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };
	public byte block[] = new byte[blockSize];

	public RandomGenerator() {
		counter = 0;
	}

	public RandomGenerator(short counter) {
		this.counter = counter;
	}

	public byte[] randomBytes(int len) {
		if (fixedOutput) {
			byte retval[] = new byte[len];
			for (int x = 0; x < len; x++) {
				retval[x] = '0'; // 0x30
			}
			return retval;
		}

		int offset = 0;
		byte retval[] = new byte[len];
		// Copies whole blocks while more than 20 bytes remain, then a final partial block.
		// Example: len 48 gives two whole blocks and 8 bytes; len 20 gives one block from the tail
		// step.
		for (; len - offset > blockSize; offset += blockSize) {
			nextBlock();
			System.arraycopy(block, 0, retval, offset, blockSize);

		}

		if (len - offset > 0) {
			nextBlock();
			System.arraycopy(block, 0, retval, offset, len - offset);
		}

		return retval;
	}

	private void nextBlock() {
		byte buf[] = new byte[10];
		Calendar c = Calendar.getInstance();

		buf[0] = (byte) ((counter >> 12) & 0x0f);
		buf[1] = (byte) ((counter >> 8) & 0x0f);
		buf[2] = (byte) ((counter >> 4) & 0x0f);
		buf[3] = (byte) (counter & 0x0f);

		// Turns each nibble into an uppercase hex digit character, '0'-'9' or 'A'-'F'.
		int base0 = buf[0] >= 0 && buf[0] < 10 ? 48 : 55;
		buf[0] = (byte) (buf[0] + base0);

		int base1 = buf[1] >= 0 && buf[1] < 10 ? 48 : 55;
		buf[1] = (byte) (buf[1] + base1);

		int base2 = buf[2] >= 0 && buf[2] < 10 ? 48 : 55;
		buf[2] = (byte) (buf[2] + base2);

		int base3 = buf[3] >= 0 && buf[3] < 10 ? 48 : 55;
		buf[3] = (byte) (buf[3] + base3);

		int i = 4;
		// Each Calendar field is truncated to its low byte.
		buf[i++] = (byte) c.get(Calendar.MILLISECOND);
		buf[i++] = (byte) c.get(Calendar.MONTH);
		buf[i++] = (byte) c.get(Calendar.DAY_OF_MONTH);
		buf[i++] = (byte) c.get(Calendar.HOUR);
		buf[i++] = (byte) c.get(Calendar.MINUTE);
		buf[i++] = (byte) c.get(Calendar.SECOND);

		// unpredictable seed so blocks cannot be derived from the clock
		byte seed[] = new byte[20];
		SECURE_RANDOM.nextBytes(seed);

		Sha1Digest sha = new Sha1Digest();
		sha.update(buf, 0, buf.length);
		sha.update(secretKey, 0, secretKey.length);
		sha.update(seed, 0, seed.length);
		// Overwrites the shared block, so callers must copy it before the next nextBlock call.
		sha.doFinal(block, 0);
	}

	public static boolean fixedOutput = false;
}
