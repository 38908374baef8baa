/*
 * Console driver that builds a Spring context over the de.is2.upad package, takes the Melrobex
 * bridge bean, connects the pad and then reads one command per line until end of input or stop. A
 * sign command first loads the signing request JSON into the shared StatusKeeper bean and then
 * starts capture. A UPadException or IOException is printed and the loop carries on; any other
 * exception ends main.
 */
package de.is2.upad;

import com.fasterxml.jackson.databind.ObjectMapper;
import de.is2.upad.iface.UPadBridge;
import de.is2.upad.iface.UPadException;
import de.is2.upad.insigncom.StatusKeeper;
import de.is2.upad.melrobex.UPadBridgeMelrobex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts UPad with the Melrobex bridge, connects the pad and then carries out the commands read
 * from standard input, one a line; they stand in for what the signing server asks of the bridge.
 */
public class UPadMain {

    private static final String COMMANDS = "Befehle: sign FILE | code CODE | message TEXT | clear | cancel"
            + " | led green | led off | status | stop";

    public static void main(String[] args) throws Exception {
        // The folder must exist before the bridge is initialised; mkdirs does nothing when it is
        // already there.
        UPadBridge.UPAD_FOLDER_TEMP.mkdirs();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("de.is2.upad")) {
            final UPadBridgeMelrobex bridge = context.getBean(UPadBridgeMelrobex.class);
            bridge.setDisconnectListerner(() -> System.out.println("Signaturpad getrennt"));
            bridge.init();
            // initDevice runs only when findDevice reports a pad; otherwise main returns before it
            // reads any command, so all later input is ignored.
            if (!bridge.findDevice()) {
                System.out.println("Kein Signaturpad gefunden");
                return;
            }
            bridge.initDevice();
            System.out.println("Signaturpad " + bridge.getVendorName() + " bereit");

            final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                // The line is split only once, so "message A B" gives command message and argument
                // "A B". An empty line gives command "" and falls through to the usage text.
                final String[] words = line.trim().split(" ", 2);
                final String argument = words.length > 1 ? words[1] : "";
                try {
                    switch (words[0]) {
                        case "sign" -> {
                            // readerForUpdating writes the file's keys into the existing singleton
                            // through its setters, so keys missing from the file keep their values
                            // from an earlier sign. A missing file or an unknown key raises an
                            // IOException subtype, which the catch below prints.
                            new ObjectMapper().readerForUpdating(context.getBean(StatusKeeper.class))
                                    .readValue(new File(argument));
                            bridge.startSign();
                        }
                        case "code" -> bridge.showCode(argument);
                        // Turns the two characters backslash and n into a line break, so a
                        // multi-line message fits on one input line.
                        case "message" -> bridge.showMessage(argument.replace("\\n", "\n"));
                        case "clear" -> bridge.clearDisplay();
                        case "cancel" -> bridge.cancelSign();
                        case "led" -> {
                            if (argument.equals("green")) bridge.setLED_Green();
                            else if (argument.equals("off")) bridge.setLED_OFF();
                            else System.out.println(COMMANDS);
                        }
                        case "status" -> System.out.println(bridge.getVendorName() + ": verfügbar " + bridge.isAvailable()
                                + ", beschäftigt " + bridge.isBusy());
                        case "stop" -> {
                            bridge.stop();
                            // Leaving here closes the context through try-with-resources; end of
                            // input closes it too, without bridge.stop.
                            return;
                        }
                        default -> System.out.println(COMMANDS);
                    }
                } catch (UPadException | IOException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }
}
