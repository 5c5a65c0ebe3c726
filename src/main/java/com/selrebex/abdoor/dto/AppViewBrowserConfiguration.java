/*
 * Groups the settings of a card's units (collect, share, comment, recommend, customer service,
 * other) as BrowserConfig objects, with like and dislike counts, comment and collect statuses and
 * a list of ProductRecommended items. The static parse builds a fresh instance from one JSON
 * object; units it finds replace the default BrowserConfig each field starts with, and the rest
 * keep those defaults. Counts and statuses are kept as strings, starting empty.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块类,卡片单元配置集
 */
public class AppViewBrowserConfiguration {
    /** 收藏单元 */
    private BrowserConfig favoriteConfig = new BrowserConfig();
    public BrowserConfig getFavoriteConfig(){
        return favoriteConfig;
    }
    public void setFavoriteConfig(BrowserConfig favoriteConfig){
        this.favoriteConfig = favoriteConfig;
    }
    /** 分享单元 */
    private BrowserConfig shareConfig = new BrowserConfig();
    public BrowserConfig getShareConfig(){
        return shareConfig;
    }
    public void setShareConfig(BrowserConfig shareConfig) { this.shareConfig = shareConfig; }
    /** 评论单元 */
    private BrowserConfig commentConfig = new BrowserConfig();
    public BrowserConfig getCommentConfig(){
        return commentConfig;
    }
    public void setCommentConfig(BrowserConfig commentConfig){
        this.commentConfig = commentConfig;
    }
    /** 建议与推荐单元 */
    private BrowserConfig recommendationConfig = new BrowserConfig();
    public BrowserConfig getRecommendationConfig(){
        return recommendationConfig;
    }
    public void setRecommendationConfig(BrowserConfig recommendationConfig){
        this.recommendationConfig = recommendationConfig;
    }
    /** 客服单元 */
    private BrowserConfig customServiceConfig = new BrowserConfig();
    public BrowserConfig getCustomServiceConfig(){
        return customServiceConfig;
    }
    public void setCustomServiceConfig(BrowserConfig customServiceConfig){
        this.customServiceConfig = customServiceConfig;
    }
    /** 其它设置单元 */
    private BrowserConfig otherConfig = new BrowserConfig();
    public BrowserConfig getOtherConfig(){
        return otherConfig;
    }
    public void setOtherConfig(BrowserConfig otherConfig){
        this.otherConfig = otherConfig;
    }
    /** 点踩数 */
    private String disLikeCount ="";
    public String getDisLikeCount(){
        return disLikeCount;
    }
    public void setDisLikeCount(String disLikeCount){
        this.disLikeCount = disLikeCount;
    }
    /** 点赞数 */
    private String likeCount ="";
    public String getLikeCount(){
        return likeCount;
    }
    public void setLikeCount(String likeCount){
        this.likeCount = likeCount;
    }
    /** 评论状态 */
    private String commentStatus = "";
    public String getCommentStatus(){
        return commentStatus;
    }
    public void setCommentStatus(String commentStatus){
        this.commentStatus = commentStatus;
    }
    /** 收藏状态 */
    private String collectStatus = "";
    public String getCollectStatus(){
        return collectStatus;
    }
    public void setCollectStatus(String collectStatus){
        this.collectStatus = collectStatus;
    }
    /* 获取产品推荐信息集 */
    private List<ProductRecommended> productRecommendeds = new ArrayList<>();
    public List<ProductRecommended> getProductRecommendeds(){
        return this.productRecommendeds;
    }

    /**
     * 解析App配置的JSON串
     * @param configObj 配置JSON对象
     * @return 单元配置集
     */
    public static AppViewBrowserConfiguration parse(JSONObject configObj){
        AppViewBrowserConfiguration configuration = new AppViewBrowserConfiguration();
        JSONArray cfgArray = configObj.getJSONArray("appViewBrowserConfigure");
        // Recommendations, counts and statuses are read only inside this branch, so without
        // "appViewBrowserConfigure" the result holds nothing but defaults, even if those other
        // keys are present.
        if(cfgArray!=null){
            int count = cfgArray.size();
            for(int i=0;i<count;i++){
                JSONObject item = cfgArray.getJSONObject(i);
                BrowserConfig config = BrowserConfig.parse(item);
                if(config!=null){
                    if(config.getType().equals("COLLECT")){
                        configuration.setFavoriteConfig(config);
                    }
                    else if(config.getType().equals("SHARE")){
                        configuration.setShareConfig(config);
                    }
                    else if(config.getType().equals("COMMENT")){
                        configuration.setCommentConfig(config);
                    }
                    else if(config.getType().equals("RECOMMEND")){
                        configuration.setRecommendationConfig(config);
                    }
                    else if(config.getType().equals("CUSTOMERSERVICE")){
                        configuration.setCustomServiceConfig(config);
                    }
                    else if(config.getType().equals("OTHER")){
                        configuration.setOtherConfig(config);
                    }
                }
            }
            // Items are appended in array order to the list returned by getProductRecommendeds.
            JSONArray recommends = configObj.getJSONArray("productRecommended");
            if(recommends!=null){
                int length = recommends.size();
                for(int i=0;i<length;i++){
                    JSONObject temp = recommends.getJSONObject(i);
                    ProductRecommended recommended = ProductRecommended.parse(temp);
                    configuration.getProductRecommendeds().add(recommended);
                }
            }
            // Each value has its own try so one failure leaves the others to be read; a missing
            // key makes getString return null, which replaces the empty default.
            try {
                String likeCount = configObj.getString("likeCount");
                configuration.setLikeCount(likeCount);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                String disLikeCount = configObj.getString("disLikeCount");
                configuration.setDisLikeCount(disLikeCount);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                String commentStatus = configObj.getString("commentStatus");
                configuration.setCommentStatus(commentStatus);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                String collectStatus = configObj.getString("collectStatus");
                configuration.setCollectStatus(collectStatus);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                String likeCount = configObj.getString("likeCount");
                configuration.setLikeCount(likeCount);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return configuration;
    }
}
