package com.melrivan.logging;

/**
 * Calls fatal on the logger named by its argument, "simple" or "advanced".
 */
public final class FatalMain {

    public static void main(String[] args) {
        Logger logger = args[0].equals("advanced") ? LogFactory.newAdvanced("svc") : LogFactory.newSimple();
        logger.fatal("down");
    }
}
