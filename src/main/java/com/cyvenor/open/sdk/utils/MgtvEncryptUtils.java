/*
 * Hashes bytes with a MessageDigest algorithm chosen by name and turns the digest into hex through
 * toHexString, with no separator.
 */
package com.cyvenor.open.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具-使用示例
 * <p>
 * String name = "MD5";
 * String name = "SHA1";
 */

public class MgtvEncryptUtils {

    public static String encrypt(String name, byte[] bytes, boolean uppercase) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(name);
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] digest_array = messageDigest.digest();
            return toHexString(digest_array, "", uppercase);
        } catch (NoSuchAlgorithmException e) {
            // An algorithm name the platform does not know is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }


    /**
     * 字节数组转化为16进制字符串
     *
     * @param bytes     字节数组
     * @param separator 分隔符，即如果转化"af",可指定为"af#"
     * @param uppercase 是否转化为大写
     * @return 转化后的HEX字符
     */
    public static String toHexString(byte[] bytes, String separator, boolean uppercase) {
        StringBuilder md5StrBuff = new StringBuilder();
        int v;
        for (byte aByte : bytes) {
            v = aByte & 0xFF;
            String string = Integer.toHexString(v);
            if (uppercase) {
                string = string.toUpperCase();
            }
            // Pads single-digit values so each byte takes two characters: 10 becomes 0a, and -1
            // becomes ff after the 0xFF mask.
            if (string.length() == 1) {
                md5StrBuff.append("0");
            }
            // The separator follows every byte, the last one included: {0x0a, 0xff} with # gives
            // 0a#ff#.
            md5StrBuff.append(string).append(separator);
        }
        return md5StrBuff.toString();
    }
}
