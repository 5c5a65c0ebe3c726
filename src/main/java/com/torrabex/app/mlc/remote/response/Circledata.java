package com.torrabex.app.mlc.remote.response;

/**
 * 圈子列表请求返回的 data 部分。
 * The list itself comes in rows (CircleInfo); the app reads no field of this part.
 */
public class Circledata {

}
