/*
 * Encrypts request parameters for the XY server and decrypts its payloads. AESencryption draws a
 * fresh 16-digit t, encrypts the parameter text with it and appends both to the URL, and
 * AESdecrypt reverses this given the same t and key. Both go through cipher, which uses the
 * 16-byte MD5 digest of the key text as an AES-128 key and the ASCII bytes of t as the IV.
 */
package com.xy.common.network;

import android.content.Context;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request encryption shared with the XY server: AES/CBC/PKCS5Padding, the key is the MD5 of the
 * game's verify key and the IV is t, 16 random digits sent beside the cipher text.
 */
public class StringUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Returns url?o=..&t=.., o being the encrypted params. */
    public static String AESencryption(Context context, StringBuilder params, String url, String key) {
        StringBuilder t = new StringBuilder();
        // Sixteen digits from 0 to 9 give exactly 16 ASCII bytes, which is the AES block size the
        // IV must match.
        for (int i = 0; i < 16; i++) {
            t.append(RANDOM.nextInt(10));
        }
        String o = AESencrypt(params.toString(), t.toString(), key);
        // o is URL-encoded because Base64 can contain +, / and =; t holds only digits and needs no
        // encoding.
        return url + "?o=" + URLEncoder.encode(o, StandardCharsets.UTF_8) + "&t=" + t;
    }

    public static String AESencrypt(String text, String t, String key) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE, t, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Failures, such as a null key, surface as an unchecked exception instead of a URL.
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of o, or null when it does not decrypt with this t and key. */
    public static String AESdecrypt(String o, String t, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, t, key).doFinal(Base64.getDecoder().decode(o)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure gives null: bad Base64, a padding error from a wrong key, or a t that is
            // not 16 bytes long.
            return null;
        }
    }

    private static Cipher cipher(int mode, String t, String key) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5, "AES"), new IvParameterSpec(t.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
