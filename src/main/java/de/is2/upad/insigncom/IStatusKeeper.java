/*
 * Read-only view of the current signing request, whose values are set through StatusKeeper.
 */
package de.is2.upad.insigncom;

/**
 * The signing request that the server sent.
 */
public interface IStatusKeeper {

    String getInfostring();

    String getDocchecksum();

    String getDocname();

    String getSignatureID();

    String getPositionobj();

    String getTan();
}
