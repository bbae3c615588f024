package com.prilaren.vavcomposition.utils.file;

import java.io.File;
import java.util.Objects;

/**
 * Pairs a path with an origin code, and both fields take part in equality and hashing, so two
 * locations are equal only when path and origin both match. getAbsPath turns the pair into a
 * usable location and throws RuntimeException for any origin other than 0 or 1.
 */
public class FileLocation {
    public String path;
    public int fileFrom;

    public FileLocation(String path, int fileFrom) {
        this.path = path;
        this.fileFrom = fileFrom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileLocation that = (FileLocation) o;
        return fileFrom == that.fileFrom && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, fileFrom);
    }

    public String getFilename() {
        // Returns the last path segment; for an asset path such as a/b.mp4 that is b.mp4.
        return new File(path).getName();
    }

    public String getAbsPath() {
        // 1: bundled asset, 0: plain file path
        if (fileFrom == 1) {
            return "file:///android_asset/" + path;
        } else if (fileFrom == 0) {
            return path;
        }
        throw new RuntimeException("todo");
    }

    /**
     * Leaves path null and fileFrom at 0, so getAbsPath would return null until path is set.
     */
    public FileLocation() {
    }

    @Override
    public String toString() {
        return "FileLocation{" +
               "path='" + path + '\'' +
               ", fileFrom=" + fileFrom +
               '}';
    }
}
