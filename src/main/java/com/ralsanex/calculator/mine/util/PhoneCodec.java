package com.ralsanex.calculator.mine.util;

import android.util.Base64;

import com.ralsanex.calculator.lib.util.CommonUtils;

import java.io.UnsupportedEncodingException;

/**
 * 用户手机号编码器
 */

public class PhoneCodec {

     /**
     *  用户手机号编码
     * @param phone ,需要编码的手机号
     * @return ,返回编码后的数据
     */
    public static String encode(String phone) {
        // The output is Base64 of three joined parts: characters 0–7 of the MD5, Base64 of phone,
        // and MD5 characters 10–13. An 11-digit phone gives 8 + 16 + 4 = 28 characters before the
        // outer Base64. It returns null only if UTF-8 is unsupported.
        String ecode = null;
        String md5 = CommonUtils.md5(phone);
        try {

            String first_part = md5.substring(0, 8);
            String second_part = new String(Base64.encode(phone.getBytes("utf-8"), Base64.NO_WRAP), "utf-8").trim();
            String third_part = md5.substring(10, 14);

            String joined_text = first_part + second_part + third_part;
            ecode = Base64.encodeToString(joined_text.getBytes("utf-8"), Base64.NO_WRAP).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ecode;

    }

    /**
     * 将编码解码
     * @param encode_phone ,需要解码的手机号
     * @return ,返回解码后的数据
     */
    public static String decode(String encode_phone) {
        String phone = null;
        try {
            byte[] first_decode_bytes = Base64.decode(encode_phone.getBytes("utf-8"), Base64.NO_WRAP);
            String first_decode_text = new String(first_decode_bytes, "utf-8").trim();
            // Strips the 8-character prefix and 4-character suffix that encode adds. Decoded text
            // shorter than 12 characters throws StringIndexOutOfBoundsException.
            String second_decode_text = first_decode_text.substring(8, first_decode_text.length() - 4);

            byte[] second_decode_bytes = Base64.decode(second_decode_text.getBytes("utf-8"), Base64.NO_WRAP);
            phone = new String(second_decode_bytes, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return phone;

    }

    /**
     * 将第5到8位用****替换
     *
     * @param phone ,需要替换的手机号
     * @return ,替换后的手机号
     */
    public static String maskMiddle(String phone) {
        // Characters 4–7 are the 5th to 8th characters, so phone needs at least 8 characters.
        // Only the characters at that position are masked.
        return phone.substring(0, 4) + "****" + phone.substring(8);
    }

}
