package com.callalio.config;

/**
 * 配置枚举
 * 
 * <p>环境切换在这里</p>
 */
public enum Environment2 {

    /**演示环境*/
    Demo,
    /**调试（测试）环境*/
    Debug,
    /**正式环镜*/
    Realease
    
}
