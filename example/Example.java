/*
 * Builds a simple logger, a request logger and a named advanced logger, logs a few entries through
 * each, then saves each logger's entries to its own file. Every call hands back something that
 * complete() finishes, and each saveTo comes after that logger's entries so they can end up in its
 * file.
 */
import com.melrivan.logging.LogFactory;
import com.melrivan.logging.Logger;

import java.io.File;

/**
 * Logs through each of the three loggers and saves their entries under target/.
 */
public class Example {

    public static void main(String[] args) {
        Logger simple = LogFactory.newSimple();
        simple.info("Service starting").complete();
        // An array message is printed as its elements in brackets, for example "[cache size, 0]".
        simple.warn(new Object[]{"cache size", 0}).complete();
        try {
            // Thrown and caught so that exception() gets a real stack trace, which it expands into
            // one extra line per frame.
            throw new IllegalStateException("Config file missing");
        } catch (IllegalStateException e) {
            simple.exception(e).complete();
        }
        simple.saveTo(new File("target/simple.log")).complete();

        // Request entries take an HTTP method and a status code besides the message.
        Logger.Request requests = LogFactory.newRequestLogger();
        requests.success("Served the index", "get", 200).complete();
        requests.clientError("No such page", "get", 404).complete();
        requests.saveTo(new File("target/requests.log")).complete();

        Logger advanced = LogFactory.newAdvanced("worker");
        advanced.info("Job queued").complete();
        advanced.error(new Object[]{"retry", 3}).complete();
        // The consumer given to complete runs only when the save succeeds, so the message is
        // missing if the directory cannot be written.
        advanced.saveTo(new File("target/advanced.log")).complete(saved -> System.out.println("Saved target/advanced.log"));
    }
}
