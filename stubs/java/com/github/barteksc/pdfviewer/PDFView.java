/* Stand-in for barteksc's AndroidPdfViewer (not served by a registry; its renderer is native code): PDFView, a plain
 * stand-in. load() reads the document on a worker thread, counts its pages (with android.graphics.pdf.PdfRenderer,
 * or from the page objects of the file where that renderer can't run), reports loadComplete(pages) on the main thread
 * and shows the current page when PdfRenderer can draw it; a vertical (or horizontal) fling turns the page. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
	private final GestureDetector gestures;
	private File document;
	private int pageCount;
	private int currentPage;
	private Bitmap pageBitmap;
	private boolean swipeEnabled = true;
	private boolean swipeHorizontal;

	public PDFView(Context context) {
		this(context, null);
	}

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				float v = swipeHorizontal ? velocityX : velocityY;
				jumpTo(currentPage + (v < 0 ? 1 : -1));
				return true;
			}
		});
	}

	public Configurator fromUri(Uri uri) {
		return new Configurator(uri, null);
	}

	public Configurator fromStream(InputStream stream) {
		return new Configurator(null, stream);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void jumpTo(int page) {
		if (page < 0 || page >= pageCount || page == currentPage) {
			return;
		}
		currentPage = page;
		pageBitmap = render(document, page, getWidth());
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled && gestures.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageBitmap != null) {
			float scale = getWidth() / (float) pageBitmap.getWidth();
			canvas.drawBitmap(pageBitmap, null, new Rect(0, 0, getWidth(), (int) (pageBitmap.getHeight() * scale)), null);
		}
	}

	private static Bitmap render(File file, int page, int width) {
		if (file == null) {
			return null;
		}
		try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
				PdfRenderer renderer = new PdfRenderer(fd);
				PdfRenderer.Page p = renderer.openPage(page)) {
			int w = width > 0 ? width : p.getWidth();
			Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, p.getHeight() * w / Math.max(1, p.getWidth())), Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			return bitmap;
		} catch (Throwable e) {
			return null;
		}
	}

	private static int countPages(File file, byte[] data) {
		try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
				PdfRenderer renderer = new PdfRenderer(fd)) {
			if (renderer.getPageCount() > 0) {
				return renderer.getPageCount();
			}
		} catch (Throwable e) {
			// no native renderer here: count the page objects
		}
		Matcher m = PAGE.matcher(new String(data, StandardCharsets.ISO_8859_1));
		int pages = 0;
		while (m.find()) {
			pages++;
		}
		return pages;
	}

	public class Configurator {
		private final Uri uri;
		private final InputStream stream;
		private int defaultPage;
		private OnLoadCompleteListener onLoad;

		private Configurator(Uri uri, InputStream stream) {
			this.uri = uri;
			this.stream = stream;
		}

		public Configurator enableSwipe(boolean enable) {
			swipeEnabled = enable;
			return this;
		}

		public Configurator swipeHorizontal(boolean horizontal) {
			swipeHorizontal = horizontal;
			return this;
		}

		public Configurator enableDoubletap(boolean enable) {
			return this;
		}

		public Configurator defaultPage(int page) {
			defaultPage = page;
			return this;
		}

		public Configurator enableAnnotationRendering(boolean enable) {
			return this;
		}

		/** Encrypted documents are not opened by this stand-in. */
		public Configurator password(String password) {
			return this;
		}

		public Configurator scrollHandle(ScrollHandle scrollHandle) {
			return this;
		}

		public Configurator onLoad(OnLoadCompleteListener listener) {
			onLoad = listener;
			return this;
		}

		public void load() {
			final Handler main = new Handler(Looper.getMainLooper());
			final int width = getWidth();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						InputStream in = stream != null ? stream : getContext().getContentResolver().openInputStream(uri);
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						try {
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) != -1) {
								bytes.write(buf, 0, n);
							}
						} finally {
							in.close();
						}
						byte[] data = bytes.toByteArray();
						if (data.length < 5 || !new String(data, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")) {
							throw new IOException("not a PDF document");
						}
						final File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
						file.deleteOnExit();
						FileOutputStream out = new FileOutputStream(file);
						try {
							out.write(data);
						} finally {
							out.close();
						}
						final int pages = countPages(file, data);
						final int page = Math.max(0, Math.min(defaultPage, pages - 1));
						final Bitmap bitmap = render(file, page, width);
						main.post(new Runnable() {
							@Override
							public void run() {
								document = file;
								pageCount = pages;
								currentPage = page;
								pageBitmap = bitmap;
								invalidate();
								if (onLoad != null) onLoad.loadComplete(pages);
							}
						});
					} catch (IOException e) {
						Log.e("PDFView", "load pdf error", e);
					}
				}
			}, "PDFView").start();
		}
	}
}
