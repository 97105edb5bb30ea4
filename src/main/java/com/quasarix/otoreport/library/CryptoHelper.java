/*
 * Encrypts and decrypts strings with AES-GCM under a key derived from a secret. encrypt returns
 * raw IV-plus-cipher-text bytes that callers pass to encode for Base64. decrypt takes that Base64
 * string back.
 */
package com.quasarix.otoreport.library;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request cipher: AES-GCM with a random 12-byte IV in front of the cipher text, Base64 on the
 * wire. The secret "" stands for the app's own key; any other secret is the member's token.
 */
public class CryptoHelper {
    private static final String APP_SECRET = "k2V9#app-request-key#7Lq";

    public byte[] encrypt(String text, String secret) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(secret), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The output is 12 IV bytes, then the cipher text with its 16-byte tag, so "ab" gives 12 +
        // 2 + 16 = 30 bytes.
        return ByteBuffer.allocate(iv.length + body.length).put(iv).put(body).array();
    }

    public byte[] decrypt(String encoded, String secret) throws Exception {
        byte[] all = Base64.getDecoder().decode(encoded);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 decoded bytes are taken as the IV, and doFinal throws if the tag does not
        // match the key or the data.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(secret), new GCMParameterSpec(128, all, 0, 12));
        return cipher.doFinal(all, 12, all.length - 12);
    }

    public static String encode(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private static SecretKeySpec keyOf(String secret) throws Exception {
        String s = secret.isEmpty() ? APP_SECRET : secret;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        // The secret is hashed with SHA-256 and its first 16 bytes are kept, giving an AES-128
        // key.
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
