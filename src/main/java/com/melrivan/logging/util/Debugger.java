/*
 * Declares an empty public class in the logging utility package.
 */
package com.melrivan.logging.util;

public class Debugger {
}
