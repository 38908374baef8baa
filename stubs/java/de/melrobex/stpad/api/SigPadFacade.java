// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api;

import de.melrobex.stpad.api.exceptions.SigPadException;

import java.util.Arrays;

/**
 * The simulated pads connected: one a model type in the system property stpad.devices,
 * comma-separated (default 11, an Omega); empty means that no pad is connected.
 */
public class SigPadFacade {

    private static final SigPadFacade INSTANCE = new SigPadFacade();

    boolean initialized;

    public static SigPadFacade getInstance() {
        return INSTANCE;
    }

    public void initializeApi() throws SigPadException {
        initialized = true;
    }

    public void finalizeApi() throws SigPadException {
        initialized = false;
    }

    public SigPadDevice[] getSignatureDevices() throws SigPadException {
        return getSignatureDevices("all");
    }

    public SigPadDevice[] getSignatureDevices(String filter) throws SigPadException {
        return Arrays.stream(System.getProperty("stpad.devices", "11").split(",")).map(String::trim)
                .filter(type -> !type.isEmpty()).map(type -> new SigPadDevice(Integer.parseInt(type)))
                .toArray(SigPadDevice[]::new);
    }
}
