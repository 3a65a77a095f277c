package com.renvoria.imageloader.displayer;

/**
 * Marks that the album shows pictures in a view that scales them by matrix.
 */
public class MatrixBitmapDisplayer {
}
