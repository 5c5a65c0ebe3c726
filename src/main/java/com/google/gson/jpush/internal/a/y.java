/*
 * Forwards reads to the delegate b unchanged and picks the writer for each value. If a value is
 * non-null and the declared type c is a Class or a TypeVariable, its runtime class is looked up
 * through a_4.a. If that class equals c, no lookup happens and b writes. The looked-up adapter is
 * used unless it is an s while b is not. For example, a declared Number holding an Integer is
 * written with the adapter a_4 returns for Integer.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.b.d_2;
import com.google.gson.jpush.k_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class y<T> extends al<T> {
    private final k_2 a_4;
    private final al<T> b;
    private final Type c;

    y(k_2 gson, al<T> delegate, Type runtimeType) {
        this.a_4 = gson;
        this.b = delegate;
        this.c = runtimeType;
    }

    @Override
    public T a(com.google.gson.jpush.b.a in) {
        return b.a(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void a(d_2 out, T value) throws IOException {
        // Use the adapter for the runtime type, unless it is an 's' adapter
        // while the adapter for the declared type is not.
        al chosen = b;
        Type type = c;
        if (value != null
                && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            type = value.getClass();
        }
        if (type != c) {
            chosen = a_4.a(com.google.gson.jpush.a.a.a(type));
            if (chosen instanceof s) {
                if (!(b instanceof s)) {
                    chosen = b;
                }
            }
        }
        chosen.a(out, value);
    }
}
