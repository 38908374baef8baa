// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A picture of the display's size in the pad's memory.
 */
public class ImageMemory {

    final BufferedImage image;

    ImageMemory(SigPadDevice pad) {
        image = new BufferedImage(pad.displayWidth(), pad.displayHeight(), BufferedImage.TYPE_INT_RGB);
        draw(null, 0, 0);
    }

    // Draws the picture at x, y; null erases all to white
    void draw(BufferedImage picture, int x, int y) {
        final Graphics2D g = image.createGraphics();
        if (picture == null) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        } else {
            g.drawImage(picture, x, y, null);
        }
        g.dispose();
    }

    public static ImageMemory requestBackgroundBuffer(SigPadApi api) {
        return api.background;
    }

    // What the display shows
    public static ImageMemory requestForegroundBuffer(SigPadApi api) {
        return api.foreground;
    }

    public static ImageMemory requestPermanentStore(SigPadApi api) {
        return new ImageMemory(api.getPad());
    }
}
