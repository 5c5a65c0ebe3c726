/*
 * Serializable model of one certificate entry: names, counts, medal and experience values,
 * descriptive text and favorite state, all in public fields. Most strings start empty rather than
 * null, but title, imgurl and courseLink start null.
 */
package com.torrabex.app.mlc.remote.response;

import java.io.Serializable;

public class MyCertInfo implements Serializable {

	private static final long serialVersionUID = 9216646163520898428L;
	public static final int NO_HAS_CERT = 0;
	public static final int HAS_CERT = 1;

    /**
     * 我的证书
     */

    public String classesname= "", instIds= "", createtime= "";
    public int id, companyID, createrId, coursenum, membernum;
    public String classno = "", instname= "";
    public int ishavecert;//是否已获得证书1: 已获得
    public int medal, curmedal;
    public String creater = "", endtime= "";
    public int exp;
    public int curexp;

    public String escry= "";
    public String title;
    public String pic = "";
    public String descr= "";
    public int progress;
    public String medalcolor = "";//证书颜色
    public String imgurl;
    public String courseLink;
    public int external;
    public int favorite_id;
    public int isfavorited = 0;

    /**
     * True only when ishavecert equals HAS_CERT; NO_HAS_CERT and any other value give false.
     */
    public boolean isHavecert() {
        return ishavecert == HAS_CERT ? true : false;
    }
}
