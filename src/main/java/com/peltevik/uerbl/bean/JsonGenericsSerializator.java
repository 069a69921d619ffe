/*
 * Parses each response string with one shared Gson instance, which maps JSON keys to the fields of
 * the requested class.
 */
package com.peltevik.uerbl.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.IGenericsSerializator;

/**
 * Turns a JSON answer into the bean that a GenericsCallback asks for.
 */
public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
