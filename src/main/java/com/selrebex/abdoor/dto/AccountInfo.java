/*
 * Holds an account's SSO token, account ID and ID number as strings, each starting empty rather
 * than null; the setters store whatever they are given.
 */
package com.selrebex.abdoor.dto;

public class AccountInfo {
    private String SSOToken = "";// SSOToken
    private String accountID = "";// 用户ID
    private String IDNumber = "";// 身份证号

    public String getAccountID() {
        return accountID;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public String getSSOToken() {
        return SSOToken;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public void setSSOToken(String SSOToken) {
        this.SSOToken = SSOToken;
    }
}
