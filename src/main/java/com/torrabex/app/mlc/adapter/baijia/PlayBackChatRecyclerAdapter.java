/*
 * Shows the chat messages of a playback session as a list, taking both the row count and each
 * row's message from the ChatVM passed to the constructor. getItemViewType sorts each message into
 * image, emoji or text, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands the message to one of three bind helpers. Every helper fills in the avatar, the time and
 * the coloured sender label the same way, and differs only in the content view. Glide loads
 * avatars and emoji, while Picasso loads image messages, either from a local file or through an
 * ImageTarget kept in the view's tag.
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

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.playback.viewmodel.ChatVM;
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

public class PlayBackChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Positions index straight into this model's messages, so the adapter holds no copy of the
     * list of its own.
     */
    private ChatVM chatVM;

    /**
     * Glide request manager tied to the constructor's context and reused for every avatar and
     * emoji load.
     */
    private RequestManager requestManager;
    public Handler handler;
    /**
     * These values link getItemViewType, onCreateViewHolder and onBindViewHolder, so a type must
     * pick the same holder class in both switches.
     */
    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int EMOJI = 2;
    public static final int EMOJIWITHNAME = 3;

    public PlayBackChatRecyclerAdapter(Context context, ChatVM chatVM) {
        this.context = context;
        this.chatVM = chatVM;
        this.mLayoutInflater = LayoutInflater.from(context);
        requestManager = Glide.with(context) ;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public int getItemCount() {
        return chatVM.getMessageCount();
    }

    /**
     * Image is checked before Emoji, and any other message type, including unknown ones, falls
     * back to TEXT.
     */
    public int getItemViewType(int position) {
        if (chatVM.getMessage(position).getMessageType() == PBConstants.MessageType.Image) {
            return IMAGE;
        }
        if (chatVM.getMessage(position).getMessageType() == PBConstants.MessageType.Emoji) {
            return EMOJI;
        }
        return TEXT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IMessageModel message = chatVM.getMessage(position);// get message
        // The type is worked out again here, and the holder casts below only hold because
        // onCreateViewHolder built the matching class for that same type.
        int type = getItemViewType(position);
        switch (type) {
            case TEXT:
            case EMOJIWITHNAME:
                fromTextMsgUserLayout((FromUserTextMsgViewHolder) holder, message, position);
                break;
            case IMAGE:
                // IMAGE and EMOJI share FromUserEmojiMsgViewHolder, so both of their layouts must
                // provide the image_* ids it looks up.
                fromImageMsgUserLayout((FromUserEmojiMsgViewHolder) holder, message, position);
                break;
            case EMOJI:
                fromEmojiMsgUserLayout((FromUserEmojiMsgViewHolder) holder, message, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the four constants.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TEXT:
            case EMOJIWITHNAME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_text_item, parent, false);
                holder = new FromUserTextMsgViewHolder(view);
                break;
            case IMAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_image_item, parent, false);
                holder = new FromUserEmojiMsgViewHolder(view);
                break;
            case EMOJI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_emoji_item, parent, false);
                holder = new FromUserEmojiMsgViewHolder(view);
                break;
        }
        return holder;
    }

    private void fromTextMsgUserLayout(FromUserTextMsgViewHolder holder, IMessageModel chatModel, int position) {
        // icon_bj_head is shown while the avatar loads and also when the load fails.
        requestManager.load(chatModel.getFrom().getAvatar())
                .placeholder(R.drawable.icon_bj_head)
                .error(R.drawable.icon_bj_head)
                .into(holder.headicon);
        // Only LPMessageModel carries a timestamp, and for other models or a null timestamp
        // chat_time keeps whatever text the view already had.
        if (chatModel instanceof LPMessageModel) {
            Date timestamp = ((LPMessageModel) chatModel).timestamp;
            if (timestamp != null) {
                // The hour is left unpadded and the minute is padded, so 9:05 in the device's
                // local time zone shows as "9:05" and 14:30 as "14:30".
                holder.chat_time.setText(timestamp.getHours()+":" + getMinutes(timestamp.getMinutes()));
            }
        }
        getUserType(chatModel,holder.name);
        holder.content.setText(chatModel.getContent());
    }

    private void fromEmojiMsgUserLayout(FromUserEmojiMsgViewHolder holder, IMessageModel chatModel, int position) {
        requestManager.load(chatModel.getFrom().getAvatar())
                .placeholder(R.drawable.icon_bj_head)
                .error(R.drawable.icon_bj_head)
                .into(holder.headicon);
        if (chatModel instanceof LPMessageModel) {
            Date timestamp = ((LPMessageModel) chatModel).timestamp;
            if (timestamp != null) {
                holder.chat_time.setText(timestamp.getHours()+":" + getMinutes(timestamp.getMinutes()));
            }
        }
        getUserType(chatModel,holder.name);
        // The emoji is drawn straight from the message URL, with special_view as the placeholder
        // and error image.
        requestManager.load(chatModel.getUrl())
                .placeholder(R.drawable.special_view)
                .error(R.drawable.special_view)
                .into(holder.content);
    }

    private void fromImageMsgUserLayout(FromUserEmojiMsgViewHolder holder, IMessageModel chatModel, int position) {
        requestManager.load(chatModel.getFrom().getAvatar())
                .placeholder(R.drawable.icon_bj_head)
                .error(R.drawable.icon_bj_head)
                .into(holder.headicon);
        if (chatModel instanceof LPMessageModel) {
            Date timestamp = ((LPMessageModel) chatModel).timestamp;
            if (timestamp != null) {
                holder.chat_time.setText(timestamp.getHours()+":" + getMinutes(timestamp.getMinutes()));
            }
        }
        getUserType(chatModel,holder.name);
        // A recycled view may still have a Picasso load running from an earlier message, so that
        // load is cancelled before this message's image is set.
        if (holder.content.getTag() instanceof ImageTarget) {
            Picasso.with(context).cancelRequest((Target) holder.content.getTag());
        }
        // For this model getUrl is used as a local file path, both for decoding and for the File
        // load.
        if (chatModel instanceof BjlUploadingImageModel) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded, which fills outWidth and outHeight without allocating
            // the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(chatModel.getUrl(), options);
            int[] wh = new int[]{options.outWidth, options.outHeight};
            // wh starts as the file's pixel size and is rewritten in place against the pixel sizes
            // of 100dp and 50dp, and the result becomes the resize below.
            BjlAliCloudImageUtil.calculateImageSize(wh, BjlDisplayUtils.dip2px(context, 100), BjlDisplayUtils.dip2px(context, 50));
            //如果是刚发送的图片，直接加载本地路径得到的图片
            Picasso.with(context).load(new File(chatModel.getUrl()))
                    .resize(wh[0], wh[1])
                    .placeholder(R.drawable.special_view)
                    .error(R.drawable.special_view)
                    .into(holder.content);
        } else {
            // A new target is made on each bind and stored as the view's tag, so the next bind can
            // cancel it. Picasso holds targets only weakly, and the tag also keeps this one
            // reachable until it finishes.
            ImageTarget target = new ImageTarget(context, holder.content);
            //缩放图片
            Picasso.with(context).load(BjlAliCloudImageUtil.getRectScaledUrl(context, chatModel.getUrl(), 100))
                    .placeholder(R.drawable.special_view)
                    .error(R.drawable.special_view)
                    .into(target);
            holder.content.setTag(target);
        }
    }

    //根据消息发送方的身份设置名称和颜色
    private void getUserType(IMessageModel chatModel,TextView textName){
        // Here position is the sender's role label, not the adapter position.
        String position ="";
        String colorValue="#000000";
        PBConstants.LPUserType userType = chatModel.getFrom().getType();
        String name =chatModel.getFrom().getName();
        if (userType == PBConstants.LPUserType.Assistant) {//助教
            position = "助教";
            colorValue = "#096fb7";
        }else if (userType == PBConstants.LPUserType.Student) {//学生
            position = "学员";
            colorValue = "#404040";
        }else if (userType == PBConstants.LPUserType.Teacher) {// 老师
            position = "主讲人";
            colorValue = "#f54633";
        }
        // A Teacher called Li shows "主讲人:Li" in #f54633, and a user type not listed above shows
        // ":Li" in black.
        textName.setText(position+":"+name);
        textName.setTextColor(Color.parseColor(colorValue));
    }

    //分钟补零
    private String getMinutes(int minutes) {
        // 5 becomes "05" and 42 stays "42", keeping the minute two digits wide.
        if (minutes < 10) {
            return "0" + minutes;
        } else {
            return minutes + "";
        }
    }

    /**
     * Picasso target that resizes the ImageView to the computed size of the loaded bitmap before
     * showing it.
     */
    private static class ImageTarget implements Target {
        /**
         * The context is held weakly so that a pending load does not keep it alive, and once it
         * has been collected the loaded bitmap is dropped.
         */
        private WeakReference<Context> mContext;
        private ImageView iamgeView;

        ImageTarget(Context context, ImageView imageView) {
            this.iamgeView = imageView;
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            //Context 可能已被回收
            Context context = mContext.get();
            if (context != null) {
                // This cast requires the image view's parent to be a LinearLayout, and any other
                // parent throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iamgeView.getLayoutParams();
                int[] wh = new int[]{bitmap.getWidth(), bitmap.getHeight()};
                // The bitmap's own width and height go through the same calculation as local
                // uploads, so both paths give the same on-screen size.
                BjlAliCloudImageUtil.calculateImageSize(wh, BjlDisplayUtils.dip2px(context, 100), BjlDisplayUtils.dip2px(context, 50));
                layoutParams.width = wh[0];
                layoutParams.height = wh[1];
                iamgeView.setLayoutParams(layoutParams);
                iamgeView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            iamgeView.setImageDrawable(errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            iamgeView.setImageDrawable(placeHolderDrawable);
        }
    }

    /**
     * Holds the views of the text layout, looked up by the text_* ids.
     */
    class FromUserTextMsgViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headicon;
        private TextView chat_time;
        private TextView content;
        private TextView name;

        public FromUserTextMsgViewHolder(View view) {
            super(view);
            headicon = (CircleImageView) view.findViewById(R.id.text_icon);
            chat_time = (TextView) view.findViewById(R.id.text_time);
            content = (TextView) view.findViewById(R.id.text_content);
            name = (TextView)view.findViewById(R.id.text_name);
        }
    }

    /**
     * Holds the views of both the image and the emoji layouts, with the content shown in an
     * ImageView.
     */
    class FromUserEmojiMsgViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headicon;
        private TextView chat_time;
        private ImageView content;
        private TextView name;

        public FromUserEmojiMsgViewHolder(View view) {
            super(view);
            headicon = (CircleImageView) view.findViewById(R.id.image_icon);
            chat_time = (TextView) view.findViewById(R.id.image_time);
            content = (ImageView) view.findViewById(R.id.image_content);
            name = (TextView)view.findViewById(R.id.image_name);
        }
    }
}
