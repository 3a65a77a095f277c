/*
 * Declares an empty public final class with no members.
 */
package com.github.symeza.print;

public final class PrintNamespace {}
