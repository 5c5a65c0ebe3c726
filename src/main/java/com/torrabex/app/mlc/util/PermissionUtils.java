/*
 * Requests Android runtime permissions either one at a time or as a fixed group, and routes the
 * system's answer to a PermissionGrant callback or to a dialog that opens the app's settings page.
 * A single request uses a permission id that is also an index into requestPermissions and is sent
 * as the request code. A group request uses 100, 200 or 300, which pick both the permission array
 * and the dialog text. Callers must forward onRequestPermissionsResult to requestPermissionsResult
 * with the same grant, so that the returned code is matched to the right branch. No state is kept
 * between calls.
 */
package com.torrabex.app.mlc.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.iglobalview.app.mlc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请权限统一管理类
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * The single-permission codes double as indexes into requestPermissions: 0 record audio, 1
     * phone state, 2 camera, 3 fine location, 4 coarse location, 5 read storage, 6 write storage.
     */
    public static final int CODE_RECORD_AUDIO = 0;
    public static final int CODE_READ_PHONE_STATE = 1;
    public static final int CODE_CAMERA = 2;
    public static final int CODE_ACCESS_FINE_LOCATION = 3;
    public static final int CODE_CALL_PHONE = 3;
    public static final int CODE_ACCESS_COARSE_LOCATION = 4;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 6;
    public static final int CODE_READ_EXTERNAL_STORAGE = 5;
    /**
     * Group codes sit above 6, so requestPermissionsResult can tell them apart from
     * single-permission indexes.
     */
    public static final int CODE_MULTI_PERMISSION = 100;
    public static final int CODE_DOUBLE_PERMISSION = 200;
    public static final int CODE_LIVE_PERMISSION = 300;
    /**
     * 权限参考 https://developer.android.com/reference/android/Manifest.permission.html
     */
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Order matters: requestPermission and requestPermissionsResult index this array by permission
     * id, so moving an entry changes which permission an id asks for.
     */
    private static final String[] requestPermissions = {
            PERMISSION_RECORD_AUDIO,
            PERMISSION_READ_PHONE_STATE,
            PERMISSION_CAMERA,
            PERMISSION_ACCESS_FINE_LOCATION,
            PERMISSION_ACCESS_COARSE_LOCATION,
            PERMISSION_READ_EXTERNAL_STORAGE,
            PERMISSION_WRITE_EXTERNAL_STORAGE,
    };

    private static final String[] storePermissions = {
            PERMISSION_CAMERA,
            PERMISSION_READ_EXTERNAL_STORAGE,
            PERMISSION_WRITE_EXTERNAL_STORAGE,

    };

    /**
     * Holds the same three permissions as storePermissions and is chosen by CODE_LIVE_PERMISSION.
     */
    private static final String[] livePermissions = {//申请直播权限
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Receives the request code once the requested permission or group is granted.
     */
    public interface PermissionGrant {
        //获取权限
        void onPermissionGranted(int requestCode);
    }

    /**
     * 一次性申请所需要的所有权限
     *
     * @param code 请求码
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant, int code) {
        // failList holds every permission still not granted, and ignoreList keeps only those for
        // which no rationale would be shown. A null from either means a permission check threw,
        // and the call then does nothing.
        List<String> failList = getNoGrantedPermission(activity, false, code);
        List<String> ignoreList = getNoGrantedPermission(activity, true, code);
        if (failList == null || ignoreList == null) {
            return;
        }
        // The system prompt is sent with the same group code, so its answer comes back through
        // requestPermissionsResult to requestMultiResult.
        if (failList.size() > 0) {
            //申请第一次没通过的权限，如弹出对话框请求
            String[] temp = new String[failList.size()];
            failList.toArray(temp);
            ActivityCompat.requestPermissions(activity, temp, code);
        } else if (ignoreList.size() > 0) {
            String tip = "";
            // Codes other than 100 and 200 fall through to the live text.
            tip = code == CODE_MULTI_PERMISSION ? activity.getString(R.string.permssion_all) :
                    code == CODE_DOUBLE_PERMISSION ? activity.getString(R.string.permssion_double) :
                            activity.getString(R.string.permssion_live);
            showSetting(activity, tip);
        } else {
            //回调获取成功
            grant.onPermissionGranted(code);
        }
    }

    //检查权限时抛出异常则返回null
    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean ignore, int code) {
        String[] permissions;
        // Any code other than 200 or 300, including single-permission ids, checks the full
        // requestPermissions list.
        if (code == CODE_DOUBLE_PERMISSION) {//方便区分存储权限与所有权限
            permissions = storePermissions;
        } else if (code == CODE_LIVE_PERMISSION) {//方便区分视频权限与所有权限
            permissions = livePermissions;
        } else {
            permissions = requestPermissions;
        }
        ArrayList<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean check = false;
            try {
                int hasPermission = ActivityCompat.checkSelfPermission(activity, permissions[i]);//权限是否已经有
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                    check = true;
                }
            } catch (RuntimeException e) {
                return null;
            }

            // With ignore false both branches add, so the result is every ungranted permission;
            // with ignore true, a permission for which the system would show a rationale is left
            // out.
            if (check) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) { //申请被拒绝过
                    //Android M Shall we show the explanation page before the user refuses all permissions
                    if (!ignore) {
                        permissionList.add(permissions[i]);
                    }
                } else { //用户拒绝过这个权限了，应该提示用户，
                    permissionList.add(permissions[i]);
                }
            }
        }
        return permissionList;
    }

    /**
     * 申请权限的统一方法
     *
     * @param activity
     * @param permId
     * @param grant
     */
    public static void requestPermission(Activity activity, int permId, PermissionGrant grant) {
        if (activity == null) {
            return;
        }
        boolean check = false;
        String permission = "";
        // An id outside 0 to 6, such as 100, returns with neither a request nor a callback.
        if (permId >= 0 && permId < requestPermissions.length) {
            permission = requestPermissions[permId];
            int hasPermission = 0;
            try {
                hasPermission = ActivityCompat.checkSelfPermission(activity, permission);//权限是否已经有
            } catch (RuntimeException e) {
                // When the permission check throws, the method returns silently and the grant is
                // never called.
                return;
            }
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                check = true;
            }
        } else {
            return;
        }

        // For example, permId 2 asks for camera with request code 2, which
        // requestPermissionsResult later sees as a single-permission index.
        if (check) {//申请没有的权限
            // The system is always asked. When it can no longer prompt, the denial reaches
            // requestPermissionsResult, which then shows the settings dialog.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, permId);

        } else {
            //已经拥有权限，不用申请了，回调方法，继续执行对应业务逻辑
            grant.onPermissionGranted(permId);
        }
    }


    //不能再弹出申请时提示去设置中开启
    private static String getPermissionTip(Activity activity, int permId) {
        // Ids without a case here, such as 4 or 5, give an empty string.
        return permId == CODE_RECORD_AUDIO ? activity.getString(R.string.permssion_read_mic) :
                permId == CODE_READ_PHONE_STATE ? activity.getString(R.string.permssion_read_phone_state) :
                        permId == CODE_CAMERA ? activity.getString(R.string.permssion_camera) :
                                permId == CODE_ACCESS_FINE_LOCATION ? activity.getString(R.string.permssion_read_location) :
                                        permId == CODE_WRITE_EXTERNAL_STORAGE ? activity.getString(R.string.permssion_storage) :
                                                "";
    }

    //==========================单个权限申请 打开===========================================
    //onRequestPermissionsResult 执行权限
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionGrant grant) {
        if (activity == null) {
            return;
        }

        // Group codes go to requestMultiResult; ids 0 to 6 are handled here; any other code is
        // ignored.
        if (requestCode == CODE_MULTI_PERMISSION || requestCode == CODE_DOUBLE_PERMISSION
                || requestCode == CODE_LIVE_PERMISSION) {
            requestMultiResult(activity, permissions, grantResults, grant, requestCode);
        } else if (requestCode >= 0
                && requestCode < requestPermissions.length) {
            // A single permission calls back only when granted. A denial the system can no longer
            // prompt for shows the settings dialog.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                grant.onPermissionGranted(requestCode);
            } else if (grantResults.length == 1 && permissions.length == 1
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                // A denial for which a rationale should still be shown ends here with neither the
                // callback nor the dialog.
                showSetting(activity, getPermissionTip(activity, requestCode));
            }
        }
    }


    /**
     * Pairs permissions[i] with grantResults[i], so both arrays must have the same length. One
     * denied entry is enough for the settings dialog instead of the callback: under code 200,
     * camera granted and write storage denied shows the permssion_double text.
     */
    private static void requestMultiResult(Activity activity, String[] permissions, int[] grantResults, PermissionGrant grant, int code) {
        if (activity == null) {
            return;
        }

        Map<String, Integer> perms = new HashMap<>();
        ArrayList<String> notGranted = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//有权限没有通过
                notGranted.add(permissions[i]);
            }
        }

        if (notGranted.size() == 0) {
            grant.onPermissionGranted(code);
        } else {
            String tip = "";
            tip = code == CODE_MULTI_PERMISSION ? activity.getString(R.string.permssion_all) :
                    code == CODE_DOUBLE_PERMISSION ? activity.getString(R.string.permssion_double) :
                            activity.getString(R.string.permssion_live);
            showSetting(activity, tip);
        }

    }


    /**
     * Confirming opens this app's details page in system settings through a package URI.
     * Cancelling does nothing, so no grant callback follows.
     */
    public static void showSetting(final Activity activity, String msg) {
        final DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.showPermissionDialog(new DialogUtil.OnConfirmListener() {
            @Override
            public void onConfirm() {
                //放弃授权去往设置，并且如果你必须要开启这个权限的话
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        }, msg);
    }
    //==========================直播权限申请函数 打开===========================================

    public static void requestMultiPermissions(Activity activity, PermissionGrant grant, int code, Fragment fragment) {
        // Works like the Activity version, except that the system prompt goes through the
        // fragment, so the answer arrives in the fragment's onRequestPermissionsResult and must be
        // forwarded from there. The activity is still used for the checks and the dialog text.
        List<String> failList = getNoGrantedPermission(activity, false, code);
        List<String> ignoreList = getNoGrantedPermission(activity, true, code);
        if (failList == null || ignoreList == null) {
            return;
        }
        if (failList.size() > 0) {
            //申请第一次没通过的权限，如弹出对话框请求
            String[] temp = new String[failList.size()];
            failList.toArray(temp);
            fragment.requestPermissions(temp, code);
        } else if (ignoreList.size() > 0) {
            String tip = "";
            tip = code == CODE_MULTI_PERMISSION ? activity.getString(R.string.permssion_all) :
                    code == CODE_DOUBLE_PERMISSION ? activity.getString(R.string.permssion_double) :
                            activity.getString(R.string.permssion_live);
            showSetting(activity, tip);
        } else {
            //回调获取成功
            grant.onPermissionGranted(code);
        }
    }

}
