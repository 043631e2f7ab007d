/*
 * Tests KSClient's record handling for the gateway tunnel without a network. One test builds a
 * new-profile record by hand, passes it to keyFinalValidity, and reads the profile back from the
 * encrypted file. The other gives two clients mirrored keys and checks that records decrypt in
 * order and that a repeated record is rejected.
 */
package com.selvetra.ks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.charset.StandardCharsets;

/** The KS records of the Wi-Fi gateway tunnel: the new-profile message, and encrypted records once keys are agreed. */
public class KSClientTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void newProfileAfterALongSkippedField() throws Exception {
		String stored = folder.newFile("signCert.der").getPath();
		byte[] profile = "a profile".getBytes(StandardCharsets.US_ASCII);
		// 0A 02 00 L | skip length 200, 200 bytes | 01 | profile length | profile
		byte[] record = new byte[5 + 1 + 200 + 3 + profile.length];
		// The length covers everything after the 5-byte header: 1 + 200 + 3 + 9 = 213 here, stored
		// high byte first in bytes 3 and 4.
		int l = record.length - 5;
		record[0] = 10;
		record[1] = 2;
		record[3] = (byte) (l >> 8);
		record[4] = (byte) l;
		record[5] = (byte) 200;
		// Index 206 follows the header, the skip-length byte and the 200 skipped bytes. Byte 207
		// stays zero, 208 holds the profile length, and the profile starts at 209.
		record[206] = 1;
		record[208] = (byte) profile.length;
		System.arraycopy(profile, 0, record, 209, profile.length);
		assertEquals(-100, new KSClient(stored).keyFinalValidity(record, 0));
		// The profile must end up stored encrypted, so that CryptoFile returns the same bytes.
		assertArrayEquals(profile, CryptoFile.decryptFile(stored));
	}

	@Test
	public void recordsDecryptOnceInOrder() throws Exception {
		KSClient sender = new KSClient();
		KSClient receiver = new KSClient();
		// the keys a handshake would have given both sides
		sender.sessionId = receiver.sessionId = new byte[16];
		// Each Out key of the sender equals the matching In key of the receiver, so records travel
		// in one direction only.
		sender.encKeyOut = receiver.encKeyIn = new byte[16];
		sender.ivOut = receiver.ivIn = new byte[16];
		sender.macKeyOut = receiver.macKeyIn = new byte[20];

		byte[] first = sender.encrypt("buyCheck".getBytes(StandardCharsets.US_ASCII));
		byte[] second = sender.encrypt("buyConfirm".getBytes(StandardCharsets.US_ASCII));
		assertEquals("buyCheck", new String(receiver.decrypt(first), StandardCharsets.US_ASCII));
		try {
			// Decrypting the first record a second time must throw KSException, and the second
			// record still decrypts afterwards, so the rejection leaves the receiver's order
			// intact.
			receiver.decrypt(first);
			fail("a record taken twice");
		} catch (KSException e) {
			// replayed
		}
		assertEquals("buyConfirm", new String(receiver.decrypt(second), StandardCharsets.US_ASCII));
	}
}
