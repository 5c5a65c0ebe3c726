package com.torrabex.app.mlc.remote.response;

/**
 * 添加收藏的结果。
 * Callers only check that a result came back; they read no field of it.
 */
public class FavoriteInfo {

}
