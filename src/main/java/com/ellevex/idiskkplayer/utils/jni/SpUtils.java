/*
 * Wraps the app's private "UStorage" SharedPreferences file in typed get and put calls.
 */
package com.ellevex.idiskkplayer.utils.jni;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private SharedPreferences mSp;
    /**
     * A single editor is created in the constructor and reused for every put.
     */
    private SharedPreferences.Editor mEditor;

    public SpUtils(Context con) {
        mSp = con.getSharedPreferences("UStorage",
                Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }



    public boolean getBoolean(String key, boolean defValue) {
        // Returns defValue when the key is missing. It throws ClassCastException if the key was
        // stored with another type.
        return mSp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, so each put blocks until the value is
        // saved.
        mEditor.commit();
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }
}
