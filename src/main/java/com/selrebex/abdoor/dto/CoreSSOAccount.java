/*
 * Holds an account name and a certificate type and number, parsed from a fastjson object. parse
 * checks each key of the object and copies the three known keys through their setters.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class CoreSSOAccount {

    private String accountName="";
    private String certificateType="";
    private String certificateNumber="";

    /**
     * Each call returns a new instance. Fields whose keys are absent stay as empty strings, and a
     * key whose value is JSON null sets that field to null. Any other keys are ignored.
     */
    public static CoreSSOAccount parse(JSONObject jsonObject){
        CoreSSOAccount coreSSOAccount = new CoreSSOAccount();
        Set<String> keys = jsonObject.keySet();
        for (String key:keys){
            switch (key){
                case "accountName":
                    String accountName = jsonObject.getString("accountName");
                    coreSSOAccount.setAccountName(accountName);
                    break;
                case "certificateType":
                    String certificateType = jsonObject.getString("certificateType");
                    coreSSOAccount.setCertificateType(certificateType);
                    break;
                case "certificateNumber":
                    String certificateNumber = jsonObject.getString("certificateNumber");
                    coreSSOAccount.setCertificateNumber(certificateNumber);
                    break;
            }
        }
        return coreSSOAccount;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }
}
