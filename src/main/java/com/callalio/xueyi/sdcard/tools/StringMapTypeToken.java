package com.callalio.xueyi.sdcard.tools;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

//class used as a token to get a map of strings
final class StringMapTypeToken extends TypeToken<Map<String, String>> {

}
