/*
 * Holds display and sharing settings, with sizes relative to a design canvas given to the
 * constructor. Only setBottomPadding converts its input to pixels, through SizeUtil.inPX with the
 * design width and height current at that moment, so the design size has to be set before the
 * padding; the other padding and margin values are stored as given. setSharePlatform keeps the
 * five share flags in fields and also writes each one through SPUtil.
 */
package com.selrebex.abdoor.dto;

import com.selrebex.abdoor.util.SPUtil;
import com.selrebex.abdoor.util.SizeUtil;
import com.selrebex.abdoor.util.SystemUtil;

public class ABDoorViewConfig {
    private boolean entryFrameVisible = false;
    private boolean collapseAfterInvisible = false;
    private int bottomPadding = 0;
    private int topPadding = 0;
    private boolean isHasWeChat = true;//是否分享到微信
    private boolean isHasWeChatCircle = true;//是否分享到微信朋友圈
    private boolean isHasSina = true;//是否分享到新浪
    private boolean isHasQQ = true;//是否分享到QQ
    private boolean isHasQQZone = true;//是否分享到QQ空间
    private int bottomMargin = 20;
    private int bottomEntryMargin = -1;
    /**
     * These 1080 by 1920 defaults are replaced by the arguments of the constructor, the only one
     * declared.
     */
    private float design_width = 1080f;
    private float design_height = 1920f;

    public ABDoorViewConfig(float design_width, float design_height) {
        setDesign_width(design_width);
        setDesign_height(design_height);
    }

    public int getBottomEntryMargin() {
        return bottomEntryMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public boolean getCollapseAfterInvisible() {
        return collapseAfterInvisible;
    }

    public float getDesign_height() {
        return design_height;
    }

    public float getDesign_width() {
        return design_width;
    }

    public boolean getEntryFrameVisible() {
        return entryFrameVisible;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public void setBottomEntryMargin(int bottomEntryMargin) {
        this.bottomEntryMargin = bottomEntryMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * A later change to the design size does not rescale a padding already stored;
     * getBottomPadding returns the converted pixels.
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = SizeUtil.inPX(SystemUtil.getInstance().getApplication(),bottomPadding,design_width,design_height);
    }

    public void setCollapseAfterInvisible(boolean collapseAfterInvisible) {
        this.collapseAfterInvisible = collapseAfterInvisible;
    }

    public void setDesign_height(float design_height) {
        this.design_height = design_height;
    }

    public void setDesign_width(float design_width) {
        this.design_width = design_width;
    }

    public void setEntryFrameVisible(boolean entryFrameVisible) {
        this.entryFrameVisible = entryFrameVisible;
    }

    /**
     * The parameters put isHasQQ and isHasQQZone before isHasSina, unlike the field order. Each
     * flag goes to SPUtil under the "share" group with its field name as the key; this class has
     * no getters for them.
     */
    public void setSharePlatform(boolean isHasWeChat,boolean isHasWeChatCircle,boolean isHasQQ,boolean isHasQQZone,boolean isHasSina){
        this.isHasWeChat = isHasWeChat;
        this.isHasWeChatCircle = isHasWeChatCircle;
        this.isHasSina = isHasSina;
        this.isHasQQ = isHasQQ;
        this.isHasQQZone = isHasQQZone;
        SPUtil.putValue("share","isHasWeChat",isHasWeChat);
        SPUtil.putValue("share","isHasWeChatCircle",isHasWeChatCircle);
        SPUtil.putValue("share","isHasSina",isHasSina);
        SPUtil.putValue("share","isHasQQ",isHasQQ);
        SPUtil.putValue("share","isHasQQZone",isHasQQZone);
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }
}
