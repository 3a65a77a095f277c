package com.callalio.kg.toollibrary;

/**
 * ToolLibrary根包类
 * 
 */
public final class LibraryInfo {

}
