package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Matisse's media types (Matisse is not served for AndroidX): the image types.
 */
public enum MimeType {
    /**
     * Matisse also has video types; ofImage still gives the same five image types here.
     */
    JPEG, PNG, GIF, BMP, WEBP;

    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }
}
