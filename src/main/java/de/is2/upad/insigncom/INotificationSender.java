/*
 * Outbound messages to the signing server: a cancel, an unpairing, an error text, and the
 * encrypted upload that EncryptionUtil builds.
 */
package de.is2.upad.insigncom;

import de.is2.sign.service.rest.json.JSONStoreSignature;

/**
 * What the bridge tells the signing server.
 */
public interface INotificationSender {

    void cancelNotification();

    void unpairmobile();

    void errorNotification(String message);

    void sendSignatureData(JSONStoreSignature store);
}
