/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.callalio.xueyi.adapter;

class RecordAdapterAccess {
}
