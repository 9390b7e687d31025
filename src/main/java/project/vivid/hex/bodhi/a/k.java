package project.vivid.hex.bodhi.a;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class k {

    /**
     * Runs str in sh and returns line i of its standard output (0 is the first), or "" when there is none.
     */
    public static String a(String str, int i) throws Exception {
        Process process = new ProcessBuilder("sh", "-c", str).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            List<String> lines = reader.lines().toList();
            process.waitFor();
            return i < lines.size() ? lines.get(i) : "";
        }
    }
}
