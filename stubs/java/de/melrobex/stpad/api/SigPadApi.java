// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api;

import com.sun.jna.Memory;
import de.melrobex.STPad.driver.signature.SIGPAD_SIGDATA_V1;
import de.melrobex.stpad.api.events.DisconnectListener;
import de.melrobex.stpad.api.events.HotspotListener;
import de.melrobex.stpad.api.events.SigPadListener;
import de.melrobex.stpad.api.events.SignDataAddedEvent;
import de.melrobex.stpad.api.events.SignDataRemovedEvent;
import de.melrobex.stpad.api.exceptions.STPadException;
import de.melrobex.stpad.api.exceptions.SigPadException;
import de.melrobex.stpad.enums.SampleRate;
import de.melrobex.stpad.enums.SigPadAlign;
import de.melrobex.stpad.enums.SigPadLed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A simulated pad. When the system property stpad.display names a file, the display is written
 * there as PNG after each change. When stpad.input names a file, starting the capture plays it:
 * "x y p" is a pen sample, "hotspot N" presses and releases button N, "disconnect" pulls the cable.
 */
public class SigPadApi {

    private final SigPadDevice pad;
    final ImageMemory background;
    final ImageMemory foreground;
    private final List<SigPadListener> listeners = new ArrayList<>();
    private final List<SigPadRectangle> hotSpots = new ArrayList<>();
    private DisconnectListener disconnectListener;
    private HotspotListener hotspotListener;
    private SampleRate sampleRate = SampleRate.HZ_500;
    private boolean capturing;
    private int samples;

    public SigPadApi(SigPadDevice pad) {
        this.pad = pad;
        background = new ImageMemory(pad);
        foreground = new ImageMemory(pad);
    }

    public SigPadDevice getPad() {
        return pad;
    }

    public static BufferedImage readImage(InputStream stream) throws IOException {
        return ImageIO.read(stream);
    }

    public void openDevice(DisconnectListener listener) throws SigPadException {
        if (!SigPadFacade.getInstance().initialized) throw new SigPadException("API nicht initialisiert");
        disconnectListener = listener;
    }

    public void closeDevice() throws SigPadException {
        capturing = false;
    }

    public void addSigPadListener(SigPadListener listener) throws SigPadException {
        listeners.add(listener);
    }

    public void setHotSpotEventHandler(HotspotListener listener) {
        hotspotListener = listener;
    }

    public void setLED(SigPadLed led) throws SigPadException {
        System.out.println("Pad LED: " + led.name());
    }

    public void setSampleRate(SampleRate rate) throws SigPadException {
        sampleRate = rate;
    }

    public int getSampleRate() {
        return sampleRate.hz;
    }

    public void eraseDisplay() throws SigPadException {
        foreground.draw(null, 0, 0);
        show();
    }

    public void setImage(int x, int y, BufferedImage image, ImageMemory memory) throws SigPadException {
        memory.draw(image, x, y);
        if (memory == foreground) show();
    }

    public void setImageFromStore(ImageMemory memory) throws SigPadException {
        setImageFromStore(memory, foreground);
    }

    public void setImageFromStore(ImageMemory from, ImageMemory to) throws SigPadException {
        setImage(0, 0, from.image, to);
    }

    public void setText(int x, int y, SigPadAlign align, String text) throws SigPadException {
        final Graphics2D g = foreground.image.createGraphics();
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
        final FontMetrics metrics = g.getFontMetrics();
        if (align == SigPadAlign.CENTER) x = (foreground.image.getWidth() - metrics.stringWidth(text)) / 2;
        g.drawString(text, x, y + metrics.getAscent());
        g.dispose();
        show();
    }

    public void setStandbyImage(BufferedImage image) throws SigPadException {
    }

    public void addHotSpot(SigPadRectangle rectangle) throws SigPadException {
        hotSpots.add(rectangle);
    }

    public void clearHotSpots() throws SigPadException {
        hotSpots.clear();
    }

    public void setSignRect(SigPadRectangle rectangle) throws SigPadException {
    }

    public void clearSignRect() throws SigPadException {
    }

    public void setSignaturePenWidth(int width, Color color) throws STPadException {
    }

    public void startSignature() throws SigPadException {
        removeSamples();
        capturing = true;
        play();
    }

    public void retrySignature() throws SigPadException {
        removeSamples();
    }

    public void cancelSignature() throws SigPadException {
        capturing = false;
        removeSamples();
    }

    public void confirmSignature() throws SigPadException {
        capturing = false;
    }

    // The samples taken since capture started or was retried
    public int getSignatureCount() {
        return samples;
    }

    private void removeSamples() {
        samples = 0;
        listeners.forEach(listener -> listener.signDataRemoved(new SignDataRemovedEvent()));
    }

    private void show() throws SigPadException {
        final String file = System.getProperty("stpad.display", "");
        try {
            if (!file.isEmpty()) ImageIO.write(foreground.image, "png", new File(file));
        } catch (IOException e) {
            throw new SigPadException(e.getMessage());
        }
    }

    private void play() throws SigPadException {
        final String file = System.getProperty("stpad.input", "");
        if (file.isEmpty()) return;
        final List<String> lines;
        try {
            lines = Files.readAllLines(Path.of(file));
        } catch (IOException e) {
            throw new SigPadException(e.getMessage());
        }
        for (String line : lines) {
            final String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("disconnect")) {
                    disconnectListener.disconnect();
                    return;
                } else if (words[0].equals("hotspot")) {
                    final int id = Integer.parseInt(words[1]);
                    if (id >= 0 && id < hotSpots.size() && hotspotListener != null) {
                        hotspotListener.pressHotSpot(id, true);
                        hotspotListener.pressHotSpot(id, false);
                    }
                } else {
                    sample(Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                disconnectListener.handleError(new SigPadException("Unlesbare Zeile: " + line));
            }
        }
    }

    // Hands the sample to the listeners as the driver does: one packed native record
    private void sample(int x, int y, int p) {
        if (!capturing) return;
        final Memory record = new Memory(10);
        record.setShort(0, (short) x);
        record.setShort(2, (short) y);
        record.setShort(4, (short) p);
        record.setInt(6, samples++ * 1000 / sampleRate.hz);
        final SIGPAD_SIGDATA_V1 data = new SIGPAD_SIGDATA_V1();
        data.useMemory(record);
        data.read();
        final SignDataAddedEvent event = new SignDataAddedEvent(data);
        listeners.forEach(listener -> listener.signDataAdded(event));
    }
}
