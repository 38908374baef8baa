// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.enums;

public enum SampleRate {
    HZ_280(280), HZ_500(500);

    // samples a second
    public final int hz;

    SampleRate(int hz) {
        this.hz = hz;
    }
}
