/*
 * Each scenario runs UPadMain.main in this JVM. System properties name the pad's input file and
 * display PNG, standard input carries the commands, and System.out is captured. Assertions read
 * the printed LED, server and status lines, the decrypted JSON, or the display image. System
 * properties and System.in stay set after a test, but run overwrites all three pad properties each
 * time, so tests do not depend on their order.
 */
package de.is2.upad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import de.is2.upad.iface.UPadBridge;
import de.is2.upad.iface.UPadException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of ../shared/JOBS.md, each run as a user does: UPadMain with commands on standard input
 * and the stand-in pad playing its input file.
 */
class JobsTest {

    private static final String SIGN = "sign stubs/session.json";
    // Two strokes, the samples 2 ms apart at 500 Hz
    private static final String STROKES = "10 20 100\n11 21 110\n0 0 0\n30 40 120\n31 41 130\n0 0 0\n";

    @TempDir
    Path dir;

    private final PrintStream console = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void capture() {
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restore() {
        System.setOut(console);
    }

    // Runs the program on a pad of the given model types; returns what it printed
    private String run(String devices, String padInput, String... commands) throws Exception {
        Files.writeString(dir.resolve("pad.txt"), padInput);
        System.setProperty("stpad.devices", devices);
        System.setProperty("stpad.input", dir.resolve("pad.txt").toString());
        System.setProperty("stpad.display", dir.resolve("pad.png").toString());
        // The commands are joined without a trailing newline, but readLine still returns the last
        // one before end of input ends the loop.
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)));
        // The buffer is shared, so each run returns only its own output.
        output.reset();
        UPadMain.main(new String[0]);
        return output.toString(StandardCharsets.UTF_8);
    }

    // What the signing server's stand-in decrypted
    private static JsonNode signatureData(String printed) throws Exception {
        // Takes the JSON after the first "signature data: " up to the line end. If nothing was
        // decrypted, index [1] throws and the test errors.
        return new ObjectMapper().readTree(printed.split("signature data: ")[1].split("\n")[0]);
    }

    private boolean dark(int x, int y, int width, int height) throws Exception {
        final BufferedImage display = ImageIO.read(dir.resolve("pad.png").toFile());
        for (int i = x; i < x + width; i++)
            for (int j = y; j < y + height; j++)
                if ((display.getRGB(i, j) & 0xff) < 128) return true;
        return false;
    }

    @Test
    void connectsThePad() throws Exception {
        final File library = new File(UPadBridge.UPAD_FOLDER_TEMP, "libSTPadJava.so");
        // The library is deleted first, so the assertion below proves it is unpacked again on
        // start.
        Files.deleteIfExists(library.toPath());
        assertTrue(run("11", "").endsWith("Pad LED: LED_OFF\nSignaturpad Melrobex bereit\n"));
        assertTrue(library.exists());
        // With no device model listed, main returns after the not-found line, so status is never
        // read.
        assertEquals("Kein Signaturpad gefunden\n", run("", "", "status"));
    }

    @Test
    void signsAndConfirmsOnAnOmega() throws Exception {
        final String printed = run("11", STROKES + "hotspot 2", SIGN);
        final JsonNode data = signatureData(printed);
        assertEquals("[{\"x\":[10,11],\"y\":[20,21],\"p\":[100,110],\"t\":[0,2]},"
                + "{\"x\":[30,31],\"y\":[40,41],\"p\":[120,130],\"t\":[6,8]}]", data.get("lines").toString());
        assertEquals("Kaufvertrag.pdf", data.get("dokumentname").asText());
        assertEquals("123456", data.get("transaktionsnummer").asText());
        assertEquals("Serial:SIM11", data.get("clientid").asText());
        // (?s) lets . span lines. The green LED must come right before the upload, and the yellow
        // LED must be the last output.
        assertTrue(printed.matches("(?s).*LED_GREEN\nsendSignatureData.*\nPad LED: LED_YELLOW\n"));
    }

    @Test
    void confirmFailsWithNoSamplesOrWhenTheEncryptionFails() throws Exception {
        final String failure = "errorNotification: " + UPadException.SIGNATURE_FAILURE_EX.getMessage();
        String printed = run("11", "hotspot 2", SIGN);
        assertTrue(printed.contains(failure) && !printed.contains("sendSignatureData"));
        // Spring resolves system properties ahead of @PropertySource files, so this replaces the
        // key from upad.properties for the next run only.
        System.setProperty("encryption.publicKey", "AAAA");
        try {
            printed = run("11", STROKES + "hotspot 2", SIGN);
        } finally {
            System.clearProperty("encryption.publicKey");
        }
        assertTrue(printed.contains(failure) && !printed.contains("sendSignatureData"));
    }

    @Test
    void retryDropsWhatWasSigned() throws Exception {
        // Button 0 discards the first stroke, and because the sample counter restarts, the sample
        // that is kept has t = 0.
        final String printed = run("11", "10 20 100\n0 0 0\nhotspot 0\n30 40 120\n0 0 0\nhotspot 2", SIGN);
        assertEquals("[{\"x\":[30],\"y\":[40],\"p\":[120],\"t\":[0]}]", signatureData(printed).get("lines").toString());
    }

    @Test
    void cancelTellsTheServerAndEndsCapture() throws Exception {
        // After button 1 the test expects no upload despite the later sample and button 2, and it
        // expects the pad to be free again.
        final String printed = run("11", "10 20 100\nhotspot 1\n11 21 110\nhotspot 2", SIGN, "status");
        assertTrue(printed.contains("cancelNotification\n") && !printed.contains("sendSignatureData"));
        assertTrue(printed.endsWith("Melrobex: verfügbar true, beschäftigt false\n"));
    }

    @Test
    void showsPairingCodeAndMessage() throws Exception {
        run("11", "", "code 1234");
        assertTrue(dark(250, 300, 150, 60));
        // In Java source "\\n" is a backslash followed by n, which UPadMain turns into a line
        // break, so A and B are checked in two 30-pixel bands.
        run("11", "", "message A\\nB");
        assertTrue(dark(300, 0, 40, 30) && dark(300, 30, 40, 30));
    }

    @Test
    void setsTheLed() throws Exception {
        assertTrue(run("11", "", "led green", "led off").endsWith("bereit\nPad LED: LED_GREEN\nPad LED: LED_OFF\n"));
    }

    @Test
    void reportsThePadPulledOut() throws Exception {
        assertTrue(run("11", "disconnect", SIGN, "status").contains("verfügbar false"));
        // The disconnect notice may come after main has returned, so the test polls up to 50 times
        // at 100 ms.
        for (int i = 0; i < 50 && !output.toString(StandardCharsets.UTF_8).contains("Signaturpad getrennt"); i++)
            Thread.sleep(100);
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("Signaturpad getrennt"));
    }

    @Test
    void stopTellsTheServerAndEnds() throws Exception {
        final String printed = run("11", "", "stop", "status");
        // stop makes main return, so the status command after it is never read.
        assertTrue(printed.contains("cancelNotification\nunpairmobile\n") && !printed.contains("verfügbar"));
    }

    @Test
    void signsOnSigmaAndDeltaAndRefusesAlpha() throws Exception {
        for (String model : new String[] { "1", "21" })
            assertEquals(2, signatureData(run(model, STROKES + "hotspot 2", SIGN)).get("lines").size());
        assertTrue(run("31", STROKES + "hotspot 2", SIGN).contains(UPadException.UNSUPPORTED_EX.getMessage()));
    }
}
