/*
 * In "test" mode, unpacks the classes of each AAR on the test class path that is not also on the
 * main class path into the test classes folder. In main mode, unpacks every AAR's classes and
 * copies its res/ tree into WORK_DIR/<name>/res, passing XML through fix. It also collects each
 * AAR manifest's package, then makes one aapt run. In that run the app's resources and every
 * library res folder are -S inputs, and the collected packages go to --extra-packages so an R
 * class is generated for each library package as well.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by Maven at generate-sources: Maven puts no AAR on a class path, so this
 * unpacks each AAR's classes into the output folder, copies its resources (rewritten where
 * Debian's aapt v1 rejects newer syntax) and runs aapt once to make R and the resource APK.
 *
 * Usage: java Aars.java main  CP_FILE CLASSES_DIR WORK_DIR MANIFEST APP_RES R_DIR APK
 *        java Aars.java test  CP_FILE MAIN_CP_FILE TEST_CLASSES_DIR
 */
public class Aars {
  public static void main(String[] a) throws Exception {
    // Args here are a[1] test class path file, a[2] main class path file, a[3] test classes
    // folder; skipping AARs already on the main path keeps their classes out of the test output.
    if (a[0].equals("test")) {
      Set<String> main = new HashSet<>(read(a[2]));
      for (String aar : read(a[1])) if (!main.contains(aar)) unpackClasses(aar, Paths.get(a[3]));
      return;
    }
    Path classes = Paths.get(a[2]), work = Paths.get(a[3]);
    // The app's res (a[5]) is the first -S, and library folders are appended after it; aapt gives
    // earlier -S folders precedence on a clash, and --auto-add-overlay lets overlays add resources
    // the app lacks.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", a[4], "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", a[6], "-F", a[7], "-S", a[5]));
    List<String> packages = new ArrayList<>();
    Files.createDirectories(Paths.get(a[6]));
    Files.createDirectories(Paths.get(a[7]).getParent());
    for (String aar : read(a[1])) {
      unpackClasses(aar, classes);
      // For example "core-1.0.aar" gives the work folder "core-1.0"; two AARs with the same file
      // name would share one folder.
      String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
      Path res = work.resolve(name).resolve("res");
      try (ZipFile zip = new ZipFile(aar)) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          if (e.isDirectory()) continue;
          if (e.getName().equals("AndroidManifest.xml")) {
            // Only the first package="..." match counts; a manifest without one adds no package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
            if (m.find()) packages.add(m.group(1));
          } else if (e.getName().startsWith("res/")) {
            Path out = work.resolve(name).resolve(e.getName());
            Files.createDirectories(out.getParent());
            byte[] data = zip.getInputStream(e).readAllBytes();
            // Only .xml entries are rewritten; images and other files are copied byte for byte.
            if (e.getName().endsWith(".xml")) data = fix(new String(data, "UTF-8")).getBytes("UTF-8");
            Files.write(out, data);
          }
        }
      }
      // A library is passed to aapt only if it actually had res/ files.
      if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
    }
    cmd.add("--extra-packages");
    // LinkedHashSet drops duplicate packages while keeping first-seen order.
    cmd.add(String.join(":", new LinkedHashSet<>(packages)));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // Inherited IO puts aapt's messages in the Maven log; a nonzero exit fails the build.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
  }

  static String fix(String xml) {
    // For example <id name="x"/> becomes <item type="id" name="x"/>.
    xml = xml.replaceAll("<id name=(\"[^\"]*\")\\s*/>", "<item type=\"id\" name=$1/>");
    // Strips format from redeclared android: attributes, whether format comes after the name or
    // before it.
    xml = xml.replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
    // Turns every "@id/ reference into "@+id/ so aapt creates ids instead of rejecting ones not
    // yet declared.
    return xml.replace("\"@id/", "\"@+id/");
  }

  static void unpackClasses(String aar, Path dir) throws IOException {
    try (ZipFile zip = new ZipFile(aar)) {
      for (ZipEntry e : Collections.list(zip.entries())) {
        String n = e.getName();
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
              // Skipping the manifest stops each jar's MANIFEST.MF from overwriting the previous
              // one.
              if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF")) continue;
              Path out = dir.resolve(c.getName());
              Files.createDirectories(out.getParent());
              // Copies only the current entry; a class of the same name from a later jar replaces
              // the earlier one.
              Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
    }
  }

  static List<String> read(String file) throws IOException {
    String s = Files.readString(Paths.get(file)).trim();
    List<String> out = new ArrayList<>();
    // Splits on the platform path separator and keeps only .aar entries, e.g. "a.jar:b.aar" gives
    // [b.aar].
    for (String x : s.split(File.pathSeparator)) if (x.endsWith(".aar")) out.add(x);
    return out;
  }
}
