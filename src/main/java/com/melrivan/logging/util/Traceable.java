/*
 * Declares debug and trace logging calls, plus debugger connection, each returning a chainable
 * Task.
 */
package com.melrivan.logging.util;

public interface Traceable {
    Task<Void> debug(Object message);
    Task<Boolean> connectDebugger();
    Task<Void> trace(Object message);
}
