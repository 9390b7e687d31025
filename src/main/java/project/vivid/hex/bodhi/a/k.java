/*
 * Runs a shell command and picks one line of what it printed to standard output.
 */
package project.vivid.hex.bodhi.a;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class k {

    /**
     * Runs command in sh and returns the given line of its standard output (0 is the first), or "" when there is none.
     */
    public static String a(String command, int line) throws Exception {
        Process process = new ProcessBuilder("sh", "-c", command).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            // All output is read to the end of the stream before waitFor, and the exit status is
            // never checked.
            List<String> lines = reader.lines().toList();
            process.waitFor();
            return line < lines.size() ? lines.get(line) : "";
        }
    }
}
