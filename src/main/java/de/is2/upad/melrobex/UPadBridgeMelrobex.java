/*
 * Connects a signature pad SDK to a signing workflow. init extracts the native libraries for the
 * current OS and architecture and starts the SDK. findDevice picks a device. initDevice opens that
 * device, registers this object for its events and prepares the LED, sample rate and images.
 * startSign prepares the display and hot spots and starts capture; pen samples then arrive through
 * signDataAdded and collect in sigData, and hot spot releases reach pressHotSpot, which retries,
 * cancels or confirms. confirmSign turns the collected samples into encrypted signature data and
 * hands it to the notification sender; the initialized and busy flags are shared state read by the
 * wait, availability and busy checks.
 */
package de.is2.upad.melrobex;

import de.is2.sign.service.rest.json.JSONEncryptedSignatureData;
import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.is2.sign.service.rest.json.JSONStoreSignature;
import de.is2.upad.encryption.IEncryptionUtil;
import de.is2.upad.generic.PadIDData;
import de.is2.upad.iface.UPadBridge;
import de.is2.upad.iface.UPadException;
import de.is2.upad.iface.UpadRunnable;
import de.is2.upad.insigncom.INotificationSender;
import de.is2.upad.insigncom.IStatusKeeper;
import de.is2.upad.logging.Log;
import de.is2.upad.util.TimeUtil;
import de.melrobex.stpad.api.SigPadApi;
import de.melrobex.stpad.api.SigPadDevice;
import de.melrobex.stpad.api.SigPadFacade;
import de.melrobex.stpad.api.events.DisconnectListener;
import de.melrobex.stpad.api.events.ErrorOccurredEvent;
import de.melrobex.stpad.api.events.HotSpotAddedEvent;
import de.melrobex.stpad.api.events.HotSpotChangedEvent;
import de.melrobex.stpad.api.events.HotSpotsRemovedEvent;
import de.melrobex.stpad.api.events.HotspotListener;
import de.melrobex.stpad.api.events.ImageAddedEvent;
import de.melrobex.stpad.api.events.ImagesRemovedEvent;
import de.melrobex.stpad.api.events.OverlayAreaChangedEvent;
import de.melrobex.stpad.api.events.ScrollPositionChangedEvent;
import de.melrobex.stpad.api.events.SigPadListener;
import de.melrobex.stpad.api.events.SignDataAddedEvent;
import de.melrobex.stpad.api.events.SignDataRemovedEvent;
import de.melrobex.stpad.api.events.StandbyImageChangedEvent;
import de.melrobex.stpad.api.events.StandbyImageDisplayedEvent;
import de.melrobex.stpad.api.exceptions.SigPadException;
import de.melrobex.stpad.enums.SampleRate;
import de.melrobex.stpad.enums.SigPadLed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.SystemUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Spring keeps one shared instance, so all pad state in the fields below is shared by every caller
 * in the context.
 */
@Component
@Scope("singleton")
public class UPadBridgeMelrobex implements DisconnectListener, HotspotListener, UPadBridge, SigPadListener {

    /**
     * Outbound channel: receives cancel and error notifications, the unpair request and the
     * finished signature store.
     */
    @Autowired
    private INotificationSender sender;

    /**
     * Supplies the info string shown on the pad and the document metadata written into
     * getSignatureDataForEnc.
     */
    @Autowired
    private IStatusKeeper status;

    private byte[] backgroundImage;
    /**
     * Passed to uPadGUI.loadImages during initDevice, so it has to be set before that call or the
     * GUI receives null.
     */
    private String jarVersionNumber;

    /**
     * Set by findDevices to the first device found; initDevice, setSampleRate, getPadIDData and
     * getSignatureDataForEnc all read it without a null check.
     */
    private SigPadDevice device = null;

    private SigPadFacade facade = null;
    /**
     * Null until initDevice builds it and null again after disconnect; cancelSign and setLED skip
     * pad calls while it is null.
     */
    private SigPadApi padAPI = null;

    /**
     * Becomes true only after every step of initDevice succeeds and false at the start of
     * disconnect; waitForInit and isAvailable read it.
     */
    private Boolean initialized = false;
    /**
     * Set by startSign and cleared by cancelSign and resetUPAD_Display, including on their failure
     * paths, since both clear it in a finally block.
     */
    private Boolean busy = false;

    @Autowired
    @Qualifier("UPadGUIMelrobex")
    private UPadGUIMelrobex uPadGUI;

    @Autowired
    private IEncryptionUtil encryptionUtil;

    /**
     * Wraps the caller's runnable; disconnect starts it only while it is still in state NEW, so
     * one wrapper runs at most once.
     */
    private Thread disconnectListerner;

    // Der aktuelle Signaturstrom
    private List<SignDataAddedEvent> sigData = new LinkedList<>();

    /**
     * Extracts the native libraries first so the files exist before the SDK loads them, then
     * resets the library path cache and initializes the SDK singleton. Any failure finalizes the
     * SDK if it was obtained and surfaces as PAD_ERROR_EX.
     */
    public synchronized void init() throws UPadException {
        Log.jlog.debug("signotect: init()");
        try {

            loadDlls();

            Log.jlog.debug("loadDll start");
            try {
                Log.jlog.debug("make sysPathsField Accessible");
                // setzt den Cache der Bibliothekspfade zurueck
                Field sysPathsField = ClassLoader.class.getDeclaredField("sys_paths");
                sysPathsField.setAccessible(true);
                sysPathsField.set(null, null);
            } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
            // The facade is obtained only after extraction and the path reset, so the SDK's native
            // load can find the freshly unpacked files.
            facade = SigPadFacade.getInstance();
            facade.initializeApi();
        } catch (Exception e) {
            Log.jlog.error("init: " + e.getMessage(),e);
            try {
                // facade is still null if getInstance itself failed, so finalizeApi is called only
                // on an instance that exists; errors from finalizeApi are swallowed so the
                // original failure is reported.
                if (facade != null) {
                    facade.finalizeApi();
                }
            } catch (SigPadException ex) {}
            throw UPadException.PAD_ERROR_EX;
        }
    }

    /**
     * Diese Methode initialisiert ein Signaturpad von Melrobex. - Es läd die Logo
     * Bilder in das Pad. - Der DisconnectListener und der SigPadListener werden
     * beim Öffnen des Geräts angemeldet. - Es wird das StandbyImage angezeigt.
     *
     * @throws UPadException
     */
    public synchronized void initDevice() throws UPadException {
        Log.jlog.debug("signotect: initDevice()");
        synchronized (this) {
            try {
                Log.jlog.debug("initializeApi");
                padAPI = new SigPadApi(device);
                // One retry: if opening fails, the SDK is re-initialized, the device list is
                // queried again, and a fresh SigPadApi wraps the possibly new device. A second
                // failure goes to the outer catch and becomes PAD_ERROR_EX.
                try {
                    openDevice();
                } catch (SigPadException e) {
                    resetApi();
                    findDevice();
                    padAPI = new SigPadApi(device);
                    openDevice();
                }
                padAPI.setLED(SigPadLed.LED_OFF);
                // Depends on device.getModelType(), so device must come from a successful
                // findDevice.
                setSampleRate();
                Log.jlog.debug("loadImages");
                uPadGUI.loadImages(padAPI, getJarVersionNumber());
                uPadGUI.setStandbyImage(padAPI);
                Log.jlog.debug("signPad initialized");
                // Set last, so a failure in any earlier step leaves the bridge reported as
                // unavailable.
                initialized = true;
            } catch (SigPadException e) {
                Log.jlog.error("init: " + e.getMessage(),e);
                throw UPadException.PAD_ERROR_EX;
            }
        }
    }


    /**
     * Registers this object as the disconnect listener when opening and then as the
     * SigPadListener; a failure is logged and rethrown so initDevice can run its retry.
     */
    private void openDevice() throws SigPadException {
        Log.jlog.debug("openDevice");
        try {
            padAPI.openDevice(this);
            padAPI.addSigPadListener(this);
        } catch (SigPadException e) {
            Log.jlog.error("openDevice failed");
            throw e;
        }
        Log.jlog.debug("openDevice ok");
    }


    /**
     * Places each library in the temp folder's parent directory, dropping the platform subfolder.
     * For example, with temp folder T and name "win32-x86/STPadJava.dll", fullPath is
     * T/win32-x86/STPadJava.dll, its parent's parent is T's parent, and the file becomes that
     * directory plus STPadJava.dll.
     */
    private void upackDll(final String name) {
        Log.jlog.debug("upadFolder: " + UPAD_FOLDER_TEMP);

        final Path fullPath = Paths.get(UPAD_FOLDER_TEMP.toURI()).resolve(name);
        final File tempFile = fullPath.getParent().getParent().resolve(fullPath.getFileName()).toFile();
        final String dll = tempFile.getAbsolutePath();

        // An existing file that can be written is kept as is; a missing file, or one that is not
        // writable, leads to a fresh copy from the JAR.
        if (tempFile.exists() == true && tempFile.canWrite() == true) return;

        Log.jlog.debug(dll + " existiert nicht. Versuche aus JAR auszupacken...");
        try {
            // The resource is looked up with its platform subfolder, so the JAR must contain paths
            // such as "linux-x86-64/libSTPadJava.so".
            final InputStream dllStream = this.getClass().getClassLoader().getResourceAsStream(name);
            try {
                if (dllStream == null) {
                    Log.jlog.error(name + " existiert nicht im JAR und kann daher nicht entpackt werden.");
                    // RuntimeException is not caught by the IOException handler below, so a
                    // missing resource propagates to init's catch-all and ends as PAD_ERROR_EX.
                    throw new RuntimeException(
                            name + " existiert nicht im JAR und kann daher nicht entpackt werden.");
                }
                final FileOutputStream output = new FileOutputStream(tempFile);
                try {
                    IOUtils.copy(dllStream, output);
                } finally {
                    if (output != null) output.close();
                }
            } finally {
                if (dllStream != null) dllStream.close();
            }
        } catch (final IOException e) {
            Log.jlog.error("Cannot extract DLL from JAR: " + name);
        }
    }

    private void loadDlls() {
        // Only "x86" counts as 32-bit; every other os.arch value, such as "amd64", takes the
        // 64-bit resource folders.
        final boolean is32bit = System.getProperty("os.arch").equals("x86");
        Log.jlog.debug("Melrobex: load dlls, 32bit: " + is32bit);

        // On an OS that is neither Unix nor Windows, nothing is extracted and init relies on the
        // libraries already being loadable.
        if (SystemUtils.IS_OS_UNIX) {
            if (is32bit) {
                upackDll("linux-x86/libSTPadJava.so");
                upackDll("linux-x86/libSTLicLib.so");
            } else {
                upackDll("linux-x86-64/libSTPadJava.so");
                upackDll("linux-x86-64/libSTLicLib.so");
            }
        } else if (SystemUtils.IS_OS_WINDOWS) {
            if (is32bit) {
                upackDll("win32-x86/STPadJava.dll");
                upackDll("win32-x86/STLicLib.dll");
            } else {
                upackDll("win32-x86-64/STPadJava.dll");
                upackDll("win32-x86-64/STLicLib.dll");
            }
        }
    }

    /**
     * Notifications are cancelled and the mobile is unpaired even when no pad was ever opened.
     * With an open pad, a cancelSign failure is rethrown before disconnect runs, so the device
     * stays open in that case.
     */
    public synchronized void stop() throws UPadException {
        sender.cancelNotification();
        sender.unpairmobile();

        if (padAPI == null) return;

        try {
            cancelSign();
        } catch (UPadException e) {
            throw UPadException.PAD_ERROR_EX;
        }

        disconnect();
    }

    /**
     * busy is set before anything can fail, and setLED already waits for initialization once
     * before the explicit waitForInit. Failures from eraseDisplay and clearHotSpots abort the
     * start, while clearSignRect errors are ignored.
     */
    public synchronized void startSign() throws UPadException {
        busy = true;
        Log.jlog.debug("startSign()");
        setLED(SigPadLed.LED_GREEN);

        waitForInit();

        try {
            padAPI.eraseDisplay();
        } catch (SigPadException e) {
            throw UPadException.PAD_ERROR_EX;
        }

        try {
            padAPI.clearSignRect();
        } catch (SigPadException e) {
        }

        try {
            padAPI.clearHotSpots();
        } catch (SigPadException e) {
            throw UPadException.PAD_ERROR_EX;
        }

        initGUI();
        // The handler is registered before capture starts, so button releases during signing reach
        // pressHotSpot.
        padAPI.setHotSpotEventHandler(this);
        try {
            padAPI.startSignature();
        } catch (SigPadException e) {
            throw UPadException.PAD_ERROR_EX;
        }
    }

    /**
     * Models are checked in the order Sigma, Omega, Delta, and each layout gets the current info
     * string; any other model is rejected with UNSUPPORTED_EX before capture starts.
     */
    private void initGUI() throws UPadException {
        if (padAPI.getPad().isModelSigma()) {
            uPadGUI.initGUISigma(padAPI, status.getInfostring());
        } else if (padAPI.getPad().isModelOmega()) {
            uPadGUI.initGUIOmega(padAPI, status.getInfostring());
        } else if (padAPI.getPad().isModelDelta()) {
            uPadGUI.initGUIDelta(padAPI, status.getInfostring());
        } else {
            throw UPadException.UNSUPPORTED_EX;
        }
    }

    // Alle Kommandos mit der UPAD sollten nur nach der erfolgreichen Initialisierung erfolgen
    // Ist die Initialisierung noch nicht abgeschlossen, wird einmalig 2 Sekunden gewartet
    private void waitForInit() throws UPadException {
        // Waits at most once and then returns whether or not initialization has finished. The
        // wait releases the monitor, so initDevice can finish meanwhile.
        synchronized (this) {
            if (false == initialized) {
                try {
                    wait(2000);
                } catch (InterruptedException e) {
                    Log.jlog.error("waitForInit: " + e.getMessage(),e);
                    throw UPadException.PAD_ERROR_EX;
                }
            }
        }
    }

    /**
     * Asks the pad to restart capture. Hot spot 0 uses it, and so does clearDisplay.
     */
    private void retrySign() throws UPadException {
        try {
            Log.jlog.debug("retrySign()");
            padAPI.retrySignature();
        } catch (SigPadException e) {

            Log.jlog.error("retrySign: " + e.getMessage(),e);
            throw UPadException.PAD_ERROR_EX;
        }
    }

    /**
     * When padAPI is null, only the flag is cleared. Otherwise any exception from the SDK or GUI
     * calls becomes PAD_ERROR_EX; busy is false afterwards either way.
     */
    public synchronized void cancelSign() throws UPadException {
        try {
            busy = false;
            Log.jlog.debug("cancelSign()");
            if (padAPI != null) {
                padAPI.cancelSignature();
                padAPI.clearHotSpots();
                setLED_Yellow();
                resetUPAD_Display();
            }
        } catch (Exception e) {
            Log.jlog.error("cancelSignature: " + e.getMessage(),e);
            throw UPadException.PAD_ERROR_EX;
        } finally {
            busy = false;
        }
    }

    private void setLED_Yellow() throws UPadException {
        setLED(SigPadLed.LED_YELLOW);
    }

    @Override
    public void setLED_Green() throws UPadException {
        setLED(SigPadLed.LED_GREEN);
    }

    @Override
    public void setLED_OFF() throws UPadException {
        setLED(SigPadLed.LED_OFF);
    }

    /**
     * Not synchronized, since it is called from pressHotSpot on the SDK's callback. On every
     * failure path the order is: error notification, display reset, cancelSign, then throwing the
     * matching exception.
     */
    public void confirmSign() throws UPadException {
        Log.jlog.debug("confirmSign()");

        try {
            padAPI.confirmSignature();
        } catch (Exception e) {
            Log.jlog.error(e);
            throw UPadException.PAD_ERROR_EX;
        }

        // A signature count of zero means nothing was drawn, and it is reported as
        // SIGNATURE_FAILURE_EX in the else branch.
        if (padAPI.getSignatureCount() > 0) {
            if (sigData == null) {
                sender.errorNotification(UPadException.SIGNATURE_EMPTY_EX.getMessage());
                resetUPAD_Display();
                cancelSign();
                throw UPadException.SIGNATURE_EMPTY_EX;
            }

            JSONStoreSignature store = null;

            try {
                // Builds signature lines from every collected sample event; encryptSignature
                // receives this bridge along with the lines.
                DataTransformSignotect dataTransformSignotect = new DataTransformSignotect(sigData);
                final JSONSignatureLine[] lines = dataTransformSignotect.getLines();
                store = encryptionUtil.encryptSignature(this, lines);
            } catch (Exception e) {
                Log.jlog.error(e);
                sender.errorNotification(UPadException.SIGNATURE_FAILURE_EX.getMessage());
                resetUPAD_Display();
                cancelSign();
                throw UPadException.SIGNATURE_FAILURE_EX;
            }
            // The display returns to the logo only after the store has been handed to the sender.
            sender.sendSignatureData(store);
            resetUPAD_Display();
            Log.jlog.debug("Unterschrift ausgelesen");

        } else {
            sender.errorNotification(UPadException.SIGNATURE_FAILURE_EX.getMessage());
            resetUPAD_Display();
            cancelSign();
            throw UPadException.SIGNATURE_FAILURE_EX;
        }
    }

    /**
     * Shows the logo and sets the LED to yellow, then clears the hot spots so stray presses no
     * longer trigger actions; busy is cleared even if clearing fails.
     */
    private void resetUPAD_Display() throws UPadException {
        uPadGUI.displayLogo(padAPI);
        setLED_Yellow();

        try {
            padAPI.clearHotSpots();
        } catch (Exception e) {
            Log.jlog.error(e);
            throw UPadException.PAD_ERROR_EX;
        } finally {
            busy = false;
        }
    }

    /**
     * Combines pad identity with the document and transaction fields from the status keeper.
     * device and padAPI must both be set, and IMEI, client IP and location stay null.
     */
    public JSONEncryptedSignatureData getSignatureDataForEnc() {
        final JSONEncryptedSignatureData data = new JSONEncryptedSignatureData();

        data.setImei(null);
        data.setClientplatform("UPAD-" + this.getPadIDData());
        // The serial number comes from the found device, while getPadIDData reads it from the
        // opened pad.
        data.setClientid("Serial:" + device.getSerialNumber());
        data.setClientip(null);
        data.setClienttimestamp(TimeUtil.getUTCTimeStamp());
        data.setDokumentchecksum(status.getDocchecksum());
        data.setDokumentname(status.getDocname());
        data.setId(status.getSignatureID());
        data.setLocation(null);
        data.setPosition(status.getPositionobj());
        data.setTransaktionsnummer(status.getTan());
        data.setUseragent("UPAD");

        return data;
    }

    /**
     * Version, serial number, model name and connection type come from the opened pad, and the
     * model family comes from device. The connection type is stored as a decimal string.
     */
    private PadIDData getPadIDData() {
        PadIDData iddata = new PadIDData();

        iddata.setVersion(padAPI.getPad().getVersion());
        iddata.setSerialNumber(padAPI.getPad().getSerialNumber());
        // The numeric model type is appended to the family name. For example, type 12 gives
        // "Melrobex Omega-12", and an unlisted type 5 gives "Melrobex-5".
        switch (device.getModelType()) {
            case 1:
            case 2:
                iddata.setModelType("Melrobex Sigma");
                break;
            case 11:
            case 12:
                iddata.setModelType("Melrobex Omega");
                break;
            case 31:
            case 32:
            case 33:
                iddata.setModelType("Melrobex Alpha");
                break;
            default:
                iddata.setModelType("Melrobex");
                break;
        }
        iddata.setModelType(iddata.getModelType() + "-" + device.getModelType());
        Log.jlog.debug("melrobex " + iddata.getModelType());
        iddata.setModelName(padAPI.getPad().getModelName());
        Log.jlog.debug("melrobex " + iddata.getModelName());
        iddata.setConnectionType(Integer.toString(padAPI.getPad().getConnectionType()));

        return iddata;
    }

    /**
     * The default query runs first and falls back to the "all" query if it finds nothing; the
     * first device is used. Returns false for an empty result.
     */
    private boolean findDevices() throws UPadException {
        Log.jlog.debug("Melrobex findDevices()");

        try {
            SigPadDevice[] devices = facade.getSignatureDevices();
            if (devices.length == 0) devices = facade.getSignatureDevices("all");

            if (devices.length == 0) {
                Log.jlog.error(
                        "Keine Geräte gefunden! Bitte schließen Sie das Signaturpad an und probieren Sie es noch einmal!");
                return false;
            }

            device = devices[0];
            return true;
        } catch (Exception e) {
            // If an earlier call already found a device, a query error keeps that device and still
            // reports success.
            if (device != null) return true;
            Log.jlog.error("findDevices: " + e.getMessage(),e);
            throw UPadException.PAD_ERROR_EX;
        }
    }

    private void setSampleRate() throws SigPadException {
        // Alpha-Modelle (31, 32, 33) werden mit 280 Hz betrieben
        if (device.getModelType() == 31 || device.getModelType() == 32
                || device.getModelType() == 33) {
            padAPI.setSampleRate(SampleRate.HZ_280);
        } else {
            // All model types other than 31 to 33 run at 500 Hz.
            padAPI.setSampleRate(SampleRate.HZ_500);
        }
        Log.jlog.debug("setSampleRate() HZ" + padAPI.getSampleRate());
    }

    @Override
    public void clearDisplay() throws UPadException {
        // Clearing the display is done by restarting capture, which discards the current strokes
        // on the pad.
        retrySign();
    }

    /**
     * Each teardown step has its own try, so a failure in one still lets the API be finalized and
     * the device be closed. Because initialized is cleared first, the waitForInit inside
     * setLED_Yellow can pause up to 2 seconds here.
     */
    @Override
    public void disconnect() {
        initialized = false;

        try {
            padAPI.cancelSignature();
            uPadGUI.displayLogo(padAPI);
            setLED_Yellow();
        } catch (Exception e) {}

        try {
            facade.finalizeApi();
        } catch (Exception e) {}

        try {
            padAPI.closeDevice();
        } catch (Exception e) {}

        // After this, cancelSign and setLED skip pad calls, and a new initDevice is needed before
        // signing again.
        padAPI = null;

        // Benachrichtigt den Disconnect-Listener
        if (disconnectListerner != null && disconnectListerner.getState() == Thread.State.NEW)
            disconnectListerner.start();
    }

    @Override
    public void pressHotSpot(int hotSpotId, boolean isPressed) {
        // Nur wenn die HotSpots nicht mehr gedrückt werden. 
        if (isPressed == false) {
            // Every UPadException becomes an error notification, since this SDK callback cannot
            // throw it. Ids other than 0 to 2 are ignored.
            try {
                switch (hotSpotId) {
                    case 0: // Wiederholen
                        retrySign();
                        break;
                    case 1: // Abbrechen
                        // The notification is sent first, so the remote side learns of the cancel
                        // even if cancelling on the pad then fails.
                        sendCancelSign();
                        cancelSign();
                        break;
                    case 2: // Bestätigen
                        confirmSign();
                        break;
                    default:
                        break;
                }
            } catch (UPadException e) {
                sender.errorNotification(e.getMessage());
            }
        }
    }

    /**
     * Waits for initialization first and does nothing when no pad is open; SDK errors become
     * PAD_ERROR_EX.
     */
    private void setLED(SigPadLed led) throws UPadException {
        waitForInit();
        // Setze Led auf die angegebene Farbe
        try {
            if (padAPI != null) {
                padAPI.setLED(led);
            }
        } catch (SigPadException e) {
            Log.jlog.error("setLED:", e);
            throw UPadException.PAD_ERROR_EX;
        }
    }

    @Override
    public void handleError(SigPadException exception) {
        Log.jlog.error("handlError:", exception);
    }


    // Teste an Hand des initialized-Flags, ob das Pad verfügbar ist.
    @Override
    public boolean isAvailable() {
        return initialized;
    }

    // Retourniert den Hersteller-Namen
    @Override
    public String getVendorName() {
        return "Melrobex";
    }

    @Override
    public void sendCancelSign() throws UPadException {
        sender.cancelNotification();
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void errorOccurred(ErrorOccurredEvent event) {
    }

    @Override
    public void imageAdded(ImageAddedEvent event) {
    }

    @Override
    public void imagesRemoved(ImagesRemovedEvent event) {
    }

    @Override
    public void signDataAdded(SignDataAddedEvent event) {
        sigData.add(event);
    }

    @Override
    public void signDataRemoved(SignDataRemovedEvent event) {
        // Drops every collected sample, so a later confirmSign converts only samples added after
        // this event.
        sigData.clear();
    }

    @Override
    public void standbyImageChanged(StandbyImageChangedEvent event) {
    }

    @Override
    public void standbyImageDisplayed(StandbyImageDisplayedEvent event) {
    }

    @Override
    public void hotSpotAdded(HotSpotAddedEvent event) {
    }

    @Override
    public void hotSpotChanged(HotSpotChangedEvent event) {
    }

    @Override
    public void hotSpotsRemoved(HotSpotsRemovedEvent event) {
    }

    @Override
    public void overlayAreaChanged(OverlayAreaChangedEvent event) {
    }

    @Override
    public void scrollPositionChanged(ScrollPositionChangedEvent event) {
    }

    @Override
    public void setDisconnectListerner(UpadRunnable disconnectListerner) {
        // Replaces any earlier wrapper; an earlier thread that never started is discarded without
        // running.
        this.disconnectListerner = new Thread(disconnectListerner);
    }

    @Override
    public boolean findDevice() {
        try {
            // Errors are folded into false, so callers cannot tell "no device" apart from a failed
            // query.
            return findDevices();
        } catch (UPadException e) {
            return false;
        }
    }

    @Override
    public boolean showButtons() {
        return false;
    }

    @Override
    public void showMessage(final String message) throws UPadException {
        try {
            // Delegates to the GUI with the current padAPI, which is null after disconnect.
            uPadGUI.showErrorMessage(padAPI, message);
        } catch (SigPadException e) {
            throw UPadException.PAD_ERROR_EX;
        }
    }

    /**
     * Re-initializes the SDK singleton for initDevice's retry; errors are only logged so the retry
     * still searches for a device.
     */
    private void resetApi() {
        try {
            Log.jlog.debug("resetting Api");
            SigPadFacade.getInstance().initializeApi();
        } catch (Exception e) {
            Log.jlog.error(e);
        }
    }

    public void showCode(final String code) throws UPadException {
        // Delegates to the GUI with the current padAPI; no SDK error translation happens here.
        uPadGUI.displayCode(padAPI, code);
    }

    public void setBackgroundImage(byte[] backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public byte[] getBackgroundImage() {
        return backgroundImage;
    }

    public void setJarVersionNumber(final String jarVersionNumber) {
        // Must be set before initDevice, which passes the value to loadImages.
        this.jarVersionNumber = jarVersionNumber;
    }

    public String getJarVersionNumber() {
        return jarVersionNumber;
    }
}
