/* Stand-in for barteksc's AndroidPdfViewer (not served by a registry): ScrollHandle, the type of the optional page
 * scroll handle (the app passes none). */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
