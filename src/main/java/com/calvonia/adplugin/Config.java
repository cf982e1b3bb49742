/*
 * Holds shared int constants for log levels, call types and sync types.
 */
package com.calvonia.adplugin;

public class Config {

    /**
     * LogUtil prints a message only when the configured level is at or below the message's level.
     * DEBUG (1) lets everything through and NONE (5) silences all four log methods.
     */
    public static final int LOG_LEVEL_INFO = 2; 
    public static final int LOG_LEVEL_DEBUG = 1; 
    public static final int LOG_LEVEL_WARNING = 3; 
    public static final int LOG_LEVEL_ERROR = 4; 
    public static final int LOG_LEVEL_NONE = 5; 

    public static final int CALLTYPE_NOT_DEFINED = 1;
    public static final int CALLTYPE_CALLBYCOCOS2DX = 2; // 使用Cocos2dx调用
    public static final int CALLTYPE_CALLBYUNITY = 3;    // 使用Unity3D调用
    public static final int CALLTYPE_CALLBYJS = 4;   // 使用JS接口调用

    public static final int SYNC_TYPE_FACEBOOK = 1;
    public static final int SYNC_TYPE_GAMECENTER = 2;
    public static final int SYNC_TYPE_GOOGLE = 3;    
}
