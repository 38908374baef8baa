// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api;

import java.awt.Rectangle;

public class SigPadRectangle extends Rectangle {

    public SigPadRectangle(int x, int y, int width, int height, SigPadApi api) {
        super(x, y, width, height);
    }
}
