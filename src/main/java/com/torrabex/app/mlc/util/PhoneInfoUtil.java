/*
 * Produces device identifiers: an MD5 hash of ANDROID_ID that is read only when the phone-state
 * permission is held, and the Wi-Fi MAC address. Two MD5 helpers turn text or bytes into a
 * 32-character upper-case hex string. The String overload encodes with the platform default
 * charset and hands the bytes to the byte overload.
 */
package com.torrabex.app.mlc.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取Phone信息的工具类
 */

public class PhoneInfoUtil {

    /**
     * 获取设备标识
     * @param context context
     * @return 返回ANDROID_ID的MD5值，无权限时返回空串
     */
    @SuppressLint("HardwareIds")
    public static String geiIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Stays empty when READ_PHONE_STATE is not granted.
        String deviceID = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) { //有READ_PHONE_STATE权限
            deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // If hashing throws, the raw ANDROID_ID is kept. If getString returned null, getBytes
            // throws, the exception is caught, deviceID stays null, and the check below turns it
            // into "".
            try {
                deviceID = getHexMD5Str(deviceID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = "";
            }
        }
        return deviceID;
    }

    /**
     * @param sStr 字符
     * @return 返回md5
     * @throws NoSuchAlgorithmException
     */
    public static String getHexMD5Str(String sStr)
            throws NoSuchAlgorithmException {
        return getHexMD5Str(sStr.getBytes());
    }

    /**
     * 获取设备唯一码MAC
     * @param context context
     * @return MAC
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        @SuppressLint("HardwareIds") String mac = wifi.getConnectionInfo().getMacAddress();

        // A null or empty address is returned as "".
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }

        return "";
    }

    /**
     * @param source 字符byte数组
     * @return 返回md5
     * @throws NoSuchAlgorithmException
     */
    public static String getHexMD5Str(byte[] source)
            throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(source);

        // An MD5 digest is 16 bytes, and each byte prints as two hex characters, giving 32.
        StringBuffer hexString = new StringBuffer(32);

        int i = 0;
        while (i < digest.length) {
            int d = digest[i];
            // Makes the byte unsigned, so -1 becomes 255 and prints "ff". One pass is enough
            // because a byte is never below -128.
            while (d < 0) {
                d += 256;
            }
            // Pads values under 16, so 10 prints "0a" rather than "a" and every byte takes two
            // characters.
            if (d < 16) {
                hexString.append('0');
            }
            hexString.append(Integer.toString(d, 16));

            ++i;
        }
        // Upper-cases the result, so "0a" ends up as "0A".
        return hexString.toString().toUpperCase();
    }

}
