/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS7 padding through the Bouncy
 * Castle provider, and carries ciphertext as NO_WRAP Base64 text. It also makes the random hex
 * strings used as session keys. encrypt and decrypt both take their IV from the single ivBase64
 * field, so text from encrypt decrypts only with the same key and that same IV.
 */
package com.ralsanex.calculator.encrypt.crypto;

import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 说明：提供AES加密算法相关函数
 */
public class AesUtil {

    /**
     * Base64 form of the IV that both methods pass to the cipher; it must decode to 16 bytes, the
     * AES block size, or init throws InvalidAlgorithmParameterException.
     */
    private static String ivBase64 = "4JQhfldCgt27fciHx6LuVw==";

    /**
     * Builds length characters, each a lowercase hex digit drawn from SecureRandom; KeyDataCodec
     * asks for 32, which as ASCII gives 32 key bytes, an AES-256 key here.
     */
    public static String randomHex(int length) {

        StringBuilder result = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            result.append(Integer.toHexString(random.nextInt(16)));
        }
        return result.toString();
    }

    /***
     * 对字符串进行AES算法加密
     *
     * @param content
     * @param key
     * @return 采用AES/CBC/PKCS7Padding方式，对字符串进行加密，生成Base64编码后的字符串
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static String encrypt(String content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String result = "";
        // Empty content or key gives an empty string instead of an exception; decrypt does the
        // same.
        if (EmptyChecks.isEmpty(content) || EmptyChecks.isEmpty(key)) {
            return result;
        }
        // Registers Bouncy Castle so that the "BC" lookup below finds it; adding it again when it
        // is already present has no effect.
        Security.addProvider(new BouncyCastleProvider());
        // The raw UTF-8 bytes are the key, so the key string must be 16, 24 or 32 bytes long, or
        // init throws InvalidKeyException.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(android.util.Base64.decode(ivBase64, android.util.Base64.NO_WRAP)));
        // Padding rounds up to whole 16-byte blocks: 5 bytes of content become 16 bytes of
        // ciphertext, which Base64 turns into 24 characters.
        result = new String(android.util.Base64.encode(cipher.doFinal(content.getBytes("UTF-8")), android.util.Base64.NO_WRAP));

        return result;
    }

    /***
     * 对字符串进行AES算法解密
     *
     * @param content
     * @param key
     * @return 对经过Base64编码后采用AES/CBC/PKCS7Padding方式，编码后的字符串进行解密，生成解密后的字符串
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static String decrypt(String content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String result = "";
        if (EmptyChecks.isEmpty(content) || EmptyChecks.isEmpty(key)) {
            return result;
        }
        Security.addProvider(new BouncyCastleProvider());
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(android.util.Base64.decode(ivBase64, android.util.Base64.NO_WRAP)));
        // Reverses encrypt: Base64 decode, decrypt with the same IV, strip the padding and read
        // the bytes as UTF-8; a wrong key can surface as BadPaddingException.
        result = new String(cipher.doFinal(android.util.Base64.decode(content, android.util.Base64.NO_WRAP)), "UTF-8");

        return result;
    }

}
