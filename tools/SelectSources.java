import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Run with the JDK's source launcher: java tools/SelectSources.java LEFT_OUT OUT_DIR SRC_ROOT...
 * Copies every .kt and .java file under each SRC_ROOT to OUT_DIR (same relative path), except the
 * files that LEFT_OUT lists (one path a line, relative to src/main/java; '#' starts a comment).
 * kotlin-maven-plugin has no excludes, so the build compiles this copy.
 */
public class SelectSources {
  public static void main(String[] a) throws IOException {
    Set<String> leftOut = new HashSet<>();
    for (String line : Files.readAllLines(Paths.get(a[0]))) {
      String p = line.replaceAll("#.*", "").trim();
      if (!p.isEmpty()) leftOut.add(p);
    }
    Path out = Paths.get(a[1]);
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    int copied = 0;
    for (int i = 2; i < a.length; i++) {
      Path root = Paths.get(a[i]);
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) {
        files = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java")).collect(Collectors.toList());
      }
      for (Path f : files) {
        String rel = root.relativize(f).toString().replace('\\', '/');
        if (i == 2 && leftOut.contains(rel)) continue;
        Path t = out.resolve(i == 2 ? rel : "stubs/" + rel);
        Files.createDirectories(t.getParent());
        Files.copy(f, t);
        copied++;
      }
    }
    System.out.println("SelectSources: " + copied + " files, " + leftOut.size() + " left out");
  }
}
