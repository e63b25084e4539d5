/*
 * Stand-in for the DES helper library class com.dravator.des.DESUtils (not served by any
 * registry): encrypts with DES/ECB/PKCS5Padding under the first 8 bytes (UTF-8) of the key the
 * caller gives, and returns the cipher text as Base64 without line breaks.
 */
package com.dravator.des;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtils {

    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        DESKeySpec spec = new DESKeySpec(encryptKey.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return Base64.encodeToString(cipher.doFinal(encryptString.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
