package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.k_2;

import java.sql.Date;

final class v implements am {
    @SuppressWarnings("unchecked") // the runtime check guarantees that 'T' is a java.sql.Date
    @Override public <T> al<T> a(k_2 gson, com.google.gson.jpush.a.a<T> typeToken) {
        return (typeToken.a() == Date.class) ? (al<T>) new u() : null;
    }
}
