/*
 * Rewrites android.support class names inside compiled .class files to their AndroidX names by
 * changing only Utf8 constant pool entries and copying every other byte through as it is. main
 * walks the directory given as the first argument, skips files whose bytes never contain the
 * package prefix, and passes the rest to rewrite, which parses the pool and runs each Utf8 string
 * through map. main and map share the static root and unmapped fields: root must be set before map
 * runs, and names map cannot translate collect in unmapped for the closing warning. A file is
 * written back only when some string changed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A tiny Jetifier: rewrites android.support.* class references in compiled classes to AndroidX,
 * by editing the constant pool only. Old AARs (com.alibaba:arouter-api:1.5.2, SmartRefreshLayout 2.0.5)
 * reference android.support classes; Gradle's Jetifier rewrites them, plain Maven does not.
 * Usage: java Jetify.java <classes-dir>
 */
public class Jetify {
    /**
     * Renames keyed by outer class name in internal slash form; nested classes follow their outer
     * class, so only outer names appear here.
     */
    static final Map<String, String> CLASSES = Map.ofEntries(
        Map.entry("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
        Map.entry("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
        Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
        Map.entry("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
        Map.entry("android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"),
        Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
        Map.entry("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
        Map.entry("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
        Map.entry("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
        Map.entry("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
        Map.entry("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
        Map.entry("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
        Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
        Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
        Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
        Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
        Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"));
    /**
     * Prefix renames, tried only when CLASSES has no entry; the part after the prefix is kept, so
     * android/support/annotation/NonNull becomes androidx/annotation/NonNull.
     */
    static final Map<String, String> PACKAGES = Map.of(
        "android/support/annotation/", "androidx/annotation/");
    /**
     * Matches slash-separated names only; the character class stops at descriptor punctuation such
     * as ';', '<', '(' or '.', so a match never runs into the rest of a signature.
     */
    static final Pattern NAME = Pattern.compile("android/support/[A-Za-z0-9_/$]+");
    /**
     * A sorted set, so the warning lists each name once and in a stable order.
     */
    static final TreeSet<String> unmapped = new TreeSet<>();
    static Path root;

    public static void main(String[] args) throws IOException {
        root = Paths.get(args[0]);
        // The prefix is plain ASCII, so its UTF-8 bytes equal the modified UTF-8 that class files
        // use for these names, and indexOf can find it in the raw bytes.
        byte[] needle = "android/support/".getBytes(StandardCharsets.UTF_8);
        int rewritten = 0;
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) {
            // The list is collected and the walk stream closed before any file is rewritten.
            files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path p : files) {
            byte[] b = Files.readAllBytes(p);
            if (indexOf(b, needle) < 0) continue;
            byte[] out = rewrite(b, p);
            // rewrite returns null when every match was kept as it was, so such files are neither
            // written nor counted.
            if (out != null) { Files.write(p, out); rewritten++; }
        }
        System.out.println("Jetify: rewrote " + rewritten + " class files under " + root);
        if (!unmapped.isEmpty()) System.out.println("Jetify: WARNING no AndroidX name for " + unmapped);
    }

    /**
     * Example: Landroid/support/v4/app/Fragment$SavedState; matches up to the ';', splits into
     * outer android/support/v4/app/Fragment and rest $SavedState, and comes out as
     * Landroidx/fragment/app/Fragment$SavedState;.
     */
    static String map(String s) {
        Matcher m = NAME.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group();
            int dollar = name.indexOf('$');
            String outer = dollar < 0 ? name : name.substring(0, dollar);
            String rest = dollar < 0 ? "" : name.substring(dollar);
            String to = CLASSES.get(outer);
            if (to == null) {
                for (Map.Entry<String, String> e : PACKAGES.entrySet()) {
                    if (outer.startsWith(e.getKey())) to = e.getValue() + outer.substring(e.getKey().length());
                }
            }
            if (to == null) {  // androidx.core itself ships a few android.support.v4 classes: leave those
                // The kept name is reported only when no class file of that name exists under
                // root; the recorded text includes any $ suffix.
                if (!Files.exists(root.resolve(outer + ".class"))) unmapped.add(name);
                to = outer;
            }
            // quoteReplacement is required because appendReplacement would otherwise read the '$'
            // in nested class names as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(to + rest));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static byte[] rewrite(byte[] b, Path p) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        // Initial capacity only; the buffer grows when rewritten names are longer.
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());              // magic
        out.writeShort(in.readUnsignedShort());  // minor
        out.writeShort(in.readUnsignedShort());  // major
        // The stored count is one more than the number of entries and slot 0 is unused, which is
        // why the loop starts at 1.
        int n = in.readUnsignedShort();
        out.writeShort(n);
        boolean changed = false;
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the same length-prefixed modified UTF-8 as class files,
                // so the length prefix is recomputed for the new string.
                case 1: { String s = in.readUTF(); String r = map(s); changed |= !r.equals(s); out.writeUTF(r); break; }
                case 3: case 4: out.writeInt(in.readInt()); break;
                // Long and double constants take two pool slots, so the index skips the next one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries each hold one two-byte
                // index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // Field, method and interface method refs, NameAndType, Dynamic and InvokeDynamic
                // each hold four bytes.
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // MethodHandle holds a one-byte kind followed by a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // With an unknown tag the entry length is unknown, so parsing stops rather than
                // copying misaligned bytes.
                default: throw new IOException("unknown constant pool tag " + tag + " in " + p);
            }
        }
        // The entry count is written unchanged and no entry is added or removed, so every later
        // index still names the same entry even though byte offsets move.
        in.transferTo(out);  // the rest refers to the pool by index only
        return changed ? bo.toByteArray() : null;
    }

    /**
     * Byte-by-byte search returning the first offset of needle in hay, or -1; an empty needle
     * matches at 0.
     */
    static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
