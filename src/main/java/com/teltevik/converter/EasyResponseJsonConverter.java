/*
 * Parses JSON with Gson into the type argument of the superclass. It therefore needs a subclass
 * with a concrete T, because a direct instance fails the cast.
 */
package com.teltevik.converter;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public class EasyResponseJsonConverter<T> implements EasyResponseConverter<T> {
    @Override
    public T convert(String response) {
        return new Gson().fromJson(response,((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }
}
