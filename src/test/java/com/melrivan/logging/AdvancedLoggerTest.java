/*
 * Checks what the advanced logger prints: colour code, timestamp, level and logger name, calling
 * class and method, message, then reset code. It also covers the stack-trace expansion of
 * exceptions, the exit status of fatal in a child JVM, and saveTo writing every printed line to
 * the file. Output is read back through lines() from the buffer that ConsoleTest puts in place of
 * System.out.
 */
package com.melrivan.logging;

import com.melrivan.logging.util.Traceable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AdvancedLoggerTest extends ConsoleTest {

    /**
     * Matches a bracketed stamp of two digits, two digits and a four-digit year, then hours,
     * minutes and seconds and three-digit milliseconds, each separated by colons.
     */
    private static final String TIME = "\\[\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d:\\d{3}] ";
    /**
     * The caller part is this class name, a slash, then the test method's name.
     */
    private static final String CALLER = "com.melrivan.logging.AdvancedLoggerTest/";

    @Test
    void levelsPrintDatedEntryWithNameAndCaller() {
        Logger logger = LogFactory.newAdvanced("svc");
        logger.info("started").complete();
        logger.warn(new Object[]{"a", 1}).complete();
        logger.error("failed").complete();
        // With no name given, the thread's name takes the name's place.
        LogFactory.newAdvanced().info(new Object[]{"b"}).complete();
        String caller = "\\[" + CALLER + "levelsPrintDatedEntryWithNameAndCaller]: ";
        // assertLinesMatch reads each expected line as a regular expression, hence the escaped
        // brackets; codes 32, 33 and 31 mark info, warn and error.
        assertLinesMatch(List.of(
                "\033\\[0;32m" + TIME + "\\[INFO/svc] " + caller + "started\033\\[0m",
                "\033\\[0;33m" + TIME + "\\[WARN/svc] " + caller + "\\[a, 1]\033\\[0m",
                "\033\\[0;31m" + TIME + "\\[ERROR/svc] " + caller + "failed\033\\[0m",
                "\033\\[0;32m" + TIME + "\\[INFO/" + Thread.currentThread().getName() + "] " + caller + "\\[b]\033\\[0m"),
                lines());
    }

    @Test
    void debugAndTracePrintEntryWithCaller() {
        // debug and trace are on Traceable, so the logger must be cast to reach them.
        Traceable logger = (Traceable) LogFactory.newAdvanced("svc");
        logger.debug("probe").complete();
        logger.trace("step").complete();
        String caller = "\\[" + CALLER + "debugAndTracePrintEntryWithCaller]: ";
        assertLinesMatch(List.of(
                "\033\\[0;36m" + TIME + "\\[DEBUG/svc] " + caller + "probe\033\\[0m",
                "\033\\[0;34m" + TIME + "\\[TRACE/svc] " + caller + "step\033\\[0m"),
                lines());
    }

    @Test
    void fatalPrintsThenExitsWithMinusOne() throws Exception {
        // fatal exits with -1, which the parent sees as 255 once the status is cut to eight bits;
        // the caller shown is FatalMain's main.
        assertTrue(fatal("advanced", 255).contains("] [FATAL/svc] [com.melrivan.logging.FatalMain/main]: down"));
    }

    @Test
    void exceptionPrintsHeaderThenStackTraceLines() {
        Logger logger = LogFactory.newAdvanced("svc");
        RuntimeException withMessage = new RuntimeException("boom");
        logger.exception(withMessage).complete();
        logger.exception(new IllegalStateException()).complete();
        List<String> lines = lines();
        // After the header, each frame gets its own line tagged STACKTRACE, showing class, method
        // and line number, then the frame itself.
        StackTraceElement frame = withMessage.getStackTrace()[0];
        int frames = withMessage.getStackTrace().length;
        assertTrue(lines.get(0).endsWith("] [RUNTIMEEXCEPTION/svc] [" + CALLER + "exceptionPrintsHeaderThenStackTraceLines]: boom\033[0m"));
        assertTrue(lines.get(1).endsWith("] [RUNTIMEEXCEPTION/STACKTRACE] [" + frame.getClassName() + "/"
                + frame.getMethodName() + ":" + frame.getLineNumber() + "]: [" + frame + "]\033[0m"));
        // The first exception takes a header plus frames lines, so the second header sits at
        // frames + 1; a missing message prints as "No message found!".
        assertTrue(lines.get(frames + 1).endsWith("] [ILLEGALSTATEEXCEPTION/svc] [" + CALLER + "exceptionPrintsHeaderThenStackTraceLines]: No message found!\033[0m"));
        // Both exceptions are made in this same method, so their traces have equal length.
        assertEquals(2 * frames + 2, lines.size());
    }

    @Test
    void saveToWritesEveryPrintedEntryAndLogsFailure(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("advanced.log"), "old\n");
        Logger logger = LogFactory.newAdvanced("svc");
        logger.info("one");
        logger.warn("two");
        logger.saveTo(dir.resolve("missing/advanced.log").toFile()).complete();
        logger.saveTo(file.toFile()).complete();
        List<String> lines = lines();
        assertTrue(lines.get(0).contains("[" + CALLER + "saveToWritesEveryPrintedEntryAndLogsFailure]: one"));
        assertTrue(lines.get(2).contains("] [FILENOTFOUNDEXCEPTION/svc] "));
        // The file equals the console exactly, failure entry included and "old" gone, with no need
        // to strip timestamps.
        assertEquals(lines, Files.readAllLines(file));
    }
}
