// Stand-in for the signing server, which cannot be had here (see README): it prints what the bridge
// tells it and decrypts the signature as the server would.
package de.is2.upad.insigncom;

import com.fasterxml.jackson.databind.ObjectMapper;
import de.is2.sign.service.rest.json.JSONStoreSignature;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.springframework.stereotype.Component;

@Component
public class ServerStandIn implements INotificationSender {

    @Override
    public void cancelNotification() {
        System.out.println("cancelNotification");
    }

    @Override
    public void unpairmobile() {
        System.out.println("unpairmobile");
    }

    @Override
    public void errorNotification(String message) {
        System.out.println("errorNotification: " + message);
    }

    @Override
    public void sendSignatureData(JSONStoreSignature store) {
        try {
            System.out.println("sendSignatureData: " + new ObjectMapper().writeValueAsString(store));
            final Base64.Decoder base64 = Base64.getDecoder();
            // The private key that pairs with the public key in upad.properties
            final Properties keys = new Properties();
            keys.load(getClass().getResourceAsStream("/server-stand-in.properties"));
            final byte[] privateKey = base64.decode(keys.getProperty("privateKey"));
            final Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            rsa.init(Cipher.UNWRAP_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
            final Key key = rsa.unwrap(base64.decode(store.getKey()), "AES", Cipher.SECRET_KEY);
            final Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, base64.decode(store.getIv())));
            System.out.println("signature data: "
                    + new String(aes.doFinal(base64.decode(store.getData())), StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("sendSignatureData failed: " + e);
        }
    }
}
