/*
 * Keeps a list of formatted entries, each holding a colour code, a level and the message text, and
 * prints each entry as it is stored. saveTo writes the whole list one entry a line, replacing any
 * existing file content. fatal logs and then ends the process with status 1. exception expands an
 * exception into a header plus one entry per stack frame.
 */
package com.melrivan.logging.impl;

import com.melrivan.logging.Logger;
import com.melrivan.logging.util.Task;
import com.melrivan.logging.util.TimeFormatter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleLoggerImpl implements Logger{

    /**
     * Grows with every call and is never cleared, and saveTo writes it in logging order.
     */
    private final List<String> messages;

    public SimpleLoggerImpl() {
        this.messages = new ArrayList<>();
    }

    @Override
    public Task<Void> info(Object message) {
        // Unlike the advanced logger's entries, these carry no caller or logger name, only the
        // colour, level and text.
        this.messages.add(TimeFormatter.compileSimple(
                "\033[0;32m",
                "info",
                message.toString()));

        System.out.println(TimeFormatter.compileSimple(
                "\033[0;32m",
                "info",
                message.toString()));

        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> info(Object[] messages) {
        this.messages.add(TimeFormatter.compileSimple(
            "\033[0;32m",
            "info",
            Arrays.toString(messages)));

        System.out.println(TimeFormatter.compileSimple(
                "\033[0;32m",
                "info",
                Arrays.toString(messages)));

        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> warn(Object message) {
        this.messages.add(TimeFormatter.compileSimple(
                "\033[0;33m",
                "warn",
                message.toString()));

        System.out.println(TimeFormatter.compileSimple(
            "\033[0;33m",
            "warn",
                message.toString()));

        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> warn(Object[] messages) {
        this.messages.add(TimeFormatter.compileSimple(
            "\033[0;33m",
            "warn",
            Arrays.toString(messages)));

        System.out.println(TimeFormatter.compileSimple(
            "\033[0;33m",
            "warn",
            Arrays.toString(messages)));

        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> error(Object message) {
        this.messages.add(TimeFormatter.compileSimple(
            "\033[0;31m",
            "error",
            message.toString()));

        System.out.println(TimeFormatter.compileSimple(
            "\033[0;31m",
            "error",
            message.toString()));

        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> error(Object[] messages) {
        this.messages.add(TimeFormatter.compileSimple(
            "\033[0;31m",
            "error",
                Arrays.toString(messages)));

        System.out.println(TimeFormatter.compileSimple(
            "\033[0;31m",
            "error",
                Arrays.toString(messages)));

        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> fatal(Object message) {
        // fatal reuses the error colour (0;31), so on the console the two differ only by their
        // level text.
        this.messages.add(TimeFormatter.compileSimple(
            "\033[0;31m",
            "fatal",
            message.toString()));

        System.out.println(TimeFormatter.compileSimple(
            "\033[0;31m",
            "fatal",
            message.toString()));

        // The process exits with status 1 right after the entry is printed, so stored entries are
        // lost unless an earlier saveTo wrote them.
        System.exit(1);

        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> fatal(Object[] messages) {
        this.messages.add(TimeFormatter.compileSimple(
            "\033[0;31m",
            "fatal",
                Arrays.toString(messages)));

        System.out.println(TimeFormatter.compileSimple(
            "\033[0;31m",
            "fatal",
                Arrays.toString(messages)));

        System.exit(1);

        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> exception(Exception exc) {
        int longestLen = String.valueOf(exc.getMessage()).length();
        for (StackTraceElement stackTraceElement : exc.getStackTrace()) {
            if(stackTraceElement.toString().length() > longestLen){longestLen = stackTraceElement.toString().length();}
        }
        // The header is printed before it is stored, the reverse of the level methods. Its level
        // is the uppercased simple class name on a bold white-on-red code, so IOException gives
        // IOEXCEPTION.
        System.out.println(TimeFormatter.compileSimple(
                "\033[1;97m\033[41m",
                exc.getClass().getSimpleName().toUpperCase(),
                exc.getMessage()));
        this.messages.add(TimeFormatter.compileSimple(
                "\033[1;97m\033[41m",
                exc.getClass().getSimpleName().toUpperCase(),
                exc.getMessage()));
        // Each frame entry keeps the class name in its original case and wraps the frame text in
        // brackets with spaces, for example [ Main.run(Main.java:42) ]. An empty stack trace
        // leaves only the header.
        for (StackTraceElement stackTraceElement : exc.getStackTrace()) {
            System.out.println(TimeFormatter.compileSimple(
                    "\033[1;97m\033[41m",
                    exc.getClass().getSimpleName(),
                    "[ "+stackTraceElement.toString() + " ]"));
            this.messages.add(TimeFormatter.compileSimple(
                    "\033[1;97m\033[41m",
                    exc.getClass().getSimpleName(),
                    "[ "+stackTraceElement.toString() + " ]"));
        }
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> saveTo(File file) {
        // FileWriter opens the file for overwrite, so earlier content is replaced even when the
        // list is empty.
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(file))){
            for (String message : this.messages) {
                writer.write(message);
                writer.newLine();
            }
        }catch (IOException e){
            // The failure's header and frame entries are added to this list, so the next
            // successful save writes them too.
            exception(e);
            return Task.FAILURE(null);
        }
        return Task.SUCCESS(null);
    }
}
