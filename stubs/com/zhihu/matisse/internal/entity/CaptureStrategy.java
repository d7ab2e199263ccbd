package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's capture settings: whether captures are public and the FileProvider
 * authority they would be written through.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
