/*
 * Holds one shared Logger, created when the class loads.
 */
package fenvotro;

import java.util.logging.Logger;

public final class IoLogger {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
