/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): a.a, a type with its raw class. */
package com.google.gson.jpush.a;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a<T> {
	private final Type type;
	private final Class<? super T> rawType;

	@SuppressWarnings("unchecked")
	private a(Type type) {
		this.type = type;
		this.rawType = (Class<? super T>) rawType(type);
	}

	public static a<?> a(Type type) {
		return new a<Object>(type);
	}

	public final Class<? super T> a() {
		return rawType;
	}

	private static Class<?> rawType(Type type) {
		if (type instanceof Class<?>) return (Class<?>) type;
		if (type instanceof ParameterizedType) return rawType(((ParameterizedType) type).getRawType());
		if (type instanceof GenericArrayType) {
			return java.lang.reflect.Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
		}
		return Object.class;
	}

	@Override
	public String toString() {
		return type.getTypeName();
	}
}
