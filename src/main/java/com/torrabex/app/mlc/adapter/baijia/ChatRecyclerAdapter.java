/*
 * Renders the live room chat list straight from ChatVM, which owns the messages; the count and
 * each item are read from it on demand, so the adapter keeps no copy. Each message is classed as
 * image, emoji or text, inflated into a matching layout and bound by one of three binders. All
 * three binders share the avatar, time and role-label steps. Avatars, emojis and text use Glide.
 * Chat images use Picasso, loading either a local file for images still uploading or a scaled
 * remote URL whose result resizes the view when it arrives.
 */
package com.torrabex.app.mlc.adapter.baijia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torrabex.app.mlc.bjl.chat.BjlUploadingImageModel;
import com.torrabex.app.mlc.bjl.util.BjlAliCloudImageUtil;
import com.torrabex.app.mlc.bjl.util.BjlDisplayUtils;
import com.torrabex.app.widget.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

public class ChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; a code
     * missing from onCreateViewHolder's switch makes it return null.
     */
    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int EMOJI = 2;
    public static final int EMOJIWITHNAME = 3;
    private ChatVM chatVM;
    private Context mContext;
    public Handler handler;
    private RequestManager reqManager;
    private LayoutInflater mLayoutInflater;

    public ChatRecyclerAdapter(Context context, ChatVM cVM) {
        mContext = context;
        chatVM = cVM;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Glide loads for avatars and emojis are tied to the context passed here.
        reqManager = Glide.with(context);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
    }

    @Override
    public int getItemCount() {
        return chatVM.getMessageCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Any message type other than Image and Emoji, including plain text, falls back to the
        // text layout.
        if (chatVM.getMessage(position).getMessageType() == LPConstants.MessageType.Image) {
            return IMAGE;
        } else if (chatVM.getMessage(position).getMessageType() == LPConstants.MessageType.Emoji) {
            return EMOJI;
        } else {
            return TEXT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IMessageModel data = chatVM.getMessage(position);
        // The type is recomputed from the same position, so each cast below matches the holder
        // class that onCreateViewHolder created for that type.
        int viewtype = getItemViewType(position);
        switch (viewtype) {
            case TEXT:
            case EMOJIWITHNAME:
                fromTextMsgUserLayout((FromUserTextMsgViewHolder) holder, data, position);
                break;
            case IMAGE:
                fromImageMsgUserLayout((FromUserEmojiMsgViewHolder) holder, data, position);
                break;
            case EMOJI:
                fromEmojiMsgUserLayout((FromUserEmojiMsgViewHolder) holder, data, position);
                break;
        }

    }
    /**
     * Zero-pads a minute value to two digits for the time label: 7 gives "07" and 42 gives "42".
     * Hours are not padded, so 9 hours 5 minutes shows as 9:05.
     */
    private String getMinutes(int obj){
        if(obj<10){
            return "0"+obj;
        }else{
            return obj+"";
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret = null;
        View itemView;
        switch (viewType) {
            case TEXT:
            case EMOJIWITHNAME: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_text_item, parent, false);
                ret = new FromUserTextMsgViewHolder(itemView);
                break;
            }
            case EMOJI: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_emoji_item, parent, false);
                ret = new FromUserEmojiMsgViewHolder(itemView);
                break;
            }
            // Images and emojis use different layouts but the same holder class, so both layouts
            // must provide the image_* view ids it looks up.
            case IMAGE: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_image_item, parent, false);
                ret = new FromUserEmojiMsgViewHolder(itemView);
                break;
            }
        }

        return ret;
    }

    class FromUserEmojiMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView chat_time, name;
        private ImageView content;
        private CircleImageView headicon;

        public FromUserEmojiMsgViewHolder(View itemView) {
            super(itemView);

            headicon = (CircleImageView) itemView.findViewById(R.id.image_icon);
            chat_time = (TextView) itemView.findViewById(R.id.image_time);
            content = (ImageView) itemView.findViewById(R.id.image_content);
            name = (TextView) itemView.findViewById(R.id.image_name);
        }
    }

    class FromUserTextMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView chat_time, content, name;
        private CircleImageView headicon;

        public FromUserTextMsgViewHolder(View itemView) {
            super(itemView);
            headicon = (CircleImageView) itemView.findViewById(R.id.text_icon);
            chat_time = (TextView) itemView.findViewById(R.id.text_time);
            content = (TextView) itemView.findViewById(R.id.text_content);
            name = (TextView) itemView.findViewById(R.id.text_name);
        }
    }

    private void fromEmojiMsgUserLayout(FromUserEmojiMsgViewHolder holder, IMessageModel lpMessage, int position) {
        reqManager.load(lpMessage.getFrom().getAvatar())
                .placeholder(R.drawable.icon_bj_head)
                .error(R.drawable.icon_bj_head)
                .into(holder.headicon);
        // Only LPMessageModel carries a timestamp. For other models, or a null timestamp, the time
        // view is not set and keeps its existing text.
        if (lpMessage instanceof LPMessageModel) {
            Date userTime = ((LPMessageModel) lpMessage).timestamp;
            if (null != userTime) {
                holder.chat_time.setText(userTime.getHours() + ":" + getMinutes(userTime.getMinutes()));
            }
        }
        getUserType(lpMessage, holder.name);
        reqManager.load(lpMessage.getUrl())
                .placeholder(R.drawable.special_view)
                .error(R.drawable.special_view)
                .into(holder.content);

    }

    private void fromImageMsgUserLayout(FromUserEmojiMsgViewHolder holder, IMessageModel lpMessage, int position) {
        reqManager.load(lpMessage.getFrom().getAvatar())
                .placeholder(R.drawable.icon_bj_head)
                .error(R.drawable.icon_bj_head)
                .into(holder.headicon);
        if (lpMessage instanceof LPMessageModel) {
            Date userTime = ((LPMessageModel) lpMessage).timestamp;
            if (null != userTime) {
                holder.chat_time.setText(userTime.getHours() + ":" + getMinutes(userTime.getMinutes()));
            }
        }
        getUserType(lpMessage, holder.name);
        // Holders are recycled, so a Picasso load still pending for an earlier message is
        // cancelled first; otherwise it could finish later and overwrite this message's image.
        if (holder.content.getTag() instanceof ImageTarget) {
            Picasso.with(mContext).cancelRequest((Target) holder.content.getTag());
        }

        // Images still uploading are read from a local path. Decoding with inJustDecodeBounds
        // reads only the width and height without allocating pixels. Those values go to
        // calculateImageSize with 100 dp and 50 dp limits, and whatever the array holds afterwards
        // is the size Picasso resizes to.
        if (lpMessage instanceof BjlUploadingImageModel) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(lpMessage.getUrl(), options);
            int[] size = {options.outWidth, options.outHeight};
            BjlAliCloudImageUtil.calculateImageSize(size, BjlDisplayUtils.dip2px(mContext, 100), BjlDisplayUtils.dip2px(mContext, 50));
            Picasso.with(mContext).load(new File(lpMessage.getUrl())).resize(size[0], size[1])
                    .placeholder(R.drawable.special_view)
                    .error(R.drawable.special_view)
                    .into(holder.content);
        } else {
            // Remote images go to a custom target instead of straight into the view, so the view
            // can be resized once the bitmap's real size is known. Picasso holds targets weakly,
            // so storing this one as the view's tag keeps it reachable during the load. The tag
            // also lets the cancel above find it the next time this holder is bound.
            ImageTarget target = new ImageTarget(mContext, holder.content);
            Picasso.with(mContext)
                    .load(BjlAliCloudImageUtil.getRectScaledUrl(mContext, lpMessage.getUrl(), 100))
                    .placeholder(R.drawable.special_view)
                    .error(R.drawable.special_view)
                    .into(target);
            holder.content.setTag(target);
        }
    }

    private void fromTextMsgUserLayout(FromUserTextMsgViewHolder holder, IMessageModel lpMessage, int position) {
        reqManager.load(lpMessage.getFrom().getAvatar())
                .placeholder(R.drawable.icon_bj_head)
                .error(R.drawable.icon_bj_head)
                .into(holder.headicon);
        if (lpMessage instanceof LPMessageModel) {
            Date userTime = ((LPMessageModel) lpMessage).timestamp;
            if (null != userTime) {
                holder.chat_time.setText(userTime.getHours() + ":" + getMinutes(userTime.getMinutes()));
            }
        }
        getUserType(lpMessage, holder.name);
        holder.content.setText(lpMessage.getContent());
    }


    /**
     * Prefixes the sender name with a Chinese role label and colors it by role: teaching
     * assistant, student and lecturer each get their own label and color. Any other role gets an
     * empty label, giving ":name", in the default color.
     */
    private void getUserType(IMessageModel lpMessage, TextView name) {
        LPConstants.LPUserType userType = lpMessage.getFrom().getType();
        String userName = lpMessage.getFrom().getName();
        String color = "#000000";
        String type = "";
        if (userType == LPConstants.LPUserType.Assistant) {//助教
            type = "助教";
            color = "#096fb7";
        } else if (userType == LPConstants.LPUserType.Student) {//学员
            type = "学员";
            color = "#404040";
        } else if (userType == LPConstants.LPUserType.Teacher) {//讲师
            type = "主讲人";
            color = "#f54633";
        }
        name.setText(type + ":" + userName);
        name.setTextColor(Color.parseColor(color));
    }

    /**
     * This is for image loading
     */
    private static class ImageTarget implements Target {
        /**
         * The view is held strongly. The context is held through a WeakReference, so a pending
         * load does not keep the screen's context alive.
         */
        private ImageView imageView;
        private WeakReference<Context> mContext;

        ImageTarget(Context context, ImageView imageView) {
            this.imageView = imageView;
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onPrepareLoad(Drawable arg0) {
            imageView.setImageDrawable(arg0);
        }

        @Override
        public void onBitmapFailed(Drawable arg0) {
            imageView.setImageDrawable(arg0);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
            // If the context has been collected, the bitmap is dropped and the view keeps whatever
            // onPrepareLoad set.
            Context context = mContext.get();
            if (null != context) {
                // The cast requires the image view's parent to be a LinearLayout. The bitmap's own
                // size is fitted by calculateImageSize against the same 100 dp and 50 dp limits
                // used for uploading images. The result becomes the view's width and height before
                // the bitmap is shown.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                int[] size = {bitmap.getWidth(), bitmap.getHeight()};
                BjlAliCloudImageUtil.calculateImageSize(size, BjlDisplayUtils.dip2px(context, 100), BjlDisplayUtils.dip2px(context, 50));
                params.width = size[0];
                params.height = size[1];
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
