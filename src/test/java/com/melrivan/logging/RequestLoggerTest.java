/*
 * Checks the request logger's line format: colour, timestamp, the upper-cased HTTP method with the
 * status code, then the message. It also checks that a failed saveTo prints an error line that
 * later saves leave out of the file.
 */
package com.melrivan.logging;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RequestLoggerTest extends ConsoleTest {

    @Test
    void kindsPrintLabelInTheirColour() {
        Logger.Request logger = LogFactory.newRequestLogger();
        logger.info("listing", "get", 100).complete();
        logger.success("served", "get", 200).complete();
        logger.redirect("moved", "post", 302).complete();
        logger.clientError("missing", "get", 404).complete();
        logger.serverError("broken", "put", 500).complete();
        // Informational entries are magenta (35), success is green and redirects are yellow, while
        // client and server errors share red.
        assertLinesMatch(List.of(
                "\033\\[0;35m\\[.+] \\[GET/100]: listing\033\\[0m",
                "\033\\[0;32m\\[.+] \\[GET/200]: served\033\\[0m",
                "\033\\[0;33m\\[.+] \\[POST/302]: moved\033\\[0m",
                "\033\\[0;31m\\[.+] \\[GET/404]: missing\033\\[0m",
                "\033\\[0;31m\\[.+] \\[PUT/500]: broken\033\\[0m"), lines());
    }

    @Test
    void saveToWritesEntriesAndPrintsFailureApart(@TempDir Path dir) throws Exception {
        Logger.Request logger = LogFactory.newRequestLogger();
        logger.success("served", "get", 200);
        logger.clientError("missing", "get", 404);
        // The failure line carries only the exception name, with no method or status.
        logger.saveTo(dir.resolve("missing/requests.log").toFile()).complete();
        assertTrue(output().contains("] [FILENOTFOUNDEXCEPTION]: "));
        File file = dir.resolve("requests.log").toFile();
        logger.saveTo(file).complete();
        // Only the first two printed lines are compared, since the failure line is printed but not
        // kept; timestamps are dropped with untimed.
        assertEquals(untimed(lines().subList(0, 2)), untimed(Files.readAllLines(file.toPath())));
    }
}
