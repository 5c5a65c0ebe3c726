/*
 * Shows MyCertInfo records as full-width image cards with a title and description. Each adapter
 * loads pictures through its own xUtils BitmapUtils instance, with five loader threads and memory
 * caching. Before binding, a record with a positive favorite_id has its title, imgurl and
 * favorite_id copied into the classesname, pic and id fields used for display and navigation.
 * Tapping a card opens either an in-app web page or a detail screen, depending on the record's
 * external flag.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class ClassRoomAdvitionAdapter extends ZttBaseAdapter<MyCertInfo>
{

    private Context mContext;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    public ClassRoomAdvitionAdapter(Context context)
    {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);

        // Both constructors configure BitmapUtils the same way, so a change to the pool size or
        // caching must be made in both.
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configThreadPoolSize(5);
        bitmapUtils.configMemoryCacheEnabled(true);
    }

    public ClassRoomAdvitionAdapter(Context context, ArrayList<MyCertInfo> datas)
    {
        this.mContext = context;
        this.datas = datas;

        this.inflater = LayoutInflater.from(context);

        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configThreadPoolSize(5);
        bitmapUtils.configMemoryCacheEnabled(true);
    }

    @Override
    public View getView(int position, View convertView, final MyCertInfo info)
    {
        ViewHodler viewHodler;
        if(convertView == null)
        {
            viewHodler = new ViewHodler();
            convertView = inflater.inflate(R.layout.item_project, null);
            viewHodler.bg_layout = convertView.findViewById(R.id.project_bg_layout);
            viewHodler.bg = (ImageView) convertView.findViewById(R.id.bg_imageView);
            viewHodler.title = (TextView) convertView.findViewById(R.id.project_item_title_tv);
            viewHodler.desc = (TextView) convertView.findViewById(R.id.project_item_desc_tv);

            // The image view gets the screen width and free height. Its maximum height is five
            // times the width, so a 1080 px wide screen allows images up to 5400 px tall.
            int screenWidth = Util.getScreenWidth(mContext);

            ViewGroup.LayoutParams layoutParams = viewHodler.bg.getLayoutParams();
            layoutParams.width =screenWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHodler.bg.setLayoutParams(layoutParams);

            viewHodler.bg.setMaxWidth(screenWidth);
            viewHodler.bg.setMaxHeight(screenWidth*5);

            convertView.setTag(viewHodler);
        }
        else
        {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // This writes into the record itself, so the copied values stay in the list. Binding the
        // same record again just repeats an identical copy.
        int favorite_id = info.favorite_id;
        if(favorite_id>0)
        {
            info.classesname = info.title;
            info.pic = info.imgurl;
            info.id = favorite_id;
        }

        viewHodler.title.setText(info.classesname);
        viewHodler.desc.setText(info.descr);

        String picUrl = info.pic;
        bitmapUtils.display(viewHodler.bg, picUrl,new DefaultBitmapLoadCallBack());

        // The listener is replaced on each bind, so a recycled card always opens the record now
        // shown in it, captured through the final info parameter.
        viewHodler.bg_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(info!=null)
                {
                    int external =   info.external;
                    String courseLink =    info.courseLink;
                    // external 0 opens courseLink in the web screen under the special-column
                    // title. Any other value opens the detail activity by id, with 0 for the last
                    // two arguments.
                    if(external==0)
                    {
                        ZttWebActivity.show(mContext,mContext.getString(R.string.string_special_column_title),courseLink);
                    }
                    else
                    {
                        SpecialColumnDetailsExpandActivity.goToOwnActivity(mContext,info.id,0,0);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Per-card view cache stored as the card's tag.
     */
    class ViewHodler
    {
        View bg_layout;

        ImageView play;// 播放
        ImageView bg;// 背景
        TextView title;
        TextView xz;
        TextView desc;
        TextView time;
        TextView num;
        TextView exp;
        TextView person;




    }
}
