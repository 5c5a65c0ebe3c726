/*
 * Request holding a token, whose action code is set by the caller through setAction rather than a
 * constructor; the token stays null until setToken is called.
 */
package com.torrabex.app.mlc.remote.request;

public class SendRanking extends Send {

    private String token;

    @Override
    public int getAction() {
        return action;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void setAction(int action) {
        this.action = action;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
