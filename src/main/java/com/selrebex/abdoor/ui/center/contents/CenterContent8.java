/*
 * Shows a weather panel on top and up to three pictures below, all taken from one server section.
 * setAppViewSectionInfo stores the section and runs bandData. Entry 0 carries its weather data as
 * a JSON string in pluginOptional, which fills the city, temperature, range, description, icon and
 * background image, while entries 1 to 3 supply the lower pictures. onClick uses the same stored
 * section, but only the three lower pictures open an entry. Layout inflation, view lookup and
 * click wiring happen once, in that order, from every constructor.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

//主体内容8 天气预报
public class CenterContent8 extends FrameLayout implements View.OnClickListener {
    private FrameLayout topLayout;
    private TextView weatherCityText;//城市名称
    private TextView weatherTemperature;//当前温度
    private ImageView weatherRegimeImg;//图标
    private TextView weatherRegimeText;//当前天气
    private TextView weatherTemperatureInterval;//温度范围
    /**
     * imgRecommend shows the weather background from entry 0's JSON, not an imgUrl. It gets this
     * view as its click listener, but onClick has no branch for its id.
     */
    private ImageView imgRecommend;//图片

    private LinearLayout pollutionIndexLayout;
    private TextView pollutionIndexNumber;
    private TextView pollutionIndexText;
    private TextView pollutionIndexImg;
    private ImageView itemLayoutImg0;//其他图片1
    private ImageView itemLayoutImg1;//其他图片2
    private ImageView itemLayoutImg2;//其他图片3

    //服务接口下发的数据信息;
    private AppViewSectionInfo appViewSectionInfo;

    public CenterContent8(Context context) {
        super(context);
        init(context);
    }

    public CenterContent8(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterContent8(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: findViewById in initView only finds children after the inflate, and
     * initEvent uses the fields that initView fills.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.center_content_8, this);
        initView();
        initEvent();
    }
    //加载UI数据信息;
    protected void bandData(){
        if(appViewSectionInfo!=null&&appViewSectionInfo.getProductFronts()!=null){
            for(int i=0;i<appViewSectionInfo.getProductFronts().size();i++){
                ProductFront productFront=appViewSectionInfo.getProductFronts().get(i);
                String imgUrl=productFront.getImgUrl();
                String pluginOptional=productFront.getPluginOptional();
                // Entry 0's imgUrl is not used here; its picture comes from the backgroundImageUrl
                // key instead.
                if(i==0) {
                    //第一项的天气信息以JSON形式存放在pluginOptional中
                    if(pluginOptional!=null&&!"".equals(pluginOptional)){
                        // Any parse failure, such as pluginOptional not holding a JSON object,
                        // lands in the catch, which only prints the trace. The loop then goes on
                        // to entries 1 to 3, so the lower pictures still load.
                        try {
                            JSONObject kv = JSON.parseObject(pluginOptional);
                            // Each key is read with getString, which gives null for a missing key,
                            // and each null or empty value is skipped, so that view keeps its
                            // earlier text or image. For example, JSON holding only city and
                            // temperature updates those two text views and leaves the description,
                            // range, icon and background untouched.
                            String backgroundImageUrl=kv.getString("backgroundImageUrl");
                            String weatherTypeIconUrl=kv.getString("weatherTypeIconUrl");
                            String weatherDescriptionInformation=kv.getString("weatherDescriptionInformation");
                            String temperature=kv.getString("temperature");
                            String temperatureSection=kv.getString("temperatureSection");
                            String city=kv.getString("city");
                            kv.getString("errMessage");
                            if(backgroundImageUrl!=null&&!"".equals(backgroundImageUrl)){
                                GlideUtil.loadAsBitmap(getContext().getApplicationContext(),backgroundImageUrl,imgRecommend);
                            }
                            if(weatherTypeIconUrl!=null&&!"".equals(weatherTypeIconUrl)){
                                // The icon goes through loadDefault, not loadAsBitmap as the
                                // background and lower pictures do.
                                GlideUtil.loadDefault(getContext().getApplicationContext(),weatherTypeIconUrl,weatherRegimeImg);
                            }
                            if(weatherDescriptionInformation!=null&&!"".equals(weatherDescriptionInformation)){
                                weatherRegimeText.setText(weatherDescriptionInformation);
                            }
                            if(temperature!=null&&!"".equals(temperature)){
                                weatherTemperature.setText(temperature);
                            }
                            if(temperatureSection!=null&&!"".equals(temperatureSection)){
                                weatherTemperatureInterval.setText(temperatureSection);
                            }
                            if(city!=null&&!"".equals(city)){
                                weatherCityText.setText(city);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if(i==1){
                    // Entries past index 3 are skipped, and an empty URL leaves the lower picture
                    // as it was.
                    if(imgUrl!=null&&!"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, itemLayoutImg0);
                        SystemUtil.setSelectBg(getContext(),itemLayoutImg0,imgUrl,null);
                    }
                }else if(i==2){
                    if(imgUrl!=null&&!"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, itemLayoutImg1);
                        SystemUtil.setSelectBg(getContext(),itemLayoutImg1,imgUrl,null);
                    }
                }else if(i==3){
                    if(imgUrl!=null&&!"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, itemLayoutImg2);
                        SystemUtil.setSelectBg(getContext(),itemLayoutImg2,imgUrl,null);
                    }
                }
            }
        }
    }

    public AppViewSectionInfo getAppViewSectionInfo() {
        return appViewSectionInfo;
    }

    protected void initEvent(){
        imgRecommend.setOnClickListener(this);
        itemLayoutImg0.setOnClickListener(this);
        itemLayoutImg1.setOnClickListener(this);
        itemLayoutImg2.setOnClickListener(this);
    }

    protected void initView(){
        topLayout = (FrameLayout) findViewById(R.id.topLayout);
        imgRecommend = (ImageView) findViewById(R.id.imgRecommend);
        weatherTemperature = (TextView) findViewById(R.id.weatherTemperature);
        weatherRegimeImg = (ImageView) findViewById(R.id.weatherRegimeImg);
        weatherRegimeText = (TextView) findViewById(R.id.weatherRegimeText);
        weatherTemperatureInterval = (TextView) findViewById(R.id.weatherTemperatureInterval);
        itemLayoutImg0 = (ImageView) findViewById(R.id.itemLayoutImg0);
        itemLayoutImg1 = (ImageView) findViewById(R.id.itemLayoutImg1);
        itemLayoutImg2 = (ImageView) findViewById(R.id.itemLayoutImg2);
        weatherCityText = (TextView) findViewById(R.id.weatherCityText);
    }

    @Override
    public void onClick(View view) {
        // Only a missing or empty list is rejected. Each lower image then reads the entry at its
        // own position, 1 to 3, when the list holds that entry.
        if(appViewSectionInfo==null||appViewSectionInfo.getProductFronts()==null||appViewSectionInfo.getProductFronts().size()==0){
            return;
        }
        //顶部天气图片点击不跳转
        int id=view.getId();
        // With three entries, taps on itemLayoutImg0 and itemLayoutImg1 open entries 1 and 2. A
        // tap on itemLayoutImg2 needs a size above 3, so it does nothing.
        if(id==R.id.itemLayoutImg0&&appViewSectionInfo.getProductFronts().size()>1){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(1));
        }else if(id==R.id.itemLayoutImg1&&appViewSectionInfo.getProductFronts().size()>2){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(2));
        }else if(id==R.id.itemLayoutImg2&&appViewSectionInfo.getProductFronts().size()>3){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(3));
        }

    }

    /**
     * Binding runs straight away, so a new section redraws the panel and changes what onClick
     * reads. A null section leaves everything shown as it was and makes taps do nothing.
     */
    public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
        this.appViewSectionInfo = appViewSectionInfo;
        bandData();
    }
}
