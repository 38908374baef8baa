/*
 * Contract between UPad and one vendor's pad bridge, covering display and LED control, state
 * queries, device discovery and the data that gets encrypted with a signature. Methods that talk
 * to the pad throw UPadException, and UPadMain prints the message of any it catches.
 */
package de.is2.upad.iface;

import de.is2.sign.service.rest.json.JSONEncryptedSignatureData;

import java.io.File;

/**
 * What UPad asks of the bridge to a signature pad.
 */
public interface UPadBridge {

    // UPad's temp folder; the bridges unpack their native libraries there
    File UPAD_FOLDER_TEMP = new File(System.getProperty("java.io.tmpdir"), "upad");

    void setLED_Green() throws UPadException;

    void setLED_OFF() throws UPadException;

    void clearDisplay() throws UPadException;

    void sendCancelSign() throws UPadException;

    void showMessage(String message) throws UPadException;

    void disconnect();

    boolean isAvailable();

    boolean isBusy();

    String getVendorName();

    boolean showButtons();

    boolean findDevice();

    void setDisconnectListerner(UpadRunnable disconnectListerner);

    JSONEncryptedSignatureData getSignatureDataForEnc();
}
