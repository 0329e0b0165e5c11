/*
 * Holds the client RSA key pair, the server RSA public key and the AES session key as strings, so
 * that KeyDataCodec can serialize them into one text value. Each field starts as an empty string,
 * not null. Strings encoded earlier deserialize only while serialVersionUID and the field layout
 * stay compatible.
 */
package com.ralsanex.calculator.encrypt.bean;

import java.io.Serializable;

/**
 * 说明：保存密钥等数据
 */
public class KeyData implements Serializable {

    // 保持可序列化的唯一标识
    private static final long serialVersionUID = 7266988897659409901L;

    private String clientPrivateKey = ""; // 客户端RSA私钥
    private String clientPublicKey = ""; // 客户端RSA公钥
    private String secretKey = ""; // 客户端和服务端用于数据加密的AES会话密钥
    private String serverPublicKey = ""; // 服务端RSA公钥

    public String getClientPrivateKey() {
        return clientPrivateKey;
    }

    public String getClientPublicKey() {
        return clientPublicKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServerPublicKey() {
        return serverPublicKey;
    }

    public void setClientPrivateKey(String clientPrivateKey) {
        this.clientPrivateKey = clientPrivateKey;
    }

    public void setClientPublicKey(String clientPublicKey) {
        this.clientPublicKey = clientPublicKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServerPublicKey(String serverPublicKey) {
        this.serverPublicKey = serverPublicKey;
    }
}
