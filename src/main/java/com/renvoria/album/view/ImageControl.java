package com.renvoria.album.view;

public class ImageControl {
}
