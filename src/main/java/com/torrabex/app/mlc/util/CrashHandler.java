/*
 * Installs itself as the process-wide default uncaught-exception handler and turns each crash into
 * a text report in a log folder, uploaded by multipart POST to URLRecord.ERR_LOG. init must run
 * first: it sets mContext and the folder path the other methods rely on, keeps the previous
 * default handler and uploads reports left by earlier crashes. On a crash, handleException fills
 * the shared mCrashInfo table with user, device and stack data, saves it to a file and tries an
 * upload, after which uncaughtException pauses one second and kills the process. Report files are
 * deleted only after a successful upload.
 */
package com.torrabex.app.mlc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final boolean DEBUG = false;
    public static final String TAG = "CrashHandler";
    private static CrashHandler INSTANCE;
    /**
     * The handler that was installed before init, which uncaughtException passes crashes to when
     * handleException returns false.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    private static final String STACK_TRACE = "STACK_TRACE";
    /**
     * Holds "/log/" at the filesystem root until init replaces it with a folder under
     * Util.getSDCardMemoryPath; saving, listing and uploading all read it.
     */
    private static String CRASH_REPORTER_PATH = "/log/";
    private static final String CRASH_REPORTER_EXTENSION = ".txt";// 错误日志扩展名
    /**
     * Collected crash data keyed by name; entries are overwritten key by key and never cleared,
     * and as a Properties table it rejects null keys and values.
     */
    private Properties mCrashInfo = new Properties();
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private Context mContext;

    private CrashHandler() {

    }

    /**
     * 保证只有一个CrashHandler实例
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    public void init(Context ctx) {
        // The whole setup is one try block, so if the path lookup or mkdirs throws, the handler is
        // never installed and the failure goes unreported.
        try {
            mContext = ctx;
            CRASH_REPORTER_PATH = Util.getSDCardMemoryPath(mContext) + "/log/";
            File file = new File(CRASH_REPORTER_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Saved before being replaced so uncaughtException can still delegate to it.
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            // Uploads reports from earlier crashes that the server never confirmed.
            sendPreviousReportsToServer();
        } catch (Exception e) {
        }
    }

    private String[] getCrashReportFiles(Context ctx) {
        File filesDir = new File(CRASH_REPORTER_PATH);
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Matches the names built by saveCrashInfoToFile, such as
                // ztt-crash-<timestamp>[-].txt.
                return name.endsWith(CRASH_REPORTER_EXTENSION) && name.contains("ztt-crash-");
            }
        };
        // File.list returns null when the folder is missing or unreadable, which
        // sendCrashReportsToServer checks for.
        return filesDir.list(filter);
    }

    private void sendCrashReportsToServer(Context ctx) {
        String[] crFiles = getCrashReportFiles(ctx);
        if (crFiles != null && crFiles.length > 0) {
            for (String fileName : crFiles) {
                File cr = new File(CRASH_REPORTER_PATH, fileName);
                if (cr.exists()) {
                    try {
                        // Each file is posted on its own, and a failure on one is logged before
                        // the loop moves on.
                        postReport(cr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 发送文件
    private void postReport(final File file) {
        RequestParams params = new RequestParams();
        params.addHeader("zttapiver", "1.1.1");
        params.addBodyParameter("file", file);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, URLRecord.ERR_LOG, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Because deletion happens only here, a report stays on disk after onFailure
                    // and is retried on the next init or crash.
                    file.delete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    // 保存错误信息到文件中
    private String saveCrashInfoToFile(LoginUserInfo userInfo) {
        try {
            // With no logged-in user, the id part of the file name becomes [-].
            String zttid = "-";
            if (userInfo != null) {
                zttid = userInfo.zttid;
            }
            String nowTime = sdf.format(new Date());
            String fileName = CRASH_REPORTER_PATH + "ztt-crash-"
                    + nowTime
                    + "[" + zttid + "]" + CRASH_REPORTER_EXTENSION;

            File file = new File(fileName);
            if (!file.exists()) {
                // Recreates the log folder in case it was removed after init.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            // Opened in append mode, so a second report in the same millisecond with the same id
            // adds to the same file.
            FileWriter fw = new FileWriter(fileName, true);
            Set<Map.Entry<Object, Object>> set = mCrashInfo.entrySet();
            // Writes each entry as [key] on one line and its value on the next, in the table's
            // hash order rather than the order of collection.
            for (Map.Entry<Object, Object> entry : set) {
                String key = entry.getKey().toString();
                String value = "" + entry.getValue();
                fw.write("[" + key + "]" + "\r\n" + value + "\r\n");
            }
            fw.close();
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing report file...", e);
        }

        // Null means only that the write failed and was logged; the caller here ignores the
        // returned path.
        return null;
    }

    // 收集设备参数信息
    public void collectCrashDeviceInfo(Context _context) {
        try {
            PackageManager pm = _context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(_context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as "not set", since Properties would reject
                // null.
                mCrashInfo.put(VERSION_NAME, pi.versionName == null ? "not set" : pi.versionName);
                mCrashInfo.put(VERSION_CODE, "" + pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error while collect package info", e);
        }

        try {
            // Uses mContext rather than _context, so init must have run.
            mCrashInfo.put("IMEI",PhoneInfoUtil.geiIMEI(mContext));
        } catch (Exception e) {
            Log.e(TAG, "Error while collect IMEI info", e);
        }

        // 使用反射来收集设备信息.在Build类中包含各种设备信息,
        // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
        Field[] fields = Build.class.getDeclaredFields();
        // Reads every declared field of Build with a null target, and any field that cannot be
        // read that way is logged and skipped without stopping the loop.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                mCrashInfo.put(field.getName(), "" + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "Error while collect crash info", e);
            }
        }
    }

    // 保存错误日志
    public void collectCrashErrInfo(Throwable _e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter printWriter = new PrintWriter(sw);
            _e.printStackTrace(printWriter);
            Throwable cause = _e.getCause();
            // Walks getCause() until it reaches null, printing each cause into the same buffer.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            String result = sw.toString();
            printWriter.close();
            // Properties rejects null values, so a null message would throw here and leave
            // STACK_TRACE unset; handleException calls this only after checking that the message
            // is non-null.
            mCrashInfo.put("EXEPTION", _e.getLocalizedMessage());
            mCrashInfo.put(STACK_TRACE, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集当前登录用户信息
     */
    public LoginUserInfo collectCrashZttUserInfo(Context _context) {

        try {

            LoginUserInfo userInfo = LocalStore.getInstance().getUserInfo(_context);
            // Concatenating with "" turns a null user into the text "null", which Properties
            // accepts.
            mCrashInfo.put("USER_INFO",  "" + userInfo);
            return userInfo;

        } catch (Exception e) {
            Log.e(TAG, "Error while collect crash Ztt UserInfo", e);
            return null;
        }
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                // True as soon as any network reports CONNECTED.
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 发送错误报
     */
    public void sendPreviousReportsToServer() {
        // Without a connection the files stay on disk for a later attempt.
        if (isNetworkAvailable(mContext)) {
            sendCrashReportsToServer(mContext);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Delegates only when handleException declined (the message was null) and a previous
        // handler exists; every other path ends the process here.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Without this pause, killProcess would end the upload and the log thread at once.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    // 未捕获异常时的处理
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            Log.w(TAG, "handleException --- ex==null");
            // A null throwable counts as handled, so the process is killed with no report.
            return true;
        }

        ex.printStackTrace();
        final String msg = ex.getLocalizedMessage();
        if (msg == null) {
            // Returning false skips the report and lets the previous handler take the crash.
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                // Looper.loop() does not return, so this thread runs until the process is killed.
                Looper.prepare();

                Log.e("程序出错，即将退出:\r\n", msg);

                Looper.loop();
            }
        }.start();

        try {
            // Order matters: data is collected before saveCrashInfoToFile writes it, and the new
            // file exists before sendPreviousReportsToServer lists the folder, so this crash is
            // part of the upload.
            LoginUserInfo userInfo = collectCrashZttUserInfo(mContext); // 收集用户信息
            collectCrashDeviceInfo(mContext); // 收集设备信息
            collectCrashErrInfo(ex);    // 收集错误信息
            saveCrashInfoToFile(userInfo);   // 保存错误日志到文件
            sendPreviousReportsToServer();  // 发送错误报告
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even if a collection step threw, so uncaughtException still kills the
        // process.
        return true;
    }
}
