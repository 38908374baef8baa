/*
 * Jackson names each JSON property after its getter, so the keys of the serialized plaintext are
 * exactly these lowercase field names (imei, clientplatform, dokumentname, transaktionsnummer,
 * lines and so on). The signing server reads the decrypted JSON by those keys, so renaming a
 * getter changes the wire format. Every field is a plain string except the strokes, and a field
 * left null is written as null.
 */
package de.is2.sign.service.rest.json;

/**
 * The signature data that is encrypted for the signing server: the signing request, the pad and the strokes.
 */
public class JSONEncryptedSignatureData {

    private String imei;
    private String clientplatform;
    /**
     * In JobsTest the pad fills this with a value such as Serial:SIM11, and the test asserts that
     * exact text after decryption.
     */
    private String clientid;
    private String clientip;
    private String clienttimestamp;
    private String dokumentchecksum;
    private String dokumentname;
    /**
     * EncryptionUtil also copies this id, unencrypted, into JSONStoreSignature.id, so it is the
     * one field that can be read without the private key.
     */
    private String id;
    private String location;
    private String position;
    private String transaktionsnummer;
    private String useragent;
    /**
     * Stays null until EncryptionUtil.encryptSignature sets it just before serializing. Each
     * element is written as an object of the form {"x":[...],"y":[...],"p":[...],"t":[...]}.
     */
    private JSONSignatureLine[] lines;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getClientplatform() {
        return clientplatform;
    }

    public void setClientplatform(String clientplatform) {
        this.clientplatform = clientplatform;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public String getClienttimestamp() {
        return clienttimestamp;
    }

    public void setClienttimestamp(String clienttimestamp) {
        this.clienttimestamp = clienttimestamp;
    }

    public String getDokumentchecksum() {
        return dokumentchecksum;
    }

    public void setDokumentchecksum(String dokumentchecksum) {
        this.dokumentchecksum = dokumentchecksum;
    }

    public String getDokumentname() {
        return dokumentname;
    }

    public void setDokumentname(String dokumentname) {
        this.dokumentname = dokumentname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTransaktionsnummer() {
        return transaktionsnummer;
    }

    public void setTransaktionsnummer(String transaktionsnummer) {
        this.transaktionsnummer = transaktionsnummer;
    }

    public String getUseragent() {
        return useragent;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public JSONSignatureLine[] getLines() {
        return lines;
    }

    public void setLines(JSONSignatureLine[] lines) {
        this.lines = lines;
    }
}
