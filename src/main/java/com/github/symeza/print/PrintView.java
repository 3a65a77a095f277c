package com.github.symeza.print;

public class PrintView {
}
