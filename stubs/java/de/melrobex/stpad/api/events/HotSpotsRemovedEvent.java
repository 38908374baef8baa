// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api.events;

public class HotSpotsRemovedEvent {
}
