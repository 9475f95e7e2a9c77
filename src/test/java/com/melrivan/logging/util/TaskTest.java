/*
 * Checks Task's rules: print, println and map act at once on the held value without completing the
 * task, and map leaves that value as it was. After complete, every further call throws
 * TaskException. complete with one consumer runs it only for a success, complete with two runs the
 * one matching the outcome, and both still return the value.
 */
package com.melrivan.logging.util;

import com.melrivan.logging.ConsoleTest;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TaskTest extends ConsoleTest {

    @Test
    void printAndMapRunWithoutCompleting() {
        List<String> seen = new ArrayList<>();
        Task<String> task = Task.SUCCESS("v").print().println().map(seen::add);
        // print then println give the value twice and one line separator.
        assertEquals("vv" + System.lineSeparator(), output());
        assertEquals(List.of("v"), seen);
        assertEquals("v", task.complete());
    }

    @Test
    void anyCallAfterCompleteThrows() {
        Task<String> task = Task.SUCCESS("v");
        task.complete();
        // Completing twice is refused, as are print and complete with a consumer.
        assertThrows(Task.TaskException.class, task::complete);
        assertThrows(Task.TaskException.class, task::print);
        assertThrows(Task.TaskException.class, () -> task.complete(v -> { }));
    }

    @Test
    void completeRunsTheConsumerThatMatches() {
        List<String> seen = new ArrayList<>();
        assertEquals("ok", Task.SUCCESS("ok").complete(v -> seen.add("success " + v)));
        // A failure skips the lone success consumer yet still returns its value.
        assertEquals("no", Task.FAILURE("no").complete(v -> seen.add("success " + v)));
        Task.SUCCESS("ok").complete(v -> seen.add("success " + v), v -> seen.add("failure " + v));
        Task.FAILURE("no").complete(v -> seen.add("success " + v), v -> seen.add("failure " + v));
        assertEquals(List.of("success ok", "success ok", "failure no"), seen);
    }
}
