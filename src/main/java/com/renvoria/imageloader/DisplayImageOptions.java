package com.renvoria.imageloader;

public class DisplayImageOptions {
}
