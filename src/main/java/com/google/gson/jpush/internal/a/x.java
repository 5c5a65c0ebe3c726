package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.k_2;

import java.sql.Time;

final class x implements am {
    @SuppressWarnings("unchecked") // the runtime check guarantees that 'T' is a java.sql.Time
    @Override public <T> al<T> a(k_2 gson, com.google.gson.jpush.a.a<T> typeToken) {
        return (typeToken.a() == Time.class) ? (al<T>) new w() : null;
    }
}
