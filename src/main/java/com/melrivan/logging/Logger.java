/*
 * Declares the logging calls the console loggers share: level methods take either one object or an
 * array, and saveTo writes the collected entries to a file. Every call reports its outcome as a
 * Task.
 */
package com.melrivan.logging;

import com.melrivan.logging.util.Task;

import java.io.File;

public interface Logger {

    Task<Void> info(Object message);

    Task<Void> info(Object[] message);

    Task<Void> warn(Object message);

    Task<Void> warn(Object[] message);

    Task<Void> error(Object message);

    Task<Void> error(Object[] message);

    Task<Void> fatal(Object message);

    Task<Void> fatal(Object[] message);

    Task<Void> exception(Exception exc);

    Task<Void> saveTo(File file);

    /**
     * Request logging is a separate contract in which each entry carries a method string and a
     * response code instead of a level.
     */
    interface Request {

        Task<Void> info(Object message, String method, int responseCode);

        Task<Void> success(Object message, String method, int responseCode);

        Task<Void> redirect(Object message, String method, int responseCode);

        Task<Void> clientError(Object message, String method, int responseCode);

        Task<Void> serverError(Object message, String method, int responseCode);

        Task<Void> saveTo(File file);
    }
}
