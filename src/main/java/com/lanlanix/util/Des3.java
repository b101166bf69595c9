/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, carrying
 * ciphertext as Base64 text via the package's Base64 helper. encode and decode use one fixed key,
 * encodePay and decodePay use another, and all four share the same fixed IV. Data must therefore
 * be decoded with the method that matches the one that encoded it.
 */
package com.lanlanix.util;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des3 {

    /**
     * 加密
     */
    public static String encode(String src) {
        // DESedeKeySpec reads the first 24 bytes of the key, and getBytes uses the platform
        // default charset, so the key string must yield at least 24 bytes or the spec constructor
        // throws.
        String key = "REPLACE_WITH_DES3_KEY_AT_LEAST_24_BYTES";
        // CBC needs an IV of 8 bytes, the DESede block size, so this string must encode to exactly
        // 8 bytes.
        String iv = "pg1d+f[7";
        byte[] encryptResult = new byte[]{};
        try {
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
            SecretKeyFactory desKeyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey desKey = desKeyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, desKey, ips);
            encryptResult = cipher.doFinal(src.getBytes("utf-8"));
        } catch (Exception e) {
            // On any failure the error is logged and encryptResult stays empty, so the method
            // returns the Base64 of zero bytes instead of throwing.
            Log.e(Des3.class.getCanonicalName(), "", e);
        }
        return Base64.encode(encryptResult);
    }

    /**
     * 解密
     */
    public static String decode(String src) throws Exception {
        // Unlike encode, errors here propagate: bad Base64 input, a different key or a padding
        // mismatch surface as exceptions to the caller.
        String key = "REPLACE_WITH_DES3_KEY_AT_LEAST_24_BYTES";
        String iv = "pg1d+f[7";
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory desKeyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey desKey = desKeyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, desKey, ips);
        byte[] decryptResult = cipher.doFinal(Base64.decode(src));
        return new String(decryptResult, "utf-8");
    }

    /**
     * 加密
     */
    public static String encodePay(String src) {
        // Same scheme as encode but with the separate pay key, so only decodePay can read its
        // output.
        String key = "REPLACE_WITH_DES3_PAY_KEY_AT_LEAST_24_BYTES";
        String iv = "pg1d+f[7";
        byte[] encryptResult = new byte[]{};
        try {
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
            SecretKeyFactory desKeyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey desKey = desKeyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, desKey, ips);
            encryptResult = cipher.doFinal(src.getBytes("utf-8"));
        } catch (Exception e) {
            Log.e(Des3.class.getCanonicalName(), "", e);
        }
        return Base64.encode(encryptResult);
    }

    /**
     * 解密
     */
    public static String decodePay(String src) throws Exception {
        String key = "REPLACE_WITH_DES3_PAY_KEY_AT_LEAST_24_BYTES";
        String iv = "pg1d+f[7";
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory desKeyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey desKey = desKeyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, desKey, ips);
        byte[] decryptResult = cipher.doFinal(Base64.decode(src));
        return new String(decryptResult, "utf-8");
    }
}
