// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api;

/**
 * A simulated pad of the given model type: Sigma 1, 2; Omega 11, 12; Delta 21 to 23; Alpha 31 to 33.
 */
public class SigPadDevice {

    private final int modelType;

    SigPadDevice(int modelType) {
        this.modelType = modelType;
    }

    public int getModelType() {
        return modelType;
    }

    public String getSerialNumber() {
        return "SIM" + modelType;
    }

    public String getVersion() {
        return "1.0";
    }

    public String getModelName() {
        return "Simulated pad " + modelType;
    }

    public int getConnectionType() {
        return 0;
    }

    public boolean isModelSigma() {
        return modelType == 1 || modelType == 2;
    }

    public boolean isModelOmega() {
        return modelType == 11 || modelType == 12;
    }

    public boolean isModelDelta() {
        return modelType >= 21 && modelType <= 23;
    }

    int displayWidth() {
        return isModelSigma() ? 320 : isModelDelta() ? 1280 : 640;
    }

    int displayHeight() {
        return isModelSigma() ? 160 : isModelDelta() ? 800 : 480;
    }
}
