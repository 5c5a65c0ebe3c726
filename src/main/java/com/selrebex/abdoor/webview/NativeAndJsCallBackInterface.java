/*
 * Declares callbacks for page-load start, finish and error code, and for destruction of the
 * hosting view.
 */
package com.selrebex.abdoor.webview;

public interface NativeAndJsCallBackInterface {
    public void onPageLoadError(String errorCode);
    public void onPageLoadStarted();
    public void onPageLoadFinished();
    public void onActivityViewDestroy();
}
