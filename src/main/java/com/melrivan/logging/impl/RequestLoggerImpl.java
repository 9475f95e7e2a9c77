/*
 * Records request outcomes. Each method formats the message with a colour code, the method string
 * and the response code, adds the result to an in-memory list and prints the same text. saveTo
 * writes the list to a file, and since entries are never removed, every save rewrites all entries
 * logged so far. The response code is not checked against the method called, so success with 404
 * is recorded as given.
 */
package com.melrivan.logging.impl;

import com.melrivan.logging.LogFactory;
import com.melrivan.logging.Logger;
import com.melrivan.logging.util.Task;
import com.melrivan.logging.util.TimeFormatter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestLoggerImpl implements Logger.Request {

    private final List<String> messages = new ArrayList<>();

    @Override
    public Task<Void> info(Object message, String method, int responseCode) {
        // compileRequest runs twice per call, once for the stored entry and once for the printed
        // one, so a change to the colour or arguments must be made in both calls.
        messages.add(TimeFormatter.compileRequest(
                "\033[0;35m",
                method,
                responseCode,
                message.toString()));
        System.out.println(TimeFormatter.compileRequest(
                "\033[0;35m",
                method,
                responseCode,
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> success(Object message, String method, int responseCode) {
        messages.add(TimeFormatter.compileRequest(
                "\033[0;32m",
                method,
                responseCode,
                message.toString()));
        System.out.println(TimeFormatter.compileRequest(
                "\033[0;32m",
                method,
                responseCode,
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> redirect(Object message, String method, int responseCode) {
        // redirect uses the yellow code (0;33), the same code the other loggers use for warn.
        messages.add(TimeFormatter.compileRequest(
                "\033[0;33m",
                method,
                responseCode,
                message.toString()));
        System.out.println(TimeFormatter.compileRequest(
                "\033[0;33m",
                method,
                responseCode,
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> clientError(Object message, String method, int responseCode) {
        messages.add(TimeFormatter.compileRequest(
                "\033[0;31m",
                method,
                responseCode,
                message.toString()));
        System.out.println(TimeFormatter.compileRequest(
                "\033[0;31m",
                method,
                responseCode,
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> serverError(Object message, String method, int responseCode) {
        // clientError and serverError share the red code, so in a saved file the two differ only
        // by their response code and method.
        messages.add(TimeFormatter.compileRequest(
                "\033[0;31m",
                method,
                responseCode,
                message.toString()));
        System.out.println(TimeFormatter.compileRequest(
                "\033[0;31m",
                method,
                responseCode,
                message.toString()));
        return Task.SUCCESS(null);
    }

    @Override
    public Task<Void> saveTo(File file) {
        // FileWriter replaces any existing file content, and entries are written exactly as
        // formatted, one a line.
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(file))){
            for (String message : this.messages) {
                writer.write(message);
                writer.newLine();
            }
        } catch (IOException e) {
            // The failure is reported through a fresh simple logger, so it prints to the console
            // but never joins this logger's entries, unlike the other loggers' saveTo.
            LogFactory.newSimple().exception(e);
            return Task.FAILURE(null);
        }
        return Task.SUCCESS(null);
    }
}
