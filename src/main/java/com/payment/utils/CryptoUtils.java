/*
 * Encrypts and decrypts text with Triple DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 without line breaks. Each call builds a new Cipher from the same key and
 * IV, so des3Decrypt reverses des3Encrypt and equal input always gives equal output.
 */
package com.payment.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (CBC, fixed key and IV) as Base64 text. The same text always gives the same ciphertext,
 * which MonitorRecordDao's lookups by encrypted order rely on.
 */
public class CryptoUtils {
	/**
	 * DESedeKeySpec needs at least 24 key bytes; this text is 24 ASCII characters, so UTF-8 yields
	 * exactly 24.
	 */
	private static final String KEY = "psb-monitor-record-key-0";
	/**
	 * CBC with DESede needs an 8-byte IV; this text gives exactly 8 bytes.
	 */
	private static final String IV = "psbmonit";

	/**
	 * A fresh Cipher per call means no Cipher instance, which is not thread-safe, is shared
	 * between callers.
	 */
	private static Cipher cipher(int mode) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes("UTF-8"))),
				new IvParameterSpec(IV.getBytes("UTF-8")));
		return cipher;
	}

	public static String des3Encrypt(String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Padding rounds up to whole 8-byte blocks: 5 bytes of text become one block, which Base64
		// writes as 12 characters.
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String des3Decrypt(String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Input that is not valid Base64 fails with IllegalArgumentException. Input that is not
		// whole blocks fails with IllegalBlockSizeException. A wrong key or IV usually fails with
		// BadPaddingException.
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}
}
