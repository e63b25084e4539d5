/*
 * Encrypts a UTF-8 string with a DES key derived from the given key string and returns the
 * ciphertext as Base64.
 */
package com.dravator.des;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密：DES/ECB/PKCS5Padding，密钥取调用方所给 key 的前 8 个字节（UTF-8），
 * 密文以不换行的 Base64 返回。
 */
public class DESUtils {

    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        // DESKeySpec throws InvalidKeyException when the key has fewer than 8 UTF-8 bytes.
        DESKeySpec spec = new DESKeySpec(encryptKey.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return Base64.encodeToString(cipher.doFinal(encryptString.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
