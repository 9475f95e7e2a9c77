/*
 * Creates the three logger kinds. Each call returns a new instance with its own empty entry list,
 * so one instance's saveTo never sees another's entries.
 */
package com.melrivan.logging;

import com.melrivan.logging.impl.AdvancedLoggerImpl;
import com.melrivan.logging.impl.RequestLoggerImpl;
import com.melrivan.logging.impl.SimpleLoggerImpl;

public final class LogFactory {

    private LogFactory() { }

    public static Logger newSimple() {
        return new SimpleLoggerImpl();
    }

    public static Logger.Request newRequestLogger() {
        return new RequestLoggerImpl();
    }

    public static Logger newAdvanced(String name) {
        return new AdvancedLoggerImpl(name);
    }

    public static Logger newAdvanced() {
        // Uses the name of the thread that calls this factory, not the name of whichever thread
        // later logs through the logger.
        return new AdvancedLoggerImpl(Thread.currentThread().getName());
    }
}
