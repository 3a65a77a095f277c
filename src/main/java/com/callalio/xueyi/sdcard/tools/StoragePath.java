/*
 * Pairs a storage root path with whether a write probe succeeded there.
 */
package com.callalio.xueyi.sdcard.tools;

public class StoragePath {
    public boolean writable;
    public String path;

    StoragePath(String path, boolean writable) {
        this.writable = writable;
        this.path = path;
    }
}
