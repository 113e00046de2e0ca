/*
 * Holds three compile-time constants; because they are static final primitives, their values are
 * inlined into any code that reads them.
 */
package com.valnotor.island.config;

public class Publish {
    /**
     * 是否是正式发布
     */
    public static final boolean isPublish = true;
    /**
     * 是否加密
     */
    public static final int isEncrpty = 0;
    /**
     * 是否debug
     */
    public static final boolean isDebug = false;
}
