/*
 * Maps an environment code to the base address that API requests are sent to.
 */
package com.baijiayun.blive.network

object BLiveConstants
{
    /**
     * @param environment 0：线上；1:beta; 其他为测试环境
     * @Description 获取请求的主机地址
     */
    @JvmStatic
    fun getHostUrl(environment: Int = 0):String {
        // 0 selects production and 1 beta; every other value, negatives included, falls through to
        // the test host.
        return when (environment) {
            0 -> {
                //线上环境
                "https://brtc-api.example/"
            }
            1 -> {
                "https://brtc-apibeta.example/"
            }
            else -> {
                //测试环境
                "https://brtc-apitest.example/"
            }
        }
    }
}
