/*
 * Creates a fresh set of client keys, and converts a KeyData to and from one URL-encoded string
 * through Java serialization. generateKeyData fills the client RSA pair and the AES session key
 * and leaves the server public key empty. encodeKeyData and decodeKeyData are inverses that apply
 * ISO-8859-1 and URL encoding in opposite order.
 */
package com.ralsanex.calculator.encrypt.crypto;

import com.ralsanex.calculator.encrypt.bean.KeyData;
import com.ralsanex.calculator.lib.util.EmptyChecks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;

/**
 * 说明：KeyData对象序列化和反序列化
 */
public class KeyDataCodec {

    /***
     * 1. 随机生成客户端的RSA公钥和私钥<br>
     * 2. 随机生成会话AES密钥
     * @return 组装KeyData对象并返回
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     */
    public static KeyData generateKeyData() throws UnsupportedEncodingException, NoSuchAlgorithmException {

        KeyData keyData = new KeyData();
        KeyPair keyPair = RsaUtil.generateKeyPair();
        keyData.setClientPrivateKey(RsaUtil.encodePrivateKey(keyPair));
        keyData.setClientPublicKey(RsaUtil.encodePublicKey(keyPair));
        // 32 hex characters give a 32-byte AES key for AesUtil.
        keyData.setSecretKey(AesUtil.randomHex(32));

        return keyData;
    }

    /***
     * 将序列化后的字符串反序列化为KeyData
     *
     * @param content
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static KeyData decodeKeyData(String content) throws IOException, ClassNotFoundException {

        KeyData keyData = null;

        // Empty input returns null rather than a KeyData.
        if (EmptyChecks.isEmpty(content)) {
            return keyData;
        }

        content = URLDecoder.decode(content, "UTF-8");
        // ISO-8859-1 maps each char back to exactly one byte, which restores the serialized bytes
        // unchanged.
        ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        // Throws ClassCastException if the stream holds an object of another type.
        keyData = (KeyData) ois.readObject();
        ois.close();
        bais.close();

        return keyData;
    }

    /***
     * 将KeyData对象序列化为字符串
     *
     * @param source
     * @return
     * @throws IOException
     */
    public static String encodeKeyData(KeyData source) throws IOException {

        String result = "";

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(source);
        // ISO-8859-1 turns every byte from 0 to 255 into one char, so the binary serialization
        // data survives as a String; URL encoding then makes it plain ASCII text.
        result = baos.toString("ISO-8859-1");
        result = URLEncoder.encode(result, "UTF-8");
        oos.close();
        baos.close();

        return result;
    }
}
