package com.googlecode.tesseract.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for tess-two's TessBaseAPI, whose Java API loads Android-only native libraries. It keeps
 * the members the app calls and does the recognition by handing
 * the picture to Debian's tesseract program with the language data under the app's data path.
 */
public class TessBaseAPI {
    public static final class PageSegMode {
        public static final int PSM_AUTO = 3;
    }

    private String dataPath;
    private String language;
    private int pageSegMode = PageSegMode.PSM_AUTO;
    private Bitmap image;

    /** dataPath holds tessdata/&lt;language&gt;.traineddata */
    public boolean init(String dataPath, String language) {
        this.dataPath = dataPath;
        this.language = language;
        // Only checks that the traineddata file exists and loads nothing, unlike tess-two's init,
        // which throws IllegalArgumentException when the path has no tessdata folder.
        return new File(dataPath, "tessdata/" + language + ".traineddata").isFile();
    }

    public void setPageSegMode(int mode) {
        pageSegMode = mode;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** The recognised text, or null when nothing could be read */
    public String getUTF8Text() {
        if (image == null) {
            return null;
        }
        File picture = null;
        try {
            picture = File.createTempFile("ocr", ".pgm");
            writeGrayMap(image, picture);
            Process process = new ProcessBuilder("tesseract", picture.getPath(), "stdout",
                    "--tessdata-dir", new File(dataPath, "tessdata").getPath(),
                    "-l", language, "--psm", String.valueOf(pageSegMode))
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String text = readAll(process.getInputStream());
            return process.waitFor() == 0 ? text.trim() : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            if (picture != null) {
                picture.delete();
            }
        }
    }

    public void end() {
        // Only drops the picture, so the object stays usable, unlike tess-two's end, which frees
        // the native engine for good.
        image = null;
    }

    /** Writes the bitmap as a binary PGM, transparent parts over white. */
    private static void writeGrayMap(Bitmap bitmap, File file) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            for (int pixel : pixels) {
                int alpha = Color.alpha(pixel);
                int luma = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                out.write((luma * alpha + 255 * (255 - alpha)) / 255);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
