package com.melrivan.logging;

import org.junit.jupiter.api.Test;

import java.util.List;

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
        assertTrue(fatal("simple", 1).contains("] [FATAL]: down"));
    }
}
