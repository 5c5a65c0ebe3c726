/* Stand-in for barteksc's AndroidPdfViewer (not served by a registry): OnLoadCompleteListener. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
	void loadComplete(int nbPages);
}
