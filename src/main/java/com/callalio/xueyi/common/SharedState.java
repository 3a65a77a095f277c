package com.callalio.xueyi.common;

public class SharedState {
}
