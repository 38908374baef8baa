/*
 * Checks the stroke-splitting rule on raw events and the native byte layout of one sample record.
 */
package de.is2.upad.melrobex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.jna.Memory;
import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.melrobex.STPad.driver.signature.SIGPAD_SIGDATA_V1;
import de.melrobex.stpad.api.events.SignDataAddedEvent;

import java.util.List;

import org.junit.jupiter.api.Test;

class RulesTest {

    /**
     * Only x and pressure are set here; y and timestamp stay 0, and no assertion reads them.
     */
    private static SignDataAddedEvent sample(int x, int p) {
        final SIGPAD_SIGDATA_V1 data = new SIGPAD_SIGDATA_V1();
        data.x = (short) x;
        data.p = (short) p;
        return new SignDataAddedEvent(data);
    }

    @Test
    void strokesEndWhereThePenIsLifted() {
        // With x values 1 to 7 and pressures 0,5,0,0,6,7,0, the leading pen-up and the doubled
        // pen-up make no stroke, which leaves x [2] and [5,6].
        final JSONSignatureLine[] lines = new DataTransformSignotect(List.of(sample(1, 0), sample(2, 5), sample(3, 0),
                sample(4, 0), sample(5, 6), sample(6, 7), sample(7, 0))).getLines();
        assertEquals(2, lines.length);
        assertEquals(List.of(2), lines[0].getX());
        assertEquals(List.of(5, 6), lines[1].getX());
        assertEquals(0, new DataTransformSignotect(List.of()).getLines().length);
    }

    @Test
    void sampleRecordIsPacked() {
        final Memory record = new Memory(10);
        record.setShort(0, (short) 1);
        record.setShort(2, (short) 2);
        record.setShort(4, (short) 3);
        // 70000 does not fit in 16 bits, so it shows that the timestamp is read as a full 32-bit
        // int.
        record.setInt(6, 70000);
        final SIGPAD_SIGDATA_V1 data = new SIGPAD_SIGDATA_V1();
        // A size of 10 bytes means there is no padding before the int at offset 6. With natural
        // alignment it would start at 8 and the size would be 12.
        assertEquals(10, data.size());
        data.useMemory(record);
        data.read();
        assertEquals("SIGPAD_SIGDATA_V1 [x=1, y=2, p=3, timestamp=70000]", data.toString());
    }
}
