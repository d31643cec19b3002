/*
 * Computes MD5 digests as lowercase hex strings and derives a signature by hashing a prefix and a
 * time three times.
 */
package com.peldarix.MVPX.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * MD5工具类
 *
 */
public class Md5Utils {

    /**
     * MD5 摘要，返回小写十六进制字符串
     */
    public static String digest(String s) {
        try {
            // getBytes() uses the platform default charset, so the hash of non-ASCII input depends
            // on that encoding.
            byte[] bt = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            byte[] md = mdTemp.digest(bt);
            StringBuilder sb = new StringBuilder();
            for (byte b0 : md) {
                String hex = Integer.toHexString(b0 & 0xff);
                // Pads single-digit bytes, so 0x0a becomes "0a" and a successful result is 32
                // characters.
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    //忽略大小写，三次MD5后转大写；任一参数为空时返回空串
    public static String getSign(String prefix, String currentTime){
        String sign = "";
        if(!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(currentTime)){
            // Example: prefix "ab" and time "123" hash "AB-123" first; each later round hashes the
            // previous round's 32-character uppercase hex.
            String key =  prefix + "-" + currentTime;
            sign = Md5Utils.digest(Md5Utils.digest(Md5Utils.digest(key.toUpperCase()).toUpperCase()).toUpperCase());
        }
        return sign.toUpperCase();
    }
}
