package com.renvoria.imageloader;

public class ImageSizeUtil {
}
