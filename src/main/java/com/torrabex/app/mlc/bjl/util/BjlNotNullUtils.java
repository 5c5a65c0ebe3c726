/*
 * Null checks that throw NullPointerException, with or without a message.
 */
package com.torrabex.app.mlc.bjl.util;

import java.util.Objects;

/**
 * 非空工具类
 */
public class BjlNotNullUtils {
    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
