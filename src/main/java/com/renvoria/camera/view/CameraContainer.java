package com.renvoria.camera.view;

public class CameraContainer {
}
