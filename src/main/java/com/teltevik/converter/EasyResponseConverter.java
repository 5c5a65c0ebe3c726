/*
 * Contract for turning a response body string into a value of type T.
 */
package com.teltevik.converter;

public interface EasyResponseConverter<T> {
    T convert(String response);
}
