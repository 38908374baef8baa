/*
 * One-method contract that turns a bridge's signature data plus the strokes into the encrypted
 * upload; EncryptionUtil implements it.
 */
package de.is2.upad.encryption;

import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.is2.sign.service.rest.json.JSONStoreSignature;
import de.is2.upad.iface.UPadBridge;

public interface IEncryptionUtil {

    // Encrypts the strokes with the bridge's signature data for the signing server
    JSONStoreSignature encryptSignature(UPadBridge bridge, JSONSignatureLine[] lines) throws Exception;
}
