// Build step, run by Maven before compiling: unpacks the AARs, fixes the ids of R.java into the
// resources (public.xml), links the resources with aapt1 and swaps the attr and anim type ids back.
// Usage: java build/AarRes.java <project dir> <build dir> <framework-res.apk>
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarRes {
    /**
     * base is the project dir and target the build dir; main sets both before any other method
     * runs.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        Set<String> mainAars = new HashSet<>();
        // Main AARs go first. A test AAR whose file name is also a main AAR is skipped, so its
        // classes and res are unpacked once.
        for (String kind : new String[]{"aar", "aar-test"}) {
            Path dir = target.resolve(kind);
            if (!Files.isDirectory(dir)) continue;
            for (Path aar : list(dir)) {
                String name = aar.getFileName().toString();
                if (kind.equals("aar") ? !mainAars.add(name) : mainAars.contains(name)) continue;
                unpack(aar, target.resolve(kind.equals("aar") ? "classes" : "test-classes"), resDirs, packages);
            }
        }
        Path app = base.resolve("src/main/res");
        Path ids = target.resolve("res-ids");
        // The ids from R.java go into res-ids, which is passed to aapt as the first -S.
        writePublic(base.resolve("src/main/java/com/lorsaro/expert/R.java"), app, resDirs, ids.resolve("values"));
        Path gen = target.resolve("generated-sources/r");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[2], "-S", ids.toString(), "-S", app.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // The app's own package is left out of --extra-packages. Its generated R.java is deleted
        // after linking.
        packages.remove("com.lorsaro.expert");
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero aapt exit stops the build before anything is swapped.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The ids come from src/main/java/com/lorsaro/expert/R.java. A generated copy would be a
        // second class of the same name.
        Files.delete(gen.resolve("com/lorsaro/expert/R.java"));
        // public.xml held swapped ids, so the linked table and XML are swapped back to match
        // R.java.
        swapApk(target.resolve("resources.ap_"));
        try (var files = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                // The placeholder keeps the two replacements from undoing each other: 0x7f010005
                // becomes 0x7f030005, and 0x7f030005 becomes 0x7f010005.
                String s = Files.readString(f).replace("0x7f01", "0x7fXX").replace("0x7f03", "0x7f01").replace("0x7fXX", "0x7f03");
                Files.writeString(f, s);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // Sorted, so unpack order and the -S order are the same on every file system.
        try (var s = Files.list(dir)) { List<Path> l = new ArrayList<>(s.toList()); Collections.sort(l); return l; }
    }

    // Classes into the class folder, res (rewritten where aapt1 rejects the syntax) into target/aar-res.
    static void unpack(Path aar, Path classes, List<Path> resDirs, Set<String> packages) throws IOException {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path res = target.resolve("aar-res").resolve(name);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            // META-INF is skipped, so no jar's manifest or signature files land in
                            // the class folder.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path out = classes.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            // Copies only up to the end of the current jar entry.
                            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (n.startsWith("res/")) {
                    Path out = res.resolve(n);
                    Files.createDirectories(out.getParent());
                    byte[] b = zip.getInputStream(e).readAllBytes();
                    // Only .xml files are rewritten, read and written as UTF-8.
                    if (n.endsWith(".xml")) b = fixXml(n, new String(b, "UTF-8")).getBytes("UTF-8");
                    Files.write(out, b);
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                    // Only the first package attribute is taken. A manifest without one adds
                    // nothing.
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        // An AAR without res adds no -S dir.
        if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
    }

    static String fixXml(String name, String s) {
        // <id name="x"/> is declared as <item type="id" name="x"/>.
        s = s.replaceAll("<id name=", "<item type=\"id\" name=").replace("</id>", "</item>");
        // Drops format from android: attrs, whether it comes before or after name.
        s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                .replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
        // @id/ becomes @+id/, so an id referenced before its declaration is created. This also
        // applies to qualified dirs such as layout-land.
        if (name.startsWith("res/layout")) s = s.replace("\"@id/", "\"@+id/");
        return s;
    }

    // public.xml and ids.xml from R.java, for the resources that exist; attr and anim type ids swapped.
    static void writePublic(Path rJava, Path app, List<Path> libs, Path out) throws IOException {
        Map<String, Set<String>> have = new HashMap<>();
        List<Path> all = new ArrayList<>(libs);
        // The app res comes first, ahead of the AAR res dirs.
        all.add(0, app);
        Pattern val = Pattern.compile("<(string|color|dimen|style|attr|array|string-array|integer-array|bool|integer|plurals|item)\\b([^>]*)>");
        Pattern nameAttr = Pattern.compile("\\bname=\"([^\"]+)\"");
        Pattern typeAttr = Pattern.compile("\\btype=\"([^\"]+)\"");
        for (Path root : all) {
            if (!Files.isDirectory(root)) continue;
            for (Path dir : list(root)) {
                // Qualifiers are cut: drawable-hdpi counts as drawable.
                String type = dir.getFileName().toString().split("-")[0];
                for (Path f : list(dir)) {
                    String file = f.getFileName().toString();
                    if (!type.equals("values")) {
                        // Everything from the first dot is cut: ic_x.9.png gives ic_x.
                        have.computeIfAbsent(type.equals("mipmap") ? "mipmap" : type, k -> new HashSet<>()).add(file.replaceFirst("\\..*$", ""));
                        continue;
                    }
                    Matcher m = val.matcher(Files.readString(f));
                    while (m.find()) {
                        Matcher n = nameAttr.matcher(m.group(2));
                        // android: names belong to the framework and get no public entry.
                        if (!n.find() || n.group(1).startsWith("android:")) continue;
                        String t = m.group(1);
                        if (t.equals("item")) {
                            Matcher ty = typeAttr.matcher(m.group(2));
                            // An <item> without a type attribute is not counted.
                            if (!ty.find()) continue;
                            t = ty.group(1);
                        }
                        // string-array and integer-array are both of type array.
                        if (t.endsWith("-array")) t = "array";
                        have.computeIfAbsent(t, k -> new HashSet<>()).add(n.group(1));
                    }
                }
            }
        }
        StringBuilder pub = new StringBuilder("<resources>\n"), ids = new StringBuilder("<resources>\n");
        String cls = null;
        // Only decimal values match; hex literals in R.java are ignored.
        Pattern line = Pattern.compile("class (\\w+) \\{|int (\\w+) = (\\d+);");
        Matcher m = line.matcher(Files.readString(rJava));
        while (m.find()) {
            if (m.group(1) != null) { cls = m.group(1); continue; }
            // styleable fields are indexes, not resource ids.
            if (cls.equals("styleable")) continue;
            String name = m.group(2);
            long id = Long.parseLong(m.group(3));
            // Every id is declared in ids.xml and always gets a public entry.
            if (cls.equals("id")) ids.append("<item type=\"id\" name=\"").append(name).append("\"/>\n");
            else if (cls.equals("style")) {
                name = null;
                // R.java turns dots into underscores, so the dotted style name is found by
                // comparing. If several match, the last one wins.
                for (String s : have.getOrDefault("style", Set.of())) if (s.replace('.', '_').equals(m.group(2))) name = s;
                if (name == null) continue;
            } else if (!have.getOrDefault(cls, Set.of()).contains(name)) continue;
            pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", cls, name, swap((int) id)));
        }
        Files.createDirectories(out);
        Files.writeString(out.resolve("public.xml"), pub + "</resources>\n");
        Files.writeString(out.resolve("ids.xml"), ids + "</resources>\n");
    }

    static int swap(int id) {
        // Exchanges type 01 and type 03 of package 0x7f: 0x7f010002 gives 0x7f030002, and back.
        // Every other id stays as it is.
        int t = id >>> 16;
        return t == 0x7f01 ? (0x7f03 << 16) | (id & 0xffff) : t == 0x7f03 ? (0x7f01 << 16) | (id & 0xffff) : id;
    }

    static void swapApk(Path apk) throws IOException {
        Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) entries.put(e, zip.getInputStream(e).readAllBytes());
        }
        // Every entry is read into memory first, because the output overwrites the same file.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (Map.Entry<ZipEntry, byte[]> e : entries.entrySet()) {
                byte[] b = e.getValue();
                ByteBuffer buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getKey().getName().equals("resources.arsc")) swapTable(buf);
                else if (b.length > 8 && buf.getShort(0) == 0x0003) swapXml(buf);
                ZipEntry n = new ZipEntry(e.getKey().getName());
                n.setMethod(e.getKey().getMethod());
                // STORED entries need CRC and sizes before putNextEntry.
                if (n.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(b);
                    n.setCrc(crc.getValue());
                    n.setSize(b.length);
                    n.setCompressedSize(b.length);
                }
                out.putNextEntry(n);
                out.write(b);
                out.closeEntry();
            }
        }
    }

    static void swapInt(ByteBuffer b, int at) { b.putInt(at, swap(b.getInt(at))); }

    static void swapValue(ByteBuffer b, int at) {
        // Only reference and attribute value types (1, 2, 7, 8) hold a resource id in their data
        // word at +4.
        int type = b.get(at + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) swapInt(b, at + 4);
    }

    static void swapTable(ByteBuffer b) {
        // Walks the package chunks that follow the table header.
        for (int pkg = b.getShort(2); pkg < b.limit(); pkg += b.getInt(pkg + 4)) {
            if (b.getShort(pkg) != 0x0200) continue;
            // The type string offset sits after the 8-byte header, the 4-byte id and the 256-byte
            // name.
            int typeStrings = pkg + b.getInt(pkg + 268);
            int offsets = typeStrings + b.getShort(typeStrings + 2);
            int first = b.getInt(offsets);
            // Type names are indexed from type id 1, so offsets 0 and 8 are the names of types 1
            // and 3.
            b.putInt(offsets, b.getInt(offsets + 8));
            b.putInt(offsets + 8, first);
            for (int c = pkg + b.getShort(pkg + 2); c < pkg + b.getInt(pkg + 4); c += b.getInt(c + 4)) {
                short type = b.getShort(c);
                if (type != 0x0201 && type != 0x0202) continue;
                int id = b.get(c + 8);
                // Maps 1 to 3 and 3 to 1 in both type and typeSpec chunks. Only type chunks hold
                // values.
                if (id == 1 || id == 3) b.put(c + 8, (byte) (4 - id));
                if (type == 0x0202) continue;
                int count = b.getInt(c + 12), entries = c + b.getInt(c + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(c + b.getShort(c + 2) + 4 * i);
                    // -1 marks a missing entry for that index.
                    if (off == -1) continue;
                    int e = entries + off;
                    // When flag bit 1 is clear the entry holds one value. When it is set, the
                    // entry is a map with a parent id and n name/value pairs of 12 bytes.
                    if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + b.getShort(e)); continue; }
                    swapInt(b, e + 8);
                    int n = b.getInt(e + 12);
                    for (int k = 0, map = e + b.getShort(e); k < n; k++, map += 12) {
                        swapInt(b, map);
                        swapValue(b, map + 4);
                    }
                }
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
            short type = b.getShort(c);
            // The resource map lists the attribute ids of the names in the string pool.
            if (type == 0x0180) for (int i = c + 8; i < c + b.getInt(c + 4); i += 4) swapInt(b, i);
            if (type != 0x0102) continue;
            int ext = c + b.getShort(c + 2);
            // Attributes start at attributeStart. The typed value sits 12 bytes into each
            // attribute.
            int start = ext + b.getShort(ext + 8), size = b.getShort(ext + 10), count = b.getShort(ext + 12);
            for (int i = 0; i < count; i++) swapValue(b, start + i * size + 12);
        }
    }
}
