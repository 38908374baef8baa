// Stand-in for the pad's vendor SDK, which cannot be had here (see README).
package de.melrobex.stpad.api.events;

import de.melrobex.stpad.api.exceptions.SigPadException;

public interface DisconnectListener {

    void disconnect();

    void handleError(SigPadException exception);
}
