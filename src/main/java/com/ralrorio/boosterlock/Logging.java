/*
 * Holds one shared SLF4J logger, named after this class.
 */
package com.ralrorio.boosterlock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Logging {
    public static final Logger LOGGER = LoggerFactory.getLogger(Logging.class);

    private Logging() {
    }
}
