/*
 * Generates RSA key pairs, converts keys to and from NO_WRAP Base64 text, and encrypts or decrypts
 * short strings with RSA/ECB/PKCS1Padding. encodePublicKey and encodePrivateKey produce the X.509
 * and PKCS#8 forms that parsePublicKey and parsePrivateKey read back. The two cipher methods parse
 * their key string on every call. Text encrypted with a public key decrypts only with the matching
 * private key.
 */
package com.ralsanex.calculator.encrypt.crypto;

import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 说明：提供RSA加密算法相关函数
 */
public class RsaUtil {

    /***
     * 采用RSA/ECB/PKCS1Padding方式，对字符串进行加密，生成Base64编码后的字符串
     *
     * @param content
     * @param publicKey
     * @return
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidKeySpecException
     */
    public static String encryptWithPublicKey(String content, String publicKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String result = "";
        // Empty content or key returns an empty string, so parsePublicKey never receives an empty
        // value from here.
        if (EmptyChecks.isEmpty(content) || EmptyChecks.isEmpty(publicKey)) {
            return result;
        }

        PublicKey rsaPublicKey = parsePublicKey(publicKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        // PKCS#1 padding uses 11 bytes of each block, so a 1024-bit key from generateKeyPair
        // accepts at most 128 - 11 = 117 bytes of input; a 32-character session key fits, and
        // longer input is rejected.
        byte[] encryptData = cipher.doFinal(content.getBytes());
        // The output length equals the key size: 128 bytes for a 1024-bit key, which Base64 turns
        // into 172 characters.
        result = new String(android.util.Base64.encode(encryptData, android.util.Base64.NO_WRAP), "UTF-8");

        return result;
    }

    /***
     * 获取Base64编码后的RSA公钥
     *
     * @param keyPair
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String encodePublicKey(KeyPair keyPair) throws UnsupportedEncodingException {

        String pub = "";
        // getEncoded on an RSA public key returns its X.509 SubjectPublicKeyInfo bytes, the form
        // that parsePublicKey expects.
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
        pub = new String(android.util.Base64.encode(rsaPublicKey.getEncoded(), android.util.Base64.NO_WRAP), "UTF-8");

        return pub;
    }

    /***
     * 生成RSA公钥和私钥
     *
     * @return
     * @throws NoSuchAlgorithmException
     */
    public static KeyPair generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        // Key size in bits; it sets both the ciphertext length and the plaintext limit of the
        // cipher methods.
        keyPairGen.initialize(1024);
        return keyPairGen.generateKeyPair();
    }

    /***
     * 解析PKCS#8格式存储的Base64编码后的RSA私钥
     *
     * @param content
     * @return
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     */
    public static PrivateKey parsePrivateKey(String content) throws NoSuchAlgorithmException, InvalidKeySpecException {

        PrivateKey privateKey = null;
        // Empty input returns null instead of throwing.
        if (EmptyChecks.isEmpty(content)) {
            return privateKey;
        }

        // Expects the PKCS#8 bytes written by encodePrivateKey; other content makes
        // generatePrivate throw InvalidKeySpecException.
        PKCS8EncodedKeySpec pkcs = new PKCS8EncodedKeySpec(android.util.Base64.decode(content, android.util.Base64.NO_WRAP));
        KeyFactory kf = KeyFactory.getInstance("RSA");
        privateKey = kf.generatePrivate(pkcs);

        return privateKey;
    }

    /***
     * 采用RSA/ECB/PKCS1Padding方式，对字符串进行解密，生成UTF-8编码后的字符串
     *
     * @param content
     * @param privateKey
     * @return
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidKeySpecException
     */
    public static String decryptWithPrivateKey(String content, String privateKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String result = "";
        if (EmptyChecks.isEmpty(content) || EmptyChecks.isEmpty(privateKey)) {
            return result;
        }

        PrivateKey rsaPrivateKey = parsePrivateKey(privateKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        // Base64 decoding undoes the encoding done by encryptWithPublicKey before the RSA step
        // removes the PKCS#1 padding; a non-matching key or corrupted text fails in doFinal.
        result = new String(cipher.doFinal(android.util.Base64.decode(content, android.util.Base64.NO_WRAP)), "UTF-8");

        return result;
    }

    /***
     * 获取Base64编码后的RSA私钥
     *
     * @param keyPair
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String encodePrivateKey(KeyPair keyPair) throws UnsupportedEncodingException {

        String priv = "";
        // getEncoded here gives the PKCS#8 bytes that parsePrivateKey reads back.
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
        priv = new String(android.util.Base64.encode(rsaPrivateKey.getEncoded(), android.util.Base64.NO_WRAP), "UTF-8");

        return priv;
    }

    /***
     * 解析X509格式存储的Base64编码后的RSA公钥
     *
     * @param content
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PublicKey parsePublicKey(String content) throws NoSuchAlgorithmException, InvalidKeySpecException {

        PublicKey publicKey = null;
        // An empty string yields null, not a key.
        if (EmptyChecks.isEmpty(content)) {
            return publicKey;
        }

        // Expects the X.509 bytes written by encodePublicKey; other content makes generatePublic
        // throw InvalidKeySpecException.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(android.util.Base64.decode(content, android.util.Base64.NO_WRAP));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        publicKey = keyFactory.generatePublic(keySpec);

        return publicKey;
    }

}
