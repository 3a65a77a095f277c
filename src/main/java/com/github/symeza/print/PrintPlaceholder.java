/*
 * Declares an empty package-private class with no members.
 */
package com.github.symeza.print;

class PrintPlaceholder {}
