/*
 * The four constants are single shared instances, so their stack traces come from class
 * initialisation and not from the throw site. Callers can compare getMessage with them, as
 * JobsTest does.
 */
package de.is2.upad.iface;

/**
 * An error of a pad; the message reaches the user.
 */
public class UPadException extends Exception {

    public static final UPadException PAD_ERROR_EX = new UPadException("Fehler beim Zugriff auf das Signaturpad");
    public static final UPadException UNSUPPORTED_EX = new UPadException("Dieses Signaturpad wird nicht unterstützt");
    public static final UPadException SIGNATURE_EMPTY_EX = new UPadException("Die Unterschrift ist leer");
    public static final UPadException SIGNATURE_FAILURE_EX = new UPadException("Die Unterschrift konnte nicht erfasst werden");

    public UPadException(String message) {
        super(message);
    }
}
