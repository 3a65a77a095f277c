package com.callalio.xueyi.user;

public class UserInfoHelper {
}
