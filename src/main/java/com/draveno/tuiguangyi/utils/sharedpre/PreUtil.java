package com.draveno.tuiguangyi.utils.sharedpre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * shared共享配置
 */
public class PreUtil {
    /**
     * 现在所有的shared均存储于此共享配置文件
     */
    public final static String PREF_NAME = "config";

    /**
     * 存储int值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putInt(Context context, String key, int value) {
        // commit() writes to disk synchronously on the calling thread, and its success flag is
        // ignored.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * 获取Int
     *
     * @param context
     * @param key
     * @param def
     * @return
     */
    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(key, def);
    }

    /**
     * 存储String
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * 获取String
     *
     * @param context
     * @param key
     * @param def
     * @return
     */
    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * 存储Boolean
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * 获取Boolean
     *
     * @param context
     * @param key
     * @param def
     * @return
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    /**
     * 清除除IS_FIRST外的所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // IS_FIRST must be read before the clear and written back after it. If the key was absent,
        // it comes back as an empty string. A non-String value stored under this key makes
        // getString throw ClassCastException.
        String xxx = mPreferences.getString("IS_FIRST", "");
        mPreferences.edit().clear().commit();
        mPreferences.edit().putString("IS_FIRST", xxx).commit();//不清除是否加载引导页的数据
    }
}
