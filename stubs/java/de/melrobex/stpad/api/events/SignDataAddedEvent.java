// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api.events;

import de.melrobex.STPad.driver.signature.SIGPAD_SIGDATA_V1;

// One pen sample
public class SignDataAddedEvent {

    private final SIGPAD_SIGDATA_V1 data;

    public SignDataAddedEvent(SIGPAD_SIGDATA_V1 data) {
        this.data = data;
    }

    public SIGPAD_SIGDATA_V1 getData() {
        return data;
    }
}
