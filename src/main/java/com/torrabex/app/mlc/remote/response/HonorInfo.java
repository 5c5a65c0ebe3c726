/*
 * Public-field holder for a business code and three ranking values.
 */
package com.torrabex.app.mlc.remote.response;

/**
 * 上次考核结果以及本次排名
 *
 */
public class HonorInfo {
	public int busicode;
	public int thisRanking; //本次排名
	public int zuotian; //昨天排名
	public int qiantian; //前天排名
	
	public HonorInfo(){}
	
	
}
