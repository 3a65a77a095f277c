package com.github.symeza.print;

public class PrintDrawableBuilder {
}
