/*
 * Client side of a record protocol. keyInit builds the first handshake record and keeps its body
 * in handshakeTranscript. keyFinal or keyFinalValidity then parses the server reply and either
 * derives session keys from randomKey or stores a new profile. After that, encrypt and decrypt
 * exchange application records, each with a 5-byte header (content type, version 2, a zero byte,
 * 16-bit big-endian body length), an AesCipher payload and a 20-byte HmacSha1 tag. All session
 * state lives in fields, so the calls must run in order: keyInit, then a keyFinal that returns 1,
 * then encrypt or decrypt.
 */
package com.selvetra.ks;

import java.io.IOException;

public class KSClient {
	String profileName = null;
	/**
	 * Raw profile bytes; its SHA-1 goes into keyHash, and keyInit only sends a profile key when
	 * this is non-null.
	 */
	byte[] profile = null;
	byte[] keyHash = null;

	/**
	 * 48 random bytes made fresh by each keyInit that has a profile; they are encrypted into the
	 * profile key and later key the HMAC that yields the master seed.
	 */
	byte[] randomKey = null;
	/**
	 * Body of the keyInit record without its 5-byte header; keyFinal hashes it together with the
	 * server reply.
	 */
	byte[] handshakeTranscript = null;
	/**
	 * The six key fields are slices of the expandKeys output; the Out fields serve encrypt and the
	 * In fields serve decrypt.
	 */
	byte[] macKeyOut = null;
	byte[] macKeyIn = null;
	byte[] ivOut = null;
	byte[] ivIn = null;
	byte[] encKeyOut = null;
	byte[] encKeyIn = null;

	/**
	 * Both counters are reset to 0 by a successful handshake; encrypt pre-increments, so the first
	 * record in each direction carries 1.
	 */
	int sendSequence = 0;
	int receiveSequence = 0;
	/**
	 * Taken from the server handshake; encrypt writes it into every record and decrypt requires an
	 * exact match.
	 */
	byte[] sessionId;

	public KSClient() {
		// empty
	}

	/**
	 * Copies the array, so later changes by the caller do not reach this client.
	 */
	public KSClient(byte[] profile) {
		this.profile = new byte[profile.length];
		System.arraycopy(profile, 0, this.profile, 0, profile.length);
	}

	/**
	 * If decryptFile throws, profile stays null and keyInit sends an all-zero key hash;
	 * profileName is still kept so that a new profile can be written to it later.
	 */
	public KSClient(String profileName) {
		byte[] profile = null;
		this.profileName = profileName;

		try {
			profile = CryptoFile.decryptFile(profileName);
		} catch (Exception e) {
			return;
		}

		this.profile = new byte[profile.length];
		System.arraycopy(profile, 0, this.profile, 0, profile.length);
	}

	/**
	 * Requires profile and randomKey to be set; keyInit calls it right after drawing randomKey.
	 */
	public byte[] buildProfileKey() {
		ProfileData pd = new ProfileReader(profile).read();

		return new ProfileDecoder().encryptKey(pd, randomKey);
	}

	/**
	 * Returns the 20-byte SHA-1 of the whole input.
	 */
	public byte[] digest(byte[] input) {
		Sha1Digest dig = new Sha1Digest();
		byte[] buf = new byte[20];

		dig.update(input, 0, input.length);
		dig.doFinal(buf, 0);

		return buf;
	}

	public byte[] hmac(byte[] key, byte[] message) {
		HmacSha1 mac = new HmacSha1(key);
		mac.update(message);
		return mac.doFinal();
	}

	/**
	 * Chained-HMAC expansion: A1 = HMAC(secret, seed), each output block is HMAC(secret, A(i) ||
	 * seed), and A(i+1) = HMAC(secret, A(i)); this assumes 20-byte HMAC output.
	 */
	public byte[] expandKeys(int howLong, byte[] masterSecret, byte[] seed) {
		byte[] expanded;
		byte[] temp = null;

		byte[] a_n = hmac(masterSecret, seed);
		// Rounds the buffer up to a whole number of 20-byte blocks. Example: howLong 104 gives 104
		// % 20 = 4 and mod 16, so 120 bytes in six blocks; howLong 40 gives mod 20, reset to 0, so
		// two blocks.
		int mod = 20 - howLong % 20;
		if (mod == 20)
			mod = 0;

		expanded = new byte[howLong + mod];

		temp = new byte[20 + seed.length];
		int i = 0;
		do {
			System.arraycopy(a_n, 0, temp, 0, 20);
			System.arraycopy(seed, 0, temp, 20, seed.length);

			byte[] mac = hmac(masterSecret, temp);
			System.arraycopy(mac, 0, expanded, i, 20);

			i += 20;

			// The check sits after the copy, so at least one block is always written and no A
			// value is computed beyond the last block.
			if (expanded.length <= i) {
				break;
			}

			a_n = hmac(masterSecret, a_n);
		} while (true);

		return expanded;
	}

	/**
	 * Record body: 2, 0, 20, 20 random bytes, 1, 1, 33, 0, the 20-byte keyHash, a one-byte
	 * profile-key length, then the profile key itself.
	 */
	public byte[] keyInit() {
		byte[] pr_key = null;
		RandomGenerator r = new RandomGenerator();

		// Without a profile the existing keyHash array is reused and zeroed, randomKey is left as
		// it was, and no profile key is sent.
		if (profile == null) {
			if (keyHash == null) {
				keyHash = new byte[20];
			}

			for (int i = 0; i < 20; i++) {
				keyHash[i] = 0;
			}
		} else {
			keyHash = digest(profile);
			randomKey = r.randomBytes(48);
			pr_key = buildProfileKey();
		}

		// 48 = 3 + 20 random + 4 + 20 hash + 1 length byte; a client without a profile sends
		// exactly 48 body bytes.
		int bodyLen = 48 + (pr_key == null ? 0 : pr_key.length);
		byte[] output = new byte[5 + bodyLen];
		int offset = 5;

		output[offset++] = 2;
		output[offset++] = 0;
		output[offset++] = 20;

		byte[] random = r.randomBytes(20);
		System.arraycopy(random, 0, output, offset, 20);
		offset += 20;

		output[offset++] = 1;
		output[offset++] = 1;
		output[offset++] = 33;
		output[offset++] = 0;
		System.arraycopy(keyHash, 0, output, offset, 20);
		offset += 20;

		if (pr_key != null) {
			output[offset++] = (byte) pr_key.length;
			System.arraycopy(pr_key, 0, output, offset, pr_key.length);
			offset += pr_key.length;
		} else {
			output[offset++] = 0;
		}

		// The header is excluded from the transcript, so keyFinal hashes bodies only.
		handshakeTranscript = new byte[bodyLen];
		System.arraycopy(output, 5, handshakeTranscript, 0, bodyLen);

		// The header is filled last because bodyLen is known only now; content type 1, version 2,
		// big-endian length.
		output[0] = 1;
		output[1] = 2;
		output[2] = 0;
		output[3] = (byte) ((bodyLen >>> 8) & 0xff);
		output[4] = (byte) (bodyLen & 0xff);

		return output;
	}

	/**
	 * Returns 1 once the handshake MAC checks out and the keys are installed; -321 if a received
	 * profile fails ProfileReader.isValid (profile and keyHash are already replaced, nothing is
	 * written); -100 after a received profile is saved with CryptoFile.encryptToFile.
	 */
	public int keyFinal(byte[] input) throws KSException, IOException {
		int offset = 0;

		checkRange(input, 0, 5);

		int contentType = input[offset++];
		if (input[offset++] != 2) {
			throw new KSException("Invalid version");
		}
		// The third header byte is skipped without any check.
		offset++;

		int lengthHigh = (input[offset++] & 0xff);
		int lengthLow = (input[offset++] & 0xff);

		// The declared length may only stay within the buffer here; the handshake case later
		// demands an exact total length.
		if ((offset + (lengthHigh << 8 | lengthLow)) > input.length) {
			throw new KSException("Invalid input length");
		}

		switch (contentType) {
		// Body after the header: version 2, one skipped byte, a length-prefixed field, a
		// length-prefixed session id, the bytes 1, 33, 0, a 20-byte value and a 20-byte MAC.
		case 2: { // handshake
			checkRange(input, offset, 3);
			if (input[offset++] != 2) {
				throw new KSException("Invalid version : " + input[offset - 1]);
			}
			offset++;

			int signedStart = offset;

			int bodyLen = 0;
			// bodyLen counts each length-prefixed field together with its prefix byte, so it spans
			// both fields starting at signedStart.
			bodyLen += 1 + (input[offset] & 0xff);
			int offset2 = offset + (1 + (input[offset] & 0xff));
			checkRange(input, offset2, 1);
			sessionId = new byte[(input[offset2] & 0xff)];
			checkRange(input, offset2 + 1, sessionId.length);
			System.arraycopy(input, offset2 + 1, sessionId, 0,
					(input[offset2] & 0xff));

			bodyLen += 1 + sessionId.length;
			offset2 += 1 + sessionId.length;

			// Example: a 20-byte first field and a 16-byte session id give offset2 = 7 + 21 + 17 =
			// 45, so the input must be exactly 45 + 43 = 88 bytes.
			if (offset2 + 3 + 20 + 20 != input.length) {
				throw new KSException("Invalid input length");
			}

			if (!(input[offset2] == 1 && input[offset2 + 1] == 33 && input[offset2 + 2] == 0))
				throw new KSException("Invalid profile");
			offset2 += 3;

			// Signed content is the two prefixed fields followed by the 20-byte value; the three
			// fixed bytes between them are left out.
			byte[] signedContent = new byte[bodyLen + 20];
			System.arraycopy(input, signedStart, signedContent, 0, bodyLen);
			System.arraycopy(input, offset2, signedContent, bodyLen, 20);
			offset2 += 20;

			// Transcript plus the reply from byte 5 up to the MAC; input.length - 25 equals
			// offset2 - 5 only because of the exact-length check above.
			byte[] everything = new byte[handshakeTranscript.length + offset2
					- 5];
			System.arraycopy(handshakeTranscript, 0, everything, 0,
					handshakeTranscript.length);
			System.arraycopy(input, 5, everything, handshakeTranscript.length,
					input.length - 20 - 5);
			byte[] digest = digest(everything);
			byte[] mac = new byte[20];
			System.arraycopy(input, offset2, mac, 0, 20);
			offset2 += 20;

			// The master seed is an HMAC keyed by this client's randomKey, expanded to 104 = 20 +
			// 20 + 16 + 16 + 16 + 16 bytes and sliced in that order.
			byte[] seed = hmac(randomKey, signedContent);
			int secretsOffset = 0;
			byte[] secrets = expandKeys(104, seed, signedContent);

			macKeyOut = new byte[20];
			macKeyIn = new byte[20];
			ivOut = new byte[16];
			ivIn = new byte[16];
			encKeyOut = new byte[16];
			encKeyIn = new byte[16];
			System.arraycopy(secrets, secretsOffset, macKeyOut, 0, 20);
			secretsOffset += 20;
			System.arraycopy(secrets, secretsOffset, macKeyIn, 0, 20);
			secretsOffset += 20;
			System.arraycopy(secrets, secretsOffset, ivOut, 0, 16);
			secretsOffset += 16;
			System.arraycopy(secrets, secretsOffset, ivIn, 0, 16);
			secretsOffset += 16;
			System.arraycopy(secrets, secretsOffset, encKeyOut, 0, 16);
			secretsOffset += 16;
			System.arraycopy(secrets, secretsOffset, encKeyIn, 0, 16);
			secretsOffset += 16;

			sendSequence = receiveSequence = 0;

			// The expected MAC is computed with the freshly derived macKeyIn over the transcript
			// digest, so it only matches when both sides derived the same keys.
			byte[] expectedMac = hmac(macKeyIn, digest);
			for (int i = 0; i < mac.length; i++) {
				if (mac[i] != expectedMac[i]) {
					throw new KSException("Invalid handshake MAC");
				}
			}

			return 1;
		}
		// Body: byte 5 gives a count of bytes to skip, those bytes follow, then type 0x01, a
		// 2-byte big-endian length and the profile data. With byte 5 = 0, the type byte sits at
		// index 6.
		case 10: { // newProfile message
			offset++;

			// new profile data : "\01 <2-byte Length> <data>"
			int tempOffset = offset;
			checkRange(input, tempOffset - 1, 1);
			int skipLength = input[tempOffset - 1] & 0xff;
			tempOffset += skipLength;
			checkRange(input, tempOffset, 3);
			if (input[tempOffset++] != 0x01) {
				throw new KSException("Invalid new profile type");
			}
			int length = (input[tempOffset++] & 0xff) << 8 | (input[tempOffset++] & 0xff);
			checkRange(input, tempOffset, length);
			profile = new byte[length];
			System.arraycopy(input, tempOffset, profile, 0, length);
			// keyHash changes before validation, so a following keyInit uses the new profile hash
			// even when -321 is returned.
			this.keyHash = digest(profile);

			if (!new ProfileReader(profile).isValid()) { // profile validity
				return -321;
			}

			CryptoFile.encryptToFile(profileName, profile);

			return -100;
		}
		default:
			throw new KSException("Invalid content type (" + contentType + ")");
		}
	}

	/**
	 * Same parsing and return codes as keyFinal; the only difference is that checkValidity 0 skips
	 * the ProfileReader validity check before the profile is saved.
	 */
	public int keyFinalValidity(byte[] input, int checkValidity)
			throws KSException, IOException {
		int offset = 0;

		checkRange(input, 0, 5);

		int contentType = input[offset++];
		if (input[offset++] != 2) {
			throw new KSException("Invalid version");
		}
		offset++;

		int lengthHigh = (input[offset++] & 0xff);
		int lengthLow = (input[offset++] & 0xff);

		if ((offset + (lengthHigh << 8 | lengthLow)) > input.length) {
			throw new KSException("Invalid input length");
		}

		switch (contentType) {
		case 2: { // handshake
			checkRange(input, offset, 3);
			if (input[offset++] != 2) {
				throw new KSException("Invalid version : " + input[offset - 1]);
			}
			offset++;

			int signedStart = offset;

			int bodyLen = 0;
			bodyLen += 1 + (input[offset] & 0xff);
			int offset2 = offset + (1 + (input[offset] & 0xff));
			checkRange(input, offset2, 1);
			sessionId = new byte[(input[offset2] & 0xff)];
			checkRange(input, offset2 + 1, sessionId.length);
			System.arraycopy(input, offset2 + 1, sessionId, 0,
					(input[offset2] & 0xff));

			bodyLen += 1 + sessionId.length;
			offset2 += 1 + sessionId.length;

			if (offset2 + 3 + 20 + 20 != input.length) {
				throw new KSException("Invalid input length");
			}

			if (!(input[offset2] == 1 && input[offset2 + 1] == 33 && input[offset2 + 2] == 0))
				throw new KSException("Invalid profile");
			offset2 += 3;

			byte[] signedContent = new byte[bodyLen + 20];
			System.arraycopy(input, signedStart, signedContent, 0, bodyLen);
			System.arraycopy(input, offset2, signedContent, bodyLen, 20);
			offset2 += 20;

			byte[] everything = new byte[handshakeTranscript.length + offset2
					- 5];
			System.arraycopy(handshakeTranscript, 0, everything, 0,
					handshakeTranscript.length);
			System.arraycopy(input, 5, everything, handshakeTranscript.length,
					input.length - 20 - 5);
			byte[] digest = digest(everything);
			byte[] mac = new byte[20];
			System.arraycopy(input, offset2, mac, 0, 20);
			offset2 += 20;

			byte[] seed = hmac(randomKey, signedContent);
			int secretsOffset = 0;
			byte[] secrets = expandKeys(104, seed, signedContent);

			macKeyOut = new byte[20];
			macKeyIn = new byte[20];
			ivOut = new byte[16];
			ivIn = new byte[16];
			encKeyOut = new byte[16];
			encKeyIn = new byte[16];
			System.arraycopy(secrets, secretsOffset, macKeyOut, 0, 20);
			secretsOffset += 20;
			System.arraycopy(secrets, secretsOffset, macKeyIn, 0, 20);
			secretsOffset += 20;
			System.arraycopy(secrets, secretsOffset, ivOut, 0, 16);
			secretsOffset += 16;
			System.arraycopy(secrets, secretsOffset, ivIn, 0, 16);
			secretsOffset += 16;
			System.arraycopy(secrets, secretsOffset, encKeyOut, 0, 16);
			secretsOffset += 16;
			System.arraycopy(secrets, secretsOffset, encKeyIn, 0, 16);
			secretsOffset += 16;

			sendSequence = receiveSequence = 0;

			byte[] expectedMac = hmac(macKeyIn, digest);
			for (int i = 0; i < mac.length; i++) {
				if (mac[i] != expectedMac[i]) {
					throw new KSException("Invalid handshake MAC");
				}
			}

			return 1;
		}
		case 10: { // newProfile message
			offset++;

			// new profile data : "\01 <2-byte Length> <data>"
			int tempOffset = offset;
			checkRange(input, tempOffset - 1, 1);
			int skipLength = input[tempOffset - 1] & 0xff;
			tempOffset += skipLength;
			checkRange(input, tempOffset, 3);
			if (input[tempOffset++] != 0x01) {
				throw new KSException("Invalid new profile type");
			}
			int length = (input[tempOffset++] & 0xff) << 8 | (input[tempOffset++] & 0xff);
			checkRange(input, tempOffset, length);
			profile = new byte[length];
			System.arraycopy(input, tempOffset, profile, 0, length);
			this.keyHash = digest(profile);

			// A zero flag saves any received profile without validation.
			if ((checkValidity != 0) && !new ProfileReader(profile).isValid()) { // profile validity
				return -321;
			}

			CryptoFile.encryptToFile(profileName, profile);

			return -100;
		}
		default:
			throw new KSException("Invalid content type (" + contentType + ")");
		}
	}

	/**
	 * Plaintext layout: 4-byte sequence, 2-byte data length, the data, then padding + 1 bytes that
	 * each hold the padding value.
	 */
	public byte[] encrypt(byte[] input) throws KSException {
		byte[] output;

		if ((input == null) || (input.length == 0)) {
			throw new KSException("Invalid input");
		}

		// The length must fit in the 2-byte field; inputs of 32768 bytes or more are rejected.
		if (input.length >= 32768) {
			throw new KSException("Input is too large (more than 32K)");
		}

		// decide padding byte
		int padding = 0;

		// Makes the plaintext a multiple of 16. Example: 10 input bytes give 17 % 16 = 1, padding
		// 15, plain 32 bytes; 9 bytes give 16 % 16 = 0, padding 0, plain 16 bytes.
		padding = 16 - ((input.length + 2 + 4 + 1) % 16);
		if (padding == 16) {
			padding = 0;
		}

		byte[] plain = new byte[input.length + 2 + 4 + padding + 1];
		// The pre-increment makes the first record after a handshake number 1, which is what
		// decrypt expects.
		plain[0] = (byte) ((++sendSequence >> 24) & 0xff);
		plain[1] = (byte) ((sendSequence >> 16) & 0xff);
		plain[2] = (byte) ((sendSequence >> 8) & 0xff);
		plain[3] = (byte) (sendSequence & 0xff);
		plain[4] = (byte) ((input.length >> 8) & 0xff);
		plain[5] = (byte) (input.length & 0xff);
		System.arraycopy(input, 0, plain, 2 + 4, input.length);

		for (int i = 0; i < padding + 1; i++) {
			plain[2 + 4 + input.length + i] = (byte) padding;
		}

		byte[] encrypted = new AesCipher().encrypt(plain, encKeyOut, ivOut);

		int offset = 5;
		// header(5) + sessionIdLen(1) + sessionId + dataLen(2) + data + mac(20)
		output = new byte[5 + 1 + sessionId.length + 2 + encrypted.length + 20];

		output[offset++] = (byte) sessionId.length;
		System.arraycopy(sessionId, 0, output, offset, sessionId.length);
		offset += sessionId.length;

		output[offset++] = (byte) ((encrypted.length >> 8) & 0xff);
		output[offset++] = (byte) (encrypted.length & 0xff);
		System.arraycopy(encrypted, 0, output, offset, encrypted.length);
		offset += encrypted.length;

		byte[] hmacData = new byte[1 + sessionId.length + 2
				+ encrypted.length];
		// MAC covers sessionIdLen + sessionId + dataLen + data
		System.arraycopy(output, 5, hmacData, 0, hmacData.length);

		byte[] hmac = hmac(macKeyOut, hmacData);
		System.arraycopy(hmac, 0, output, offset, 20);
		offset += 20;

		// Content type 3; the length covers everything after the header, the MAC included.
		output[0] = 3;
		output[1] = 2;
		output[2] = 0;
		output[3] = (byte) (((offset - 5) >> 8) & 0xff);
		output[4] = (byte) ((offset - 5) & 0xff);

		return output;
	}

	/**
	 * Checks the header, the session id and the MAC before it decrypts anything, then checks the
	 * sequence and extracts the data using the inner length.
	 */
	public byte[] decrypt(byte[] input) throws KSException {
		byte[] output;

		if ((input == null) || (input.length == 0)) {
			throw new KSException("Invalid input");
		}

		int offset = 0;

		checkRange(input, 0, 5);

		if (input[offset++] != 3) {
			throw new KSException("Invalid content type");
		}

		if (input[offset++] != 2) {
			throw new KSException("Invalid version");
		}

		offset++;

		int length = (input[offset++] & 0xff) << 8 | (input[offset++] & 0xff);

		// Unlike keyFinal, the declared length must match the buffer exactly.
		if ((length + offset) != input.length) {
			throw new KSException("Invalid message length");
		}

		checkRange(input, offset, 1);
		int sessionIdLength = input[offset++];
		if (sessionId.length != sessionIdLength) {
			throw new KSException("Invalid session id length");
		}

		// The minimum guarantees room for the session id, the 2-byte data length and the 20-byte
		// MAC.
		if (length < 1 + sessionIdLength + 2 + 20) {
			throw new KSException("Invalid message length");
		}

		for (int i = 0; i < sessionIdLength; i++) {
			if (input[offset + i] != sessionId[i]) {
				throw new KSException("Invalid session id not matched");
			}
		}
		offset += sessionIdLength;

		// The MAC covers byte 5 up to the last 20 bytes, the same span encrypt signs.
		byte[] hmacData = new byte[length - 20];
		System.arraycopy(input, 5, hmacData, 0, hmacData.length);

		byte[] hmac = hmac(macKeyIn, hmacData);
		for (int i = 0; i < 20; i++) {
			if (hmac[i] != input[5 + hmacData.length + i]) {
				throw new KSException("Bad mac");
			}
		}

		// The encrypted length is read from just after the session id and is only bounded by the
		// whole buffer.
		length = (input[offset++] & 0xff) << 8 | (input[offset++] & 0xff);

		checkRange(input, offset, length);
		byte[] raw = new byte[length];
		System.arraycopy(input, offset, raw, 0, length);

		byte[] plain = new AesCipher().decrypt(raw, encKeyIn, ivIn);

		checkRange(plain, 0, 6);

		// encrypt only produces padding values from 0 to 15, so a larger last byte cannot come
		// from it.
		if (plain[plain.length - 1] > 0xf) {
			throw new KSException("Invalid padding. padLen = "
					+ plain[plain.length - 1]);
		}

		int sequence = 0;
		for (int i = 0; i < 4; i++) {
			sequence = (sequence << 8) | (0xff & plain[i]);
		}
		// records arrive numbered 1, 2, ... after the handshake, as encrypt numbers its own
		if (sequence != receiveSequence + 1) {
			throw new KSException("Invalid sequence number");
		}
		// receiveSequence advances only after a match, so a replayed or skipped record fails.
		receiveSequence = sequence;

		// The inner length selects the data, which drops the padding bytes.
		length = (plain[4] & 0xff) << 8 | (plain[5] & 0xff);

		checkRange(plain, 6, length);
		output = new byte[length];
		System.arraycopy(plain, 6, output, 0, length);

		return output;
	}

	/**
	 * offset > buf.length - len avoids the int overflow that offset + len could cause. Example: a
	 * 7-byte buffer with offset 5 and len 3 gives 5 > 4 and throws.
	 */
	private static void checkRange(byte[] buf, int offset, int len)
			throws KSException {
		if (offset < 0 || len < 0 || offset > buf.length - len) {
			throw new KSException("Invalid input length");
		}
	}

}
