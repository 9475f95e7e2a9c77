package com.melrivan.logging;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Swaps System.out for a buffer around each test and restores it afterwards.
 */
public abstract class ConsoleTest {

    private final PrintStream original = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void swapOut() {
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void restoreOut() {
        System.setOut(original);
    }

    protected String output() {
        return out.toString();
    }

    protected List<String> lines() {
        return output().lines().toList();
    }

    /**
     * The simple and request loggers format an entry once to keep and once to print, so the two
     * copies can straddle a second; this drops the time to compare them.
     */
    protected static List<String> untimed(List<String> lines) {
        return lines.stream().map(line -> line.replaceFirst("\\[[^]]*]", "")).toList();
    }

    /**
     * fatal ends the JVM, so FatalMain runs it in a child JVM; checks the exit status and returns
     * what the child printed.
     */
    protected static String fatal(String logger, int status) throws Exception {
        Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), FatalMain.class.getName(), logger)
                .redirectErrorStream(true).start();
        String output = new String(child.getInputStream().readAllBytes());
        assertEquals(status, child.waitFor(), output);
        return output;
    }
}
