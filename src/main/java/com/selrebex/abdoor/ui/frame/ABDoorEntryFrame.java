/*
 * Shows the portal's entry icon loaded from a URL, and tells a listener 150 ms after each URL is
 * set that loading has been handled. setEntryIconUrl stores the URL and runs init. init inflates
 * entryframe on the first call, loads the icon with Glide, and shows or hides the frame according
 * to the load result.
 */
package com.selrebex.abdoor.ui.frame;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.util.GlideUtil;

public class ABDoorEntryFrame extends FrameLayout {

    private LayoutInflater inflater;
    private ImageView gifImg;
    private String entryIconUrl;
    private OnLoadCompletedListener listener;

    public interface OnLoadCompletedListener {
        void onLoadCompleted();
    }

    /**
     * Neither constructor loads anything; the view stays as declared in XML until setEntryIconUrl
     * is called.
     */
    public ABDoorEntryFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ABDoorEntryFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The null check on inflater makes inflation happen on the first call only; later calls reuse
     * gifImg and just reload the icon.
     */
    private void init(final Context context) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.entryframe, this);
            gifImg = findViewById(R.id.entryIcon);
            gifImg.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        setVisibility(VISIBLE);
        if (this.entryIconUrl != null && !"".equals(this.entryIconUrl)) {
            if (this.entryIconUrl!=null && !"".equals(this.entryIconUrl)) {
                // A URL ending in ".gif" loads as an animation, and any other URL loads through
                // loadDefault with no placeholder; in both cases a failed load hides the frame and
                // a successful one shows it.
                if (this.entryIconUrl.endsWith(".gif")) {
                    GlideUtil.loadGif(context.getApplicationContext(), entryIconUrl, gifImg, new GlideUtil.OnLoadListener() {
                        @Override
                        public void onResourceReady() {
                            setVisibility(VISIBLE);
                        }

                        @Override
                        public void onLoadFailed() {
                            setVisibility(GONE);
                        }
                    });
                } else {
                    GlideUtil.loadDefault(getContext().getApplicationContext(), this.entryIconUrl, gifImg, 0, new GlideUtil.OnLoadListener() {
                        @Override
                        public void onResourceReady() {
                            setVisibility(VISIBLE);
                        }

                        @Override
                        public void onLoadFailed() {
                            setVisibility(GONE);
                        }
                    });
                }
            }
            // Fires 150 ms later whatever the load outcome. It reads listener at run time, so a
            // listener set within that delay is still called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadCompleted();
                    }
                }
            }, 150);
        } else {
            // With a null or empty URL, the frame hides only if a listener is set when this runs;
            // with no listener, it stays visible and nobody is notified.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        setVisibility(GONE);
                        listener.onLoadCompleted();
                    }
                }
            }, 150);
        }
    }

    public void setEntryIconUrl(Context context, String entryIconUrl) {
        this.entryIconUrl = entryIconUrl;
        init(context);
    }

    public void setOnLoadCompletedListener(OnLoadCompletedListener l) {
        this.listener = l;
    }

}
