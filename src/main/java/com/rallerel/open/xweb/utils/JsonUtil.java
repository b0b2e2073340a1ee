/*
 * Turns a JSON string into an object of a caller-given type, such as a generic list type, through
 * one shared Gson and JsonParser.
 */
package com.rallerel.open.xweb.utils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Json 解析相关
 */
public class JsonUtil {

    public static final Gson GSON = new Gson();
    public static final JsonParser PARSER = new JsonParser();

    //返回泛型对象
    public static <T> T jsonStringToGenericObject(String jsonString, @NonNull Type type) {
        if (jsonString == null) return null;
        T result;
        try {
            JsonElement jsonElement = PARSER.parse(jsonString);
            result = GSON.fromJson(jsonElement, type);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
