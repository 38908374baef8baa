// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api.exceptions;

public class SigPadException extends Exception {

    public SigPadException(String message) {
        super(message);
    }
}
