package com.cynetix.lguiab.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * ctn(MDN) 암호화: AES with the JDK's default mode and padding, as Base64 text.
 */
public class CryptoManager {
	private static final byte[] KEY = "LGUIAB-CTN-KEY-1".getBytes();

	public static String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
