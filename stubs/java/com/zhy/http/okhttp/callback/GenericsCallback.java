/*
 * Stand-in for okhttputils' GenericsCallback (see OkHttpUtils): the body becomes the type argument
 * of the anonymous subclass through the given serializator.
 */
package com.zhy.http.okhttp.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    private final IGenericsSerializator serializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // A type argument such as List<Item> reaches the serializator as its raw class List, while
        // okhttputils casts it straight to Class and fails.
        Class<T> entityClass = (Class<T>) (type instanceof ParameterizedType
                ? ((ParameterizedType) type).getRawType() : type);
        if (entityClass == String.class) {
            return (T) body;
        }
        return serializator.transform(body, entityClass);
    }
}
