/*
 * Plain holder for a pad's identity strings. version, serialNumber and connectionType have setters
 * but no getters, so they come back out only through toString, while modelType and modelName can
 * be read directly.
 */
package de.is2.upad.generic;

/**
 * What identifies a pad.
 */
public class PadIDData {

    private String version;
    private String serialNumber;
    private String modelType;
    private String modelName;
    private String connectionType;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    @Override
    public String toString() {
        return "PadIDData [version=" + version + ", serialNumber=" + serialNumber + ", modelType=" + modelType
                + ", modelName=" + modelName + ", connectionType=" + connectionType + "]";
    }
}
