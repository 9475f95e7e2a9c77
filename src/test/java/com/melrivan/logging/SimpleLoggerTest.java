/*
 * Checks the simple logger: coloured lines tagged only with the level, fatal exiting with status
 * 1, and exceptions printed as a message line followed by one bracketed line per stack frame under
 * the same tag. Unlike the request logger, saveTo keeps its own failure entry and overwrites
 * earlier file content.
 */
package com.melrivan.logging;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SimpleLoggerTest extends ConsoleTest {

    @Test
    void levelsPrintColouredTimedEntries() {
        Logger logger = LogFactory.newSimple();
        logger.info("started").complete();
        logger.warn(new Object[]{"a", 1}).complete();
        logger.error("failed").complete();
        assertLinesMatch(List.of(
                "\033\\[0;32m\\[.+] \\[INFO]: started\033\\[0m",
                "\033\\[0;33m\\[.+] \\[WARN]: \\[a, 1]\033\\[0m",
                "\033\\[0;31m\\[.+] \\[ERROR]: failed\033\\[0m"), lines());
    }

    @Test
    void fatalPrintsThenExitsWithOne() throws Exception {
        // Unlike the advanced logger, no caller appears before the message.
        assertTrue(fatal("simple", 1).contains("] [FATAL]: down"));
    }

    @Test
    void exceptionPrintsHeaderThenOneLineForEachFrame() {
        Logger logger = LogFactory.newSimple();
        RuntimeException withMessage = new RuntimeException("boom");
        logger.exception(withMessage).complete();
        logger.exception(new IllegalStateException()).complete();
        List<String> lines = lines();
        int frames = withMessage.getStackTrace().length;
        assertTrue(lines.get(0).endsWith("] [RUNTIMEEXCEPTION]: boom\033[0m"));
        assertTrue(lines.get(1).contains("] [RUNTIMEEXCEPTION]: [ " + withMessage.getStackTrace()[0] + " ]"));
        // Without a message the header prints "null", where the advanced logger prints "No message
        // found!".
        assertTrue(lines.get(frames + 1).endsWith("] [ILLEGALSTATEEXCEPTION]: null\033[0m"));
        assertTrue(lines.get(frames + 2).contains("] [ILLEGALSTATEEXCEPTION]: [ "));
        // Both exceptions are created in this method, so each adds a header plus the same number
        // of frame lines.
        assertEquals(2 * frames + 2, lines.size());
    }

    @Test
    void saveToReplacesFileAndKeepsWriteFailure(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("simple.log"), "old\n");
        Logger logger = LogFactory.newSimple();
        logger.info("one");
        logger.warn("two");
        logger.saveTo(dir.resolve("missing/simple.log").toFile()).complete();
        // The failed save is logged at once, as the third line after "one" and "two".
        assertTrue(lines().get(2).contains("] [FILENOTFOUNDEXCEPTION]: "));
        logger.saveTo(file.toFile()).complete();
        // The file holds all three printed lines, the failure included, and no longer holds "old".
        assertEquals(untimed(lines()), untimed(Files.readAllLines(file)));
    }
}
