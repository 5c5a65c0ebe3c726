/*
 * Shows a one-item dialog when a web image is long-pressed and, once the item is chosen, downloads
 * that image on a background task, writes it as a JPEG under the external storage camera folder,
 * adds it to the media store and reports the result by toast. One shared instance holds the
 * current context, the last written file and the isWorking flag. onLongClickCallBack sets the flag
 * and ignores further calls until dialog dismissal or the end of the task clears it. Control runs
 * onLongClickCallBack, showDialog, SavePictureTask, decodeImage, getBitmap, saveBitmap and then
 * showToGallery, which reads the file that saveBitmap set.
 */
package com.selrebex.abdoor.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 响应长按并存储图片到手机相册
 *
 */
@SuppressWarnings("deprecation")
public class LongClickHandler {
    /**
     * Set by each saveBitmap call, even when the write fails; showToGallery reads it, so it must
     * run after saveBitmap.
     */
    private File file;
    /**
     * Replaced on every onLongClickCallBack and used by the dialog, the toasts and the broadcasts
     * that follow.
     */
    private Context mContext;
    private volatile static LongClickHandler instance;
    private ArrayAdapter adapter;
    private CustomDialog customDialog;
    /**
     * what 0 shows the success toast and 1 the failure toast; the background task posts these so
     * the toasts run on this handler's thread, which is the thread whose looper existed when the
     * instance was built.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, "图片已保存到系统相册！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mContext, "保存图片失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * 工作状态标识
     */
    private boolean isWorking = false;

    private LongClickHandler() {

    }

    /**
     * 单例模式获取实例对象
     */
    public static LongClickHandler getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to other
        // threads after the locked check.
        if (instance == null) {
            synchronized (LongClickHandler.class) {
                if (instance == null) {
                    instance = new LongClickHandler();
                }
            }
        }
        return instance;
    }

    /**
     * If the network is unavailable when the item is tapped, nothing happens and the dialog stays
     * open; otherwise the task starts, the dialog closes and a stat event carrying the image URL
     * is sent with a callback that ignores the result.
     */
    private void showDialog(final String imageUrl) {
        customDialog = new CustomDialog(mContext) {
            @Override
            public void initView() {
                adapter = new ArrayAdapter(mContext, R.layout.item_dialog);
                adapter.add("保存到手机");
                ListView lv = (ListView) findViewById(R.id.lv_dialog);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        boolean isAvailable = NetworkUtil.isAvailable(mContext);
                        if (isAvailable) {
                            new SavePictureTask().execute(imageUrl);
                            // customDialog is assigned only after the constructor, and so after
                            // initView, returns, but a tap can only come after show, so the field
                            // is set by then.
                            customDialog.closeDialog();

                            ServerInterfaces.getInstance().sendStatData(new ServerCallback() {

                                @Override
                                public void onSuccess(ResultBean entity) {
                                }

                                @Override
                                public boolean onFailure(String errorCode, String errorMessage) {
                                    return false;
                                }
                            }, "CLICK", "SAVE_PIC", "", "", "", "", "", imageUrl, "");
                        }
                    }
                });
            }
        };
        customDialog.show();
    }

    /**
     * True only when the download decoded into a bitmap; saving the file happens as a side effect
     * of getBitmap.
     */
    boolean decodeImage(String data) {
        Bitmap bitmap = getBitmap(data);
        return bitmap != null;
    }

    /**
     * GET with a 6000 ms connect timeout; only status 200 is decoded, any other status or
     * exception returns null. Every save uses the fixed name "abdoor", so each image overwrites
     * abdoor.jpg.
     */
    public Bitmap getBitmap(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                saveBitmap(bitmap,"abdoor");
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row for a content URI; any exception, such as a null
     * cursor, returns null, and the cursor is closed in every case.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 当发生长按时调用的接口，弹出保存图片的对话框
     *
     * @param context
     *            webView上下文
     * @param url
     *            长按图片的Url
     */
    public synchronized void onLongClickCallBack(Context context, final String url) {
        // The method is synchronized, so two long-presses cannot both pass this check; a press
        // while a dialog or save is active shows nothing.
        if (isWorking) {
            return;
        } else {
            isWorking = true;
        }
        try {
            this.mContext = context;
            showDialog(url);

        } catch (Exception e) {
            // Clearing the flag when the dialog cannot be shown keeps later long-presses working.
            isWorking = false;

        }

    }

    /**
     * With name "abdoor" the target is <external storage>/DCIM/Camera/abdoor.jpg, written at JPEG
     * quality 100 and then announced to the media scanner by broadcast.
     */
    public void saveBitmap(Bitmap tempBitmap, String name) {

        file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
            mContext.sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * insertImage copies the file into the media store titled "ABDoor_PIC" and returns a content
     * URI, which is resolved to a file path and scanned. Exceptions are printed and swallowed, so
     * the task still reports success.
     */
    void showToGallery() {
        try {
            String uriString = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(),
                                                                   "ABDoor_PIC", null);
            String realFilePath = getRealPathFromURI(Uri.parse(uriString));
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                            Uri.parse("file://" + realFilePath));
            mContext.sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the download and save off the main thread, posts 0 on success or 1 on failure, and
     * clears isWorking in finally whatever happens.
     */
    public class SavePictureTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;

            try {
                result = decodeImage(params[0]);
                if (result) {
                    showToGallery();
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // An exception on this path posts no message, so no toast appears.
                result = false;
            } finally {
                isWorking = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }
    /**
     * Constructor applies the custom style and layout, then createDialog sizes the window to wrap
     * content, centres it and calls initView, so subclasses fill the view while the constructor is
     * still running.
     */
    public abstract class CustomDialog extends Dialog {
        /**
         * Kept only so createDialog can check whether the context is an Activity.
         */
        public WeakReference<Context> weakReference;

        public CustomDialog(Context context) {
            super(context, R.style.style_custom_progress_dialog);
            weakReference = new WeakReference<>(context);
            setContentView(R.layout.custom_dialog);
            createDialog();
        }

        private void createDialog() {
            Window mWindow = getWindow();
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            mWindow.setAttributes(layoutParams);
            initView();

            // 非Activity上下文时以系统窗口显示
            if (weakReference.get() != null) {
                if (!(weakReference.get() instanceof Activity)) {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Tapping the item (closeDialog) or any other dismissal clears isWorking, so the flag
            // may clear while the save task is still running.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isWorking = false;
                }
            });
        }

        void closeDialog() {
            this.dismiss();
        }

        public abstract void initView();
    }
}
