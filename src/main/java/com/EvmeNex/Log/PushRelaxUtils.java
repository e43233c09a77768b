/*
 * Stores strings and longs in the private SharedPreferences file "PushRelax". Every getInstance
 * call makes a new wrapper over that same file, so all instances see the same values.
 */
package com.EvmeNex.Log;

import android.content.Context;
import android.content.SharedPreferences;

public class PushRelaxUtils {
    private static final String SP_NAME = "PushRelax";
    private final SharedPreferences sp;

    private PushRelaxUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static PushRelaxUtils getInstance(Context context) {
        return new PushRelaxUtils(context);
    }

    /**
     * commit() writes synchronously and blocks the caller. Reading a key with the other type's
     * getter throws ClassCastException.
     */
    public void commit(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void commit(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public String getStringValueFromSp(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public long getLongValueFromSp(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}
