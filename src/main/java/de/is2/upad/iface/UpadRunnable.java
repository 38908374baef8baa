package de.is2.upad.iface;

/**
 * Runs when the pad is disconnected.
 */
public interface UpadRunnable extends Runnable {
}
