/*
 * In this upload, key holds the AES key wrapped with RSA-OAEP, iv holds a 12-byte GCM nonce, and
 * data ends with the 16-byte GCM tag that decryption checks.
 */
package de.is2.sign.service.rest.json;

/**
 * What is sent to the signing server: the signature's id, and in Base64 the wrapped data key, the IV and the encrypted signature data.
 */
public class JSONStoreSignature {

    private String id;
    private String key;
    private String iv;
    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
