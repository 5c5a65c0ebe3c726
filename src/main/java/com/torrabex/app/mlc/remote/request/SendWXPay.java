/*
 * Payment order request that holds the order number, pay type, total fee and month values, all as
 * strings. It has no token field, and the constructor sets only the action code.
 */
package com.torrabex.app.mlc.remote.request;

public class SendWXPay extends Send {

    private String month;
    private String orderno;
    private String paytype;
    private String totalfee;
    private String truemonth;

    public SendWXPay() {
        this.action = 4164;
    }

    public String getMonth() {
        return this.month;
    }

    public String getOrderno() {
        return this.orderno;
    }

    public String getPaytype() {
        return this.paytype;
    }

    public String getTotalfee() {
        return this.totalfee;
    }

    public String getTruemonth() {
        return this.truemonth;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    /**
     * Stored as given, with no parsing, so its format is whatever the caller supplies.
     */
    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public void setTruemonth(String truemonth) {
        this.truemonth = truemonth;
    }

}
