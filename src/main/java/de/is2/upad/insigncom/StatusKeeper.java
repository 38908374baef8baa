/*
 * Spring singleton that UPadMain's sign command fills through Jackson, which calls these setters.
 * The JSON keys are therefore infostring, docname, docchecksum, signatureID, positionobj and tan.
 * Each sign overwrites only the keys its file contains, so a key that is left out keeps its value
 * from the previous signature.
 */
package de.is2.upad.insigncom;

import org.springframework.stereotype.Component;

/**
 * Keeps the signing request of the current signature.
 */
@Component
public class StatusKeeper implements IStatusKeeper {

    private String infostring;
    private String docname;
    private String docchecksum;
    private String signatureID;
    private String positionobj;
    private String tan;

    @Override
    public String getInfostring() {
        return infostring;
    }

    public void setInfostring(String infostring) {
        this.infostring = infostring;
    }

    @Override
    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    @Override
    public String getDocchecksum() {
        return docchecksum;
    }

    public void setDocchecksum(String docchecksum) {
        this.docchecksum = docchecksum;
    }

    @Override
    public String getSignatureID() {
        return signatureID;
    }

    public void setSignatureID(String signatureID) {
        this.signatureID = signatureID;
    }

    @Override
    public String getPositionobj() {
        return positionobj;
    }

    public void setPositionobj(String positionobj) {
        this.positionobj = positionobj;
    }

    @Override
    public String getTan() {
        return tan;
    }

    public void setTan(String tan) {
        this.tan = tan;
    }
}
