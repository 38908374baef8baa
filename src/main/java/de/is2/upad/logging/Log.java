/*
 * A single Log4j 2 logger named upad, shared as the static Log.jlog.
 */
package de.is2.upad.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Log {

    public static final Logger jlog = LogManager.getLogger("upad");
}
