/*
 * Converts design-space sizes into screen pixels and decodes bitmaps either sampled down or scaled
 * to the screen. The screen width is read once from the WindowManager and cached in a static
 * field, and the height is then derived from that width at the 1920:1080 design ratio and cached
 * as well. calculateScaleMetrics divides both cached values by the design size to get one scale
 * factor, which inPX, inDP and getBitMap multiply by. decodeSampledBitmapFromPath and
 * caculateInSampleSize instead shrink large files by whole-number sampling. The first call that
 * needs a dimension must pass a Context that can reach the window service; later calls reuse the
 * cached values.
 */
package com.selrebex.abdoor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

public class SizeUtil {

    /**
     * Cached screen height in pixels; 0 means not yet computed, and getHeight fills it from the
     * width.
     */
    private static int screenHeight;
    /**
     * Cached display width in pixels set by getWidth; 0 means not yet read.
     */
    private static int screenWidth;
    /**
     * Reference layout size in pixels that every default scale factor is measured against.
     */
    private static final float designHeight= 1920;
    private static final float designWidth = 1080;
    /**
     * Extra multiplier in inPX and inDP; at 1.00 it leaves results unchanged.
     */
    private static final float designScale = 1.00f;
    /**
     * Takes bounds already read into options and picks the larger of the two rounded side ratios
     * when either side exceeds the request. For example, 4000x3000 into 1000x1000 gives
     * round(4.0)=4 and round(3.0)=3, so 4. Rounding means 1500 wide into 1000 turns 1.5 into 2. An
     * image within both bounds gives 1, so it is not sampled.
     */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        int width=options.outWidth;
        int height=options.outHeight;
        if(width>reqWidth||height>reqHeight){
            int widthRadio=Math.round(width*1.0f/reqWidth);
            int heightRadio=Math.round(height*1.0f/reqHeight);
            return Math.max(widthRadio, heightRadio);
        }
        return 1;
    }

    /**
     * Returns the smaller of the height and width ratios to the 1080x1920 design, so scaled
     * content fits both ways. Because getHeight derives the height from the width at that same
     * ratio, the two factors match here: a 720-pixel-wide screen gives 720/1080 and 1280/1920,
     * both about 0.667.
     */
    public static float calculateScaleMetrics(Context context){
        int  screenHeight = getHeight(context);
        int  screenWidth = getWidth(context);
        float heightScale = screenHeight / designHeight;
        float widthScale = screenWidth / designWidth;
        float scale = (heightScale > widthScale ? widthScale: heightScale);

        return scale;
    }

    /**
     * Same smaller-ratio rule, but against caller-supplied design dimensions, whose aspect can
     * differ from the cached 1920:1080 one, so the two factors may diverge.
     */
    public static float calculateScaleMetrics(Context context, float designWidth, float designHeight){
        int  screenHeight = getHeight(context);
        int  screenWidth = getWidth(context);
        float heightScale = screenHeight / designHeight;
        float widthScale = screenWidth / designWidth;
        float scale = (heightScale > widthScale ? widthScale: heightScale);

        return scale;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and
     * outHeight, the sample size is chosen from them, and the second decodes the pixels. Returns
     * null when decoding fails or runs out of memory, since that error is swallowed.
     */
    public static Bitmap decodeSampledBitmapFromPath(String pathName, int reqWidth, int reqHeight){
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize= caculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds= false;
            bitmap = BitmapFactory.decodeFile(pathName, options);
        }
        catch (OutOfMemoryError ex){
        }

        return bitmap;
    }

    /**
     * Multiplies dp by display density and always adds 1 after truncation, so 10dp at density 2.0
     * gives 21.
     */
    public static int dip2px(Context context,float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue*scale)+1;
    }

    /**
     * Decodes a raw resource at full size, then resizes it by calculateScaleMetrics with
     * filtering. If memory runs out, it reopens the resource and decodes once more with
     * inSampleSize set to the scale plus 1, truncated. A scale of 0.667 gives 1 and 1.5 gives 2,
     * and this fallback result is not rescaled. Returns null when both attempts fail.
     */
    public static Bitmap getBitMap(Context mContext, int resourceID) {
        InputStream is = null;
        BitmapFactory.Options opt = null;
        Bitmap bitmap = null;
        try {
            opt = new BitmapFactory.Options();
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            is = mContext.getResources().openRawResource(resourceID);
            Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
            Matrix matrix = new Matrix();
            float scale = calculateScaleMetrics(mContext);
            matrix.postScale(scale, scale);
            // Width and height come from the options the decode filled in, so the whole image
            // passes through the matrix.
            bitmap = Bitmap.createBitmap(bm, 0, 0, opt.outWidth, opt.outHeight, matrix, true);
        } catch (OutOfMemoryError ex) {
            ex.getStackTrace();
            try {
                opt = new BitmapFactory.Options();
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                opt.inSampleSize = (int)(calculateScaleMetrics(mContext) + 1);

                is = mContext.getResources().openRawResource(resourceID);
                bitmap = BitmapFactory.decodeStream(is, null, opt);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.getStackTrace();
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            // Closes whichever stream is currently held in is when the method ends.
            if (is != null)
            {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Same scaled decode as the resource version, but it reads a stream the caller supplies and
     * does not close it here. If scaling runs out of memory, the image already decoded is returned
     * unscaled.
     */
    public static Bitmap getBitMap(Context mContext, InputStream is) {
        BitmapFactory.Options opt = null;
        Bitmap bitmap = null;
        Bitmap bm = null;
        try {
            opt = new BitmapFactory.Options();
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            bm = BitmapFactory.decodeStream(is, null, opt);
            Matrix matrix = new Matrix();
            float scale = calculateScaleMetrics(mContext);
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bm, 0, 0, opt.outWidth, opt.outHeight, matrix, true);
        } catch (OutOfMemoryError ex) {
            ex.getStackTrace();
            try {
                opt = new BitmapFactory.Options();
                opt.inPurgeable = true;
                opt.inInputShareable = true;

                // The caller's stream is already read, so an image decoded before the error is
                // kept unscaled.
                bitmap = bm != null ? bm : BitmapFactory.decodeStream(is, null, opt);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Same scaled decode with a sampled retry, opening the file at path afresh for each attempt. A
     * missing file lands in the Exception handler, and the method returns null.
     */
    public static Bitmap getBitMap(Context mContext, String path) {
        InputStream is = null;
        BitmapFactory.Options opt = null;
        Bitmap bitmap = null;
        try {
            is = new FileInputStream(path);

            opt = new BitmapFactory.Options();
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
            Matrix matrix = new Matrix();
            float scale = calculateScaleMetrics(mContext);
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bm, 0, 0, opt.outWidth, opt.outHeight, matrix, true);
        } catch (OutOfMemoryError ex) {
            ex.getStackTrace();
            try {
                is = new FileInputStream(path);

                opt = new BitmapFactory.Options();
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                opt.inSampleSize = (int)(calculateScaleMetrics(mContext) + 1);

                bitmap = BitmapFactory.decodeStream(is, null, opt);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null !=  is) {
                try {
                    is.close();
                } catch (Exception e) {

                }
            }
        }

        return bitmap;
    }

    /**
     * Wraps the scaled resource bitmap with the context's resources, so the drawable uses their
     * display density.
     */
    public static Drawable getDrawable(Context mContext, int resourceID) {
        return new BitmapDrawable(mContext.getResources(), getBitMap(mContext, resourceID));
    }

    /**
     * Plain holder for a width and height in pixels, filled by getImageViewSize.
     */
    public static class ImageZ
    {
        public int height;
        public int width;
    }

    /**
     * Returns the cached height, or on first use computes it as width*1920/1080 and caches it. A
     * 1080-wide screen gives 1920 whatever the real display height is.
     */
    public static int getHeight(Context mContext) {
        int ret;
        ret = screenHeight;
        if (0 == ret) {
            ret = (int) ((float) ( (float) getWidth(mContext) * designHeight / designWidth));
            screenHeight = ret;
        }
        return ret;
    }

    /**
     * Reads the default display's width in pixels on the first call and caches it, so Contexts
     * passed later are not consulted.
     */
    public static int getWidth(Context mContext) {
        int ret;
        ret = screenWidth;
        if (0 == ret) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            ret = dm.widthPixels;
            screenWidth = ret;
        }
        return ret;
    }

    /**
     * Scales a design-space length to pixels and adds 1 before truncating: at scale 0.667, 30
     * becomes 20.0+1, so 21.
     */
    public static int inPX(Context mContext, float size) {
        float scale = calculateScaleMetrics(mContext);
        return ( (int) (scale * designScale * size + 1));
    }

    /**
     * Same as inPX, but scaled against the given design width and height.
     */
    public static int inPX(Context mContext, float size, float designWidth, float designHeight) {
        float scale = calculateScaleMetrics(mContext, designWidth, designHeight);
        return ( (int) (scale * designScale * size + 1));
    }

    /**
     * Divides size by density, adds 0.5, then applies the scale: at scale 0.667 and density 2.0,
     * 30 gives 15.5*0.667, about 10.3.
     */
    public static float inDP(Context mContext, float size) {
        float scale = calculateScaleMetrics(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        float pt = ( (float) (scale * designScale * (size / density + 0.5f)));
        return pt;
    }

    /**
     * Takes each side from the first positive source in turn: the laid-out size, then the layout
     * params value, then the view's max size read by reflection, and lastly the screen size. The
     * layout params value is skipped when it is negative, as match_parent and wrap_content are.
     */
    public static ImageZ getImageViewSize(ImageView imageView) {
        ImageZ imageSize = new ImageZ();
        DisplayMetrics displayMetrics =  imageView.getContext().getResources().getDisplayMetrics();

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int width;
        width = imageView.getWidth();
        if (width <= 0) {
            width = layoutParams.width;
        }
        if (width <= 0) {
            width = getImageViewFieldValue(imageView, "mMaxWidth");
        }
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }

        int height;
        height =  imageView.getHeight();
        if (height <= 0) {
            height = layoutParams.height;
        }
        if (height <= 0) {
            height = getImageViewFieldValue(imageView, "mMaxHeight");
        }
        if (height <= 0) {
            height = displayMetrics.heightPixels;
        }

        imageSize.width = width;
        imageSize.height = height;

        return imageSize;
    }

    /**
     * Reads only the bounds of a resource and scales them by the larger of the two design ratios,
     * flooring and adding 1. For example, 300 pixels at 0.667 is about 200.0, which floors to 200,
     * plus 1 gives 201. Only outWidth and outHeight carry meaning in the returned options.
     */
    public static BitmapFactory.Options getImageOption(Context mContext, int resourceID) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resourceID, opt);

        //获取全局的宽高
        float heightScale = getHeight(mContext) / designHeight;
        float widthScale = getWidth(mContext) / designWidth;

        //计算整体的缩放率
        float scale = (heightScale > widthScale ? heightScale: widthScale);

        //向下取整再加一
        opt.outHeight = (int) (Math.floor(opt.outHeight * scale) + 1);
        opt.outWidth = (int) (Math.floor(opt.outWidth * scale) + 1);

        return opt;
    }

    /**
     * Reads an int field declared on ImageView, by name and via reflection, from the given object.
     * Returns 0 when the field is missing or unreadable, or when its value is not positive or
     * equals Integer.MAX_VALUE, so callers can treat 0 as no limit.
     */
    private static int getImageViewFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = field.getInt(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        }
        catch (Exception e) {

        }
        return value;
    }
}
