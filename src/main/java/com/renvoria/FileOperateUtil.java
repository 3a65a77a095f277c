package com.renvoria;

public class FileOperateUtil {
}
