/*
 * Builds colored console log lines. Each static method starts with the given color string, then
 * adds the current time in brackets, an upper-cased tag and the message.
 */
package com.melrivan.logging.util;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

// Every line ends with the ANSI reset sequence so the color does not leak into later output.
public final class TimeFormatter {

    private TimeFormatter() {}

    /**
     * The time uses the default locale's medium style, so its layout depends on the JVM locale.
     */
    public static String compileSimple(String color, String type, String message) {
        return color + "[" + LocalTime.now().format(DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM))
                + "] [" + type.toUpperCase() + "]: " + message + "\u001B[0m";
    }

    /**
     * The method and status code are joined by a slash, so "get" and 404 give [GET/404].
     */
    public static String compileRequest(String color, String method, int code, String message) {
        return color + "[" + LocalTime.now().format(DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM))
                + "] [" + method.toUpperCase() + "/" + code + "]: " + message + "\u001B[0m";
    }

    /**
     * Unlike the other two methods, this uses a fixed locale-independent pattern of day/month/year
     * and hours:minutes:seconds:milliseconds. The type is upper-cased but the thread, class and
     * method names are kept as given.
     */
    public static String compileAdvanced(String color, String type, String threadName, String className, String methodName, String message) {
        return color + "[" + DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss:SSS").format(LocalDateTime.now())
                + "] [" + type.toUpperCase() + "/" + threadName + "] [" + className + "/" + methodName + "]: " + message + "\u001B[0m";
    }
}
