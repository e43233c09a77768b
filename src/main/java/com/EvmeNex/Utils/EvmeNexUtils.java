/*
 * Provides debug logging and looks up resources by name; getInstance builds a new wrapper on every
 * call.
 */
package com.EvmeNex.Utils;

import android.content.Context;
import android.util.Log;

import com.EvmeNex.BigHead2.Egame.qq.BuildConfig;

public class EvmeNexUtils {
    private final Context mContext;

    private EvmeNexUtils(Context context) {
        this.mContext = context;
    }

    public static EvmeNexUtils getInstance(Context context) {
        return new EvmeNexUtils(context);
    }

    // 调试日志，只在 DEBUG 版本输出
    public static void Debug_e(String tag, String msg) {
        // Logs at error level, which is the level Start filters on when it prints tags that start
        // with ---.
        if (BuildConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }

    /**
     * 根据资源名和类型得到资源ID，找不到时为 0
     */
    public int getResources(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
