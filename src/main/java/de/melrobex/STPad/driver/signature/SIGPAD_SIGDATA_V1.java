/*
 * Maps one signature sample as a JNA Structure whose 16-bit fields x, y and p and 32-bit timestamp
 * follow in getFieldOrder's order.
 */
package de.melrobex.STPad.driver.signature;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SIGPAD_SIGDATA_V1 extends Structure
{
  public short x;
  public short y;
  public short p;
  public int timestamp;

  // Ohne Alignment (gepackte Struktur)
  public SIGPAD_SIGDATA_V1()
  {
    // Alignment type 1 is JNA's no-alignment mode, so the fields take 2+2+2+4 = 10 bytes with no
    // padding.
    super(null, 1);
  }

  public void useMemory(Pointer pointer)
  {
    // This public override lets a caller lay the structure over memory at a native pointer.
    super.useMemory(pointer);
  }

  public final String toString()
  {
    return "SIGPAD_SIGDATA_V1 [x=" + this.x + ", y=" + this.y + ", p=" + this.p + ", timestamp=" + this.timestamp + "]";
  }

  protected List<String> getFieldOrder()
  {
    return Arrays.asList("x", "y", "p", "timestamp");
  }
}
