/*
 * Makes DexFile list the classes of the ARouter routes package by walking every class-path root
 * that holds that package, whether a directory or a jar. Every DexFile gives the same list,
 * whichever file it was opened on.
 */
package com.xmbranch.magnify.host;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric there is no dex file: DexFile's natives are no-ops and entries() throws a
 * NullPointerException, so ARouter (which scans the APK's dex for com.alibaba.android.arouter.routes.*)
 * finds no routes. This shadow answers entries() with the classes of that package found on the
 * class path (directories and jars). Named in src/test/resources/robolectric.properties (shadows=).
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    static final String PACKAGE = "com.alibaba.android.arouter.routes";

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classesIn(PACKAGE));
    }

    /**
     * The TreeSet sorts the names and keeps only one copy of a class that appears under several
     * roots.
     */
    static Set<String> classesIn(String pkg) {
        String dir = pkg.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            // getResources gives one URL for each class-path root that contains the package
            // directory.
            Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        // Files.walk also goes into subfolders, so a file root/sub/A.class becomes
                        // pkg.sub.A; cutting 6 characters removes ".class".
                        files.map(root::relativize).map(Path::toString)
                            .filter(n -> n.endsWith(".class"))
                            .forEach(n -> names.add(pkg + "." + n.substring(0, n.length() - 6).replace(File.separatorChar, '.')));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    // With caching off, getJarFile returns a JarFile of its own, so closing it in
                    // the try cannot close a cached copy that other code shares.
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        // Jar entry names always use '/', and directory entries end in '/', so the
                        // .class filter skips them.
                        jar.stream().map(e -> e.getName())
                            .filter(n -> n.startsWith(dir + "/") && n.endsWith(".class"))
                            .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
                    }
                }
            }
        } catch (IOException e) {
            // entries() cannot throw checked exceptions, so I/O and URI errors are rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}
