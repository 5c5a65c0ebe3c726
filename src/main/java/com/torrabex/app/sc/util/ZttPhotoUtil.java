/*
 * Holds shared picture-selection state for friend-circle posts and for chat, as public static
 * lists, maps and counters that screens read and write directly. It also holds the
 * external-storage folder where photos are saved. takePicture starts the camera with output into
 * that folder, and savePhotoToSDCard saves a bitmap there. When those screens close,
 * DeleCacheImage or DeleCacheChatImage resets the state; only the friend-circle reset also deletes
 * the folder. A list of open activities lets exitActivity finish them together.
 */
package com.torrabex.app.sc.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.torrabex.app.sc.model.UploadImageResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 处理相册和相机中拿出来的图片
 */
public class ZttPhotoUtil {

    /**
     * The path ends with a separator, so a file name can be appended directly, as takePicture
     * does.
     */
    public final static String IMAGE_PATH = Environment.getExternalStorageDirectory().toString() + File.separator + "ZTT" + File.separator + "Images" + File.separator;

    public final static int INTENT_REQUEST_CODE_ALBUM = 0;
    public final static int INTENT_REQUEST_CODE_CAMERA = 1;


    // 保存选中结果的List
    public static List<String> selectImgs = new ArrayList<String>();
    public static int selectTotal = 0;
    // 保存选中状态的HashMap
    public static HashMap<Integer, Boolean> selectedMaps = new HashMap<Integer, Boolean>();

    // List集合，保存activity 统一退出
    public static List<Activity> ActivityList = new LinkedList<Activity>();

    // 已经上传成功的发朋友圈的图片链接地址
    public static List<UploadImageResult> uploadImgs = new ArrayList<UploadImageResult>();
    public static int max = 0;// 预览图片下标
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();// 存放加载到内存的图片
    public static List<String> drr = new ArrayList<String>();
    public static final int IMGCOUNT = 9;
    public static List<String> circleuploadimgs = new ArrayList<>();//评论传递的Imgs


    /**
     * 图片的显示类型
     */
    public enum ShowImageType {
        SHOW_IMG, SELECT_IMG
    }

    public static void addActivity(Activity activity) {
        // Activities that are already finishing are dropped before the new one is added, so closed
        // screens do not pile up; it.remove() avoids ConcurrentModificationException during the
        // loop. Adding the same activity twice stores it twice.
        for (Iterator<Activity> it = ActivityList.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        ActivityList.add(activity);
    }

    public static void exitActivity() {
        // Finishes every registered activity, then empties the list so later registrations start
        // fresh.
        for (Activity activity : ActivityList) {
            activity.finish();
        }
        ActivityList.clear();
    }

    /**
     * 发朋友圈退出时统一清除图片
     */
    public static void DeleCacheImage() {
        // The saved photo folder is deleted first, then all selection and upload state is reset.
        // This includes uploadImgs and circleuploadimgs, which the chat reset leaves alone.
        deleteImageFile();
        selectImgs.clear();
        selectTotal = 0;
        selectedMaps.clear();
        circleuploadimgs.clear();
        uploadImgs.clear();
        max = 0;
        drr.clear();
        bmp.clear();
    }

    /**
     * IM中退出时统一清除图片
     */
    public static void DeleCacheChatImage() {
        // Unlike DeleCacheImage, this keeps the image folder on disk, uploadImgs and
        // circleuploadimgs.
        selectImgs.clear();
        selectTotal = 0;
        selectedMaps.clear();
        drr.clear();
        max = 0;
        bmp.clear();
    }

    private static void deleteImageFile() {
        File file = new File(IMAGE_PATH);
        // delFolder is skipped when the folder was never created.
        if (file.exists()) {
            FileUtil.delFolder(IMAGE_PATH);
        }
    }

    /**
     * 保存拍的照片
     *
     * @param photoName
     * @param img
     */
    public static String savePhotoToSDCard(String photoName, Bitmap img) {
        return ImagesUtils.savePhotoToSDCard(IMAGE_PATH, photoName, img);
    }

    // 跳转拍照相关
    public static String takePicture(Activity context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The directory must exist before the camera app writes the output file into it.
        FileUtil.createDirFile(IMAGE_PATH);
        // The millisecond timestamp gives each capture a new file name.
        String path = IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            uri = Uri.fromFile(new File(path));
        }else{
            uri = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".provider",new File(path));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        context.startActivityForResult(intent, INTENT_REQUEST_CODE_CAMERA);
        // The path is returned at once. The file exists only after the camera app saves it and the
        // result comes back to onActivityResult with INTENT_REQUEST_CODE_CAMERA.
        return path;
    }
}
