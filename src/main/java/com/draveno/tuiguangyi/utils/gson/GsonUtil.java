/*
 * Wraps one shared Gson instance behind a singleton: j2O parses JSON into a plain class, j2T
 * parses it into any Type, such as a generic list type, and o2J serializes an object to JSON.
 */
package com.draveno.tuiguangyi.utils.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;

public class GsonUtil {
    private final static GsonUtil gsonUtils = new GsonUtil();
    private final static Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return gsonUtils;
    }

    /**
     * 将Gson的json字符串转换成指定的Bean类
     * @param json
     * @param <T>
     * @return
     */
    public <T> T j2O(String json, Class<T> cls) throws JSONException {
        T t = gson.fromJson(json, cls);
        return t;
    }

    public <T> T j2T(String json, Type type) throws Exception {
        T t = gson.fromJson(json, type);
        return t;
    }

    public String o2J(Object object){
        return gson.toJson(object);
    }
}
