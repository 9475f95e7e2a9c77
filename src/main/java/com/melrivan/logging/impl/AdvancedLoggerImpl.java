/*
 * Formats each entry with a colour code, a level, the logger name and the caller's class and
 * method, then stores and prints it through log. Entries stay in memory until saveTo writes the
 * whole list, so every save rewrites all entries logged so far. fatal ends the process after
 * logging. exception expands an exception into a header entry plus one entry per stack frame.
 */
package com.melrivan.logging.impl;

import com.melrivan.logging.Logger;
import com.melrivan.logging.util.Task;
import com.melrivan.logging.util.TimeFormatter;
import com.melrivan.logging.util.Traceable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entries are printed and kept for saveTo, and carry the logger name plus the calling class and
 * method.
 */
public class AdvancedLoggerImpl implements Logger, Traceable {

    /**
     * Fixed at construction and used as the name field of every entry except the stack-frame
     * entries, which use STACKTRACE.
     */
    private final String name;
    /**
     * Grows for the life of the instance, since nothing removes entries.
     */
    private final List<String> messages;

    public AdvancedLoggerImpl(String name) {
        this.name = name;
        this.messages = new ArrayList<>();
    }

    // Keeps the entry for saveTo, then prints the same text.
    private void log(String entry) {
        this.messages.add(entry);
        System.out.println(entry);
    }

    @Override
    public Task<Void> info(Object message) {
        // The Throwable is built here, so frame 0 is this method and frame 1 is its caller; for
        // example, a call from Main.run records Main and run. Building it inside log would add a
        // frame and record this class and info instead.
        log(TimeFormatter.compileAdvanced(
                "\033[0;32m",
                "info",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> info(Object[] messages) {
        // Arrays.toString renders the array as bracketed, comma-separated values, so an array of 1
        // and "a" becomes [1, a].
        log(TimeFormatter.compileAdvanced(
                "\033[0;32m",
                "info",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                Arrays.toString(messages)));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> warn(Object message) {
        log(TimeFormatter.compileAdvanced(
                "\033[0;33m",
                "warn",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> warn(Object[] messages) {
        log(TimeFormatter.compileAdvanced(
                "\033[0;33m",
                "warn",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                Arrays.toString(messages)));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> error(Object message) {
        log(TimeFormatter.compileAdvanced(
                "\033[0;31m",
                "error",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> error(Object[] messages) {
        log(TimeFormatter.compileAdvanced(
                "\033[0;31m",
                "error",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                Arrays.toString(messages)));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> fatal(Object message) {
        // The entry is printed and stored before the process exits, so it reaches the console. The
        // in-memory list is then discarded, so only entries written by an earlier saveTo survive
        // in a file.
        log(TimeFormatter.compileAdvanced(
                "\033[1;91m",
                "fatal",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                message.toString()));
        // The exit status is -1 here, while SimpleLoggerImpl exits with 1.
        System.exit(-1);
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> fatal(Object[] messages) {
        log(TimeFormatter.compileAdvanced(
                "\033[1;91m",
                "fatal",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                Arrays.toString(messages)));
        System.exit(-1);
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> exception(Exception exc) {
        // The header entry uses the exception's simple class name as its level. It falls back to a
        // fixed text when the exception has no message.
        log(TimeFormatter.compileAdvanced(
                "\033[1;91m",
                exc.getClass().getSimpleName(),
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                exc.getMessage() == null ? "No message found!" : exc.getMessage()));
        for (StackTraceElement stackTraceElement : exc.getStackTrace()) {
            log(TimeFormatter.compileAdvanced(
                    "\033[1;91m",
                    exc.getClass().getSimpleName(),
                    "STACKTRACE",
                    stackTraceElement.getClassName(),
                    stackTraceElement.getMethodName() + ":"+ stackTraceElement.getLineNumber(),
                    "["+stackTraceElement+"]"));
        }
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> saveTo(File file) {
        // FileWriter truncates an existing file, and a write failure joins the entries.
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(file))){
            for (String message : this.messages) {
                writer.write(message);
                writer.newLine();
            }
        }catch (IOException e){
            // Because exception is called from here, its header records this class and saveTo as
            // the caller, and the added entries appear in the next successful save.
            exception(e);
            return Task.FAILURE(null);
        }
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> debug(Object message) {
        log(TimeFormatter.compileAdvanced(
                "\033[0;36m",
                "debug",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Boolean> connectDebugger() {
        // Returns true and changes no state.
        return Task.SUCCESS(true);
    }

    @Override
    public Task<Void> trace(Object message) {
        log(TimeFormatter.compileAdvanced(
                "\033[0;34m",
                "trace",
                this.name,
                new Throwable().getStackTrace()[1].getClassName(),
                new Throwable().getStackTrace()[1].getMethodName(),
                message.toString()));
        return Task.SUCCESS(null);
    }
}
