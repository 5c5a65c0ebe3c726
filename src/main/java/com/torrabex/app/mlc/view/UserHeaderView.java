/*
 * Shows a user's round avatar and level label, inflated from the user_header layout into this
 * LinearLayout. The constructors chain into the three-argument one, which inflates the layout and
 * then calls init to look up the avatar and level views, so the setters rely on construction
 * having finished. The setUserInfo variants store the id, level and image URL in fields and then
 * push the level and image to the views. onClick reads the stored id to open the user detail
 * screen.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;
import com.torrabex.app.widget.CircleImageView;

public class UserHeaderView extends LinearLayout implements View.OnClickListener{

    public CircleImageView head_img;

    /**
     * URL of the last image requested; it starts empty, so the first call with any other value
     * loads. clearImg leaves it unchanged, so a later setHeadImg with the same URL skips loading.
     */
    private String loadedimg="";
    Context context;

    int zttid;
    int lv;
    String headimgurl;

    TextView lv_tv;
    public UserHeaderView(Context context) {
        this(context, null, 0);
    }

    public void clearImg(){
        if(head_img!= null){
            head_img.setImageBitmap(null);
        }
    }

    public void init(){
        head_img = (CircleImageView) findViewById(R.id.head_img);
        lv_tv = (TextView)findViewById(R.id.lv_tv);
    }


    @Override
    public void onClick(View v) {
        // A zero or negative id, which is the default before any setUserInfo call, opens nothing.
        if (zttid > 0) {
            UserDetailInfoActivity.show(context, zttid + "");
        }
    }

    public void setHeadBorder(){
        head_img.setBorderWidth(Util.dip2px(getContext(),4.0F));
        head_img.setBorderColorResource(R.color.back14);
    }

    public void setHeadImg(String newHead){
        if(!TextUtils.equals(loadedimg,newHead)){
            ImageLoader.loadIcon(context, head_img, newHead, R.drawable.icon_bj_head);
        }
        loadedimg =newHead;
    }
    public void setLV(int lv)
    {
        // Levels of zero or below show as LV1; for example lv 7 gives "LV7" and lv -2 gives "LV1".
        lv_tv.setText("LV"+(lv<=0?1:lv)+"");
    }

    public void setUserInfo(String zttid, int lv, String headimgurl){
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id.
        setUserInfo(Integer.valueOf(zttid),lv, headimgurl);
    }
    public void setUserInfo(int zttid, int lv, String headimgurl){
        this.zttid = zttid;
        this.lv = lv;
        this.headimgurl = headimgurl;

        setLV(lv);
        setHeadImg(headimgurl);
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before init, because init's findViewById calls only find the
        // children added here.
        LayoutInflater.from(context).inflate(R.layout.user_header,
                this, true);
        this.context = context;
        init();
    }

    public void setUserInfo(LoginUserInfo text) {
        // A null info object is ignored and the old values stay; parseInt throws on a non-numeric
        // zttid.
        if(text!=null) {
            this.zttid = Integer.parseInt(text.zttid);
            this.lv = text.lv;
            this.headimgurl = text.headimgurl;

            setLV(lv);
            setHeadImg(headimgurl);
        }
    }
}
