/*
 * Search request that fixes its action code and copies the stored token when built. The key is
 * URL-encoded as it is stored, so getKey hands back the encoded form.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

import java.net.URLEncoder;

public class SendSearch extends Send {

    private String count;
    private String index;
    private String key;
    private String token;
    private int type;

    public SendSearch() {
        this.action = 4118;
        this.token = LocalStore.getToken();
    }

    public String getCount() {
        return this.count;
    }

    public String getIndex() {
        return this.index;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Reads LocalStore on every call and does not consult the token field, so it reports the token
     * stored at call time.
     */
    public String getToken() {
        return LocalStore.getToken();
    }

    public int getType() {
        return this.type;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Uses the default-charset form of URLEncoder.encode, so "a b&c" is stored as "a+b%26c". A
     * null key throws NullPointerException, and a key that is already encoded is encoded a second
     * time.
     */
    public void setKey(String key) {
        this.key = URLEncoder.encode(key);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

}
