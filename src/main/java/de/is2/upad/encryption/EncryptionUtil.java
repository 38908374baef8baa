/*
 * encryptSignature is the only entry point. Each call draws a new key and IV from one shared
 * SecureRandom, so no key and IV pair is ever reused. Any failure, such as bad key text, a missing
 * cipher or a JSON error, propagates to the caller as an exception.
 */
package de.is2.upad.encryption;

import com.fasterxml.jackson.databind.ObjectMapper;
import de.is2.sign.service.rest.json.JSONEncryptedSignatureData;
import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.is2.sign.service.rest.json.JSONStoreSignature;
import de.is2.upad.iface.UPadBridge;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * Encrypts the signature data as JSON with a new AES-256 key in GCM mode; the key is wrapped with
 * the signing server's RSA public key (setting encryption.publicKey).
 */
@Component
@PropertySource("classpath:upad.properties")
public class EncryptionUtil implements IEncryptionUtil {

    /**
     * Holds the Base64 of a DER X.509 public key. It is decoded only inside encryptSignature, so a
     * bad value shows up at the first signature rather than at startup.
     */
    @Value("${encryption.publicKey}")
    private String publicKey;

    private final SecureRandom random = new SecureRandom();

    @Override
    public JSONStoreSignature encryptSignature(UPadBridge bridge, JSONSignatureLine[] lines) throws Exception {
        final JSONEncryptedSignatureData data = bridge.getSignatureDataForEnc();
        data.setLines(lines);

        final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256, random);
        final SecretKey key = keyGenerator.generateKey();
        // GCM takes a 12-byte IV directly. The 128 below is the tag length in bits, and doFinal
        // appends that tag to the ciphertext.
        final byte[] iv = new byte[12];
        random.nextBytes(iv);
        final Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));

        // With the SunJCE provider this transformation uses SHA-256 for OAEP but SHA-1 for MGF1,
        // so a receiver must name the same transformation rather than build SHA-256 parameters for
        // both.
        final Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        rsa.init(Cipher.WRAP_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));

        final Base64.Encoder base64 = Base64.getEncoder();
        final JSONStoreSignature store = new JSONStoreSignature();
        store.setId(data.getId());
        store.setKey(base64.encodeToString(rsa.wrap(key)));
        store.setIv(base64.encodeToString(iv));
        // writeValueAsBytes yields UTF-8 JSON, so the receiver decodes the plaintext as UTF-8.
        store.setData(base64.encodeToString(aes.doFinal(new ObjectMapper().writeValueAsBytes(data))));
        return store;
    }
}
