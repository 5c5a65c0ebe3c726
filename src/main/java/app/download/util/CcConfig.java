/*
 * Values read once, at class load, from ZttUtils; startDownload passes them to each new
 * ZttDownloader.
 */
package app.download.util;

import com.torrabex.app.ZttUtils;

public class CcConfig {
    /**
     * API密钥
     */
    public static final String apiKey = ZttUtils.getCC_API_KEY();
    /**
     * 用户ID
     */
    public static final String userId = ZttUtils.getCC_USERID();
}
