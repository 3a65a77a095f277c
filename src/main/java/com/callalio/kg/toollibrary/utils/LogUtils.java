package com.callalio.kg.toollibrary.utils;

public class LogUtils {
}
