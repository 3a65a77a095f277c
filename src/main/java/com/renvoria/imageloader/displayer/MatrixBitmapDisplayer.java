package com.renvoria.imageloader.displayer;

public class MatrixBitmapDisplayer {
}
