/*
 * Splits a captured sample list into strokes on demand; the list is kept as given and read afresh
 * on every getLines call.
 */
package de.is2.upad.melrobex;

import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.melrobex.STPad.driver.signature.SIGPAD_SIGDATA_V1;
import de.melrobex.stpad.api.events.SignDataAddedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the pad's samples into strokes. A sample with pressure 0 means the pen is up: it ends the
 * current stroke and belongs to none.
 */
public class DataTransformSignotect {

    private final List<SignDataAddedEvent> samples;

    public DataTransformSignotect(List<SignDataAddedEvent> samples) {
        this.samples = samples;
    }

    public JSONSignatureLine[] getLines() {
        final List<JSONSignatureLine> lines = new ArrayList<>();
        // A null line means the pen is up, so a leading pen-up or several pen-ups in a row create
        // no empty stroke. For example, pressures 0,5,0,0,6,7,0 give two strokes, [5] and [6,7].
        JSONSignatureLine line = null;
        for (SignDataAddedEvent event : samples) {
            final SIGPAD_SIGDATA_V1 sample = event.getData();
            if (sample.p == 0) {
                line = null;
            } else {
                if (line == null) {
                    line = new JSONSignatureLine();
                    lines.add(line);
                }
                line.addPoint(sample.x, sample.y, sample.p, sample.timestamp);
            }
        }
        // Empty input gives an empty array, never null.
        return lines.toArray(new JSONSignatureLine[0]);
    }
}
