/*
 * Immutable pair of a remote name and a local path, fixed at construction and read through
 * getters.
 */
package com.selnotix.erzjzps.feedback;

/**
 * An image to upload: its remote name and its local path.
 */
public class PicInfo {
    private String name;
    private String path;

    public PicInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
