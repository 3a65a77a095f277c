package com.callalio.kg.toollibrary.log;

public class FileUtils {
}
