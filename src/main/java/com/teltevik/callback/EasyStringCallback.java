/*
 * A base callback that passes the body string through unchanged and leaves the start and finish
 * hooks empty.
 */
package com.teltevik.callback;

public abstract class EasyStringCallback implements EasyCallback<String> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public String convert(String response) {
        return response;
    }
}
