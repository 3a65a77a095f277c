/*
 * Pairs a storage root path with a flag that StorageScanner sets from its writability probe or
 * forces to true.
 */
package com.callalio.kg.toollibrary.log;

public class StorageVolume {

    public boolean isFallback = false;
    public String path;

    StorageVolume(String path, boolean isFallback) {
        this.isFallback = isFallback;
        this.path = path;
    }
}
