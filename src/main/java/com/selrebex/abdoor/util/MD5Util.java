package com.selrebex.abdoor.util;

import java.security.MessageDigest;

public class MD5Util {
    /**
     * MD5加密以32位小写组成
     * @param str
     * @return
     */
    public static String md5(String str){
        try {
            MessageDigest messageDigest=MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF-8"));

            byte[]btt=messageDigest.digest();
            StringBuffer stringBuffer=new StringBuffer("");
            for (int i=0;i<btt.length;i++){
                int index=btt[i];
                // Bytes are signed in Java, so -1 becomes 255 and prints as "ff".
                if(index<0){
                    index+=256;
                }
                // Pad to two digits so 16 bytes always give 32 characters; 10 becomes "0a".
                if(index<16){
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(index));
            }
            return stringBuffer.toString();
        }catch (Exception e){

            return "";
        }
    }
}
