package com.renvoria.imageloader;

public class ImageLoader {
}
