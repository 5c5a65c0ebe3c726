/*
 * Shows the photos picked for a post in a grid, with one extra add-picture cell at the end. The
 * paths (drr), decoded bitmaps (bmp) and saved upload paths (circleuploadimgs) live in
 * ZttPhotoUtil's shared static lists, which must stay index-aligned, and max counts how many paths
 * are decoded. update starts a background thread that decodes each path from index max onward,
 * saves a copy and appends the results on the handler's thread, redrawing after each step.
 * Deleting a cell removes that index from all three lists.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.sc.util.ImagesUtils;
import com.torrabex.app.sc.util.ZttPhotoUtil;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/** 
 * @ClassName: ImageSelectGridAdapter  发布说说图片选择适配器
 */
public class ImageSelectGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public ImageSelectGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private int selectedPosition = -1;

	@Override
	public int getCount() {
		// There is one cell for each decoded bitmap, plus the add-picture cell.
		return ZttPhotoUtil.bmp.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ztt_circle_item_published_grida, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ztt_circle_item_grida_image);
			holder.delimage = (ImageView) convertView.findViewById(R.id.del_imageicon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cell just after the last bitmap is the add button, and once nine bitmaps are shown,
		// its image is hidden.
		if (position == ZttPhotoUtil.bmp.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ztt_circle_addpic_unfocused));
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
			}
			holder.delimage.setVisibility(View.INVISIBLE);
		} else {
			holder.delimage.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(ZttPhotoUtil.bmp.get(position));
		}
		// The add cell's delete icon is invisible, so its stored position is never clicked.
		holder.delimage.setTag(position);
		holder.delimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int p = (Integer)v.getTag();
				// Index p is removed from all three lists together so that the path, bitmap and
				// upload path at each index still belong together. max and selectTotal drop by one
				// to match the shorter lists.
				ZttPhotoUtil.drr.remove(p);
				ZttPhotoUtil.bmp.remove(p);
				ZttPhotoUtil.circleuploadimgs.remove(p);
				ZttPhotoUtil.selectTotal--;
				ZttPhotoUtil.max--;
				ImageSelectGridAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * A Handler made with no arguments binds to the looper of the thread that builds the adapter.
	 * That is where runOnHandler's tasks and the redraw messages (what == 1) run.
	 */
	Handler myhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				// one loader at a time: a second one (onRestart) finds nothing left to decode
				synchronized (ZttPhotoUtil.drr) {
					while (true) {
						// Decoding ends once max has caught up with drr's size. For example, with
						// three paths and max at 1, the loop decodes indices 1 and 2 and then
						// stops.
						if (ZttPhotoUtil.max == ZttPhotoUtil.drr.size()) {
							Message message = new Message();
							message.what = 1;
							myhandler.sendMessage(message);
							break;
						} else {
							try {
								if (ZttPhotoUtil.drr.size() > 0) {
									String path = ZttPhotoUtil.drr.get(ZttPhotoUtil.max);
									final Bitmap bm = ImagesUtils.getimage(path);
									// The saved copy is named after the part of the path after its
									// last slash, so "/a/b/c.jpg" gives "c.jpg".
									String newStr = path.substring(path.lastIndexOf("/") + 1, path.length());
									final String uploadUrl = ZttPhotoUtil.savePhotoToSDCard(newStr, bm);
									// The appends and the max increment run on the handler's
									// thread while this worker waits for them, so the next pass
									// already sees the new max.
									runOnHandler(new Runnable() {
										public void run() {
											ZttPhotoUtil.bmp.add(bm);
											ZttPhotoUtil.max += 1;
											ZttPhotoUtil.circleuploadimgs.add(uploadUrl);
										}
									});
								}
							} catch (IOException e) {
								e.printStackTrace();
								// A path that fails to load is dropped from drr so that the next
								// pass moves on to the following path. The size check skips the
								// removal if that index no longer exists.
								runOnHandler(new Runnable() {
									public void run() {
										if (ZttPhotoUtil.max < ZttPhotoUtil.drr.size()) {
											ZttPhotoUtil.drr.remove(ZttPhotoUtil.max);
											ZttPhotoUtil.selectTotal--;
										}
									}
								});
							}
							// A redraw is requested after every attempt, so cells appear one by
							// one as they are decoded.
							Message message = new Message();
							message.what = 1;
							myhandler.sendMessage(message);
						}
					}
				}
			}
		}).start();
	}

	private void runOnHandler(final Runnable r) {
		// Posts r to the handler and blocks the calling thread until r has run. If the wait is
		// interrupted, the method returns without waiting further. Calling it on the handler's own
		// thread would block forever, because the posted task could never start.
		final CountDownLatch done = new CountDownLatch(1);
		myhandler.post(new Runnable() {
			public void run() {
				r.run();
				done.countDown();
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView delimage;
	}

	/**
	 * update only starts a new loading thread.
	 */
	public void update() {
		loading();
	}
}
