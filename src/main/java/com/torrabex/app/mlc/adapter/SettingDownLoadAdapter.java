/*
 * Backs a list of downloaded and downloading items, where each DownloadInfo's format code picks a
 * download backend: the service binder for formats 0 and 2, PdfDownloader with PdfDb for format 1,
 * EasyDownloadManager for audio format 7, and the injected DownloadManager for format 66. getView
 * builds either the video/PDF row or the audio row, paints its status, and attaches listeners so
 * that later progress callbacks repaint the same ViewHodler. One shared click listener reads the
 * row position from the clicked view's tag, then pauses or resumes a download, toggles selection,
 * or opens a finished file through checkUser and startPlay. Each item's isStarted flag serves as
 * the multi-select mark that deleteSelected consumes.
 */
package com.torrabex.app.mlc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bokecc.download.MyDownLoadService;
import bokecc.play.MediaPlayActivity;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.constant.TaskStatus;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.teltevik.download.EasyDownloadManager;
import com.teltevik.download.EasyDownloadTask;
import com.teltevik.download.EasyDownloadTaskListener;
import com.teltevik.download.EasyTaskEntity;
import com.ralretec.view.RoundProgressBar;
import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.ShowCoursePDFActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.audio.AudioWebActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayerActivity;
import com.torrabex.app.mlc.listener.DownLoadChangeListener;
import com.torrabex.app.mlc.listener.MyDownLoadListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.baijia.SendCourseToken;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.Result;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.db.PdfDb;
import com.torrabex.app.sc.model.PdfInfo;
import com.torrabex.app.sc.pdf.download.DownloadStateImplListener;
import com.torrabex.app.sc.pdf.download.DownloadTask;
import com.torrabex.app.sc.pdf.download.PdfDownloader;
import com.torrabex.app.sc.util.FileUtil;

import app.download.task.DownloadInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingDownLoadAdapter extends BaseAdapter {

	/**
	 * Used only for format 66 rows: deleteSelected deletes their tasks and getToken creates
	 * replacement tasks.
	 */
	private  DownloadManager downloadManager;
	/**
	 * This is the caller's list itself, not a copy, so the add and delete methods change the
	 * caller's data in place.
	 */
	private final ArrayList<DownloadInfo> datas;
	private final LayoutInflater inflater;
	private final Context mContext;
	private RequestManager requestManager;
	/**
	 * When true, getView shows each row's selection checkbox and wires it to the shared click
	 * listener.
	 */
	private boolean isDel = false;
	/**
	 * May stay null; deleteSelected then skips removing format 0 and 2 tasks but still drops those
	 * rows from the list.
	 */
	private MyDownLoadService.DownloadBinder binder;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Bitmap> bgs = new HashMap<Integer, Bitmap>();
	private BitmapUtils bitmapUtils;
	private EasyDownloadManager easyDownloadManager;

	public SettingDownLoadAdapter(Context context, ArrayList<DownloadInfo> data, DownloadManager downloadManager) {
		this.mContext = context;
		this.datas = data;
		this.downloadManager = downloadManager;
		requestManager = Glide.with(context);
		inflater = LayoutInflater.from(context);

		// BitmapUtils runs five loader threads with its memory cache turned off, so bgs is the
		// only in-memory reuse of thumbnails between binds.
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configThreadPoolSize(5);
		bitmapUtils.configMemoryCacheEnabled(false);

		easyDownloadManager = EasyDownloadManager.getInstance();
	}

	//向PDF下载界面中添加下载信息
	public void addPdfDownloadInfo(List<DownloadInfo> appInfoList, List<DownloadInfo> updateList) {
		// New items go to the front and updated items go to the end. Unlike addAudioInfoData, this
		// method does not call notifyDataSetChanged, so the list only redraws when something else
		// notifies it.
		if(null != appInfoList && !appInfoList.isEmpty()){
			datas.addAll(0,appInfoList);
		}

		if(null != updateList && !updateList.isEmpty()){
			datas.addAll(updateList);
		}
	}

	//向音频下载界面中添加下载信息
	public void addAudioInfoData(List<DownloadInfo> mAudioInfoList) {
		if(null != mAudioInfoList && !mAudioInfoList.isEmpty()){
			datas.addAll(mAudioInfoList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Clears every row's isStarted flag, which this adapter uses as the selection mark, and
	 * redraws so the checkboxes match.
	 */
	public void CancelSelected() {
		for (DownloadInfo data : datas) {
			data.setStarted(false);
		}
		notifyDataSetChanged();
	}

	public void SelectedAll() {
		for (DownloadInfo data : datas) {
			data.setStarted(true);
		}
		notifyDataSetChanged();
	}

	public MyDownLoadService.DownloadBinder getBinder() {
		return binder;
	}

	public boolean isDel() {
		return isDel;
	}

	public void setBinder(MyDownLoadService.DownloadBinder binder) {
		this.binder = binder;
	}

	/**
	 * Redraws so every visible row shows or hides its checkbox according to the new flag.
	 */
	public void setDel(boolean isDel) {
		this.isDel = isDel;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids move whenever rows are inserted or deleted.
		return position;
	}
	
	public void deleteSelected() {
		// Collects the selected rows first and removes them after the loop, because removing from
		// datas inside the for-each would throw ConcurrentModificationException.
		List<DownloadInfo> del_datas = new ArrayList<DownloadInfo>();
		for (DownloadInfo data : datas) {
			if (data.isStarted()) {
				del_datas.add(data);
				// Each row's backend cleanup is wrapped on its own, so an exception from one
				// backend, such as a null task lookup, is swallowed and the loop carries on.
				try {
					if (data.getFormat() == 0 || data.getFormat() == 2) {
						if (binder != null) {
							// Format 0 and 2 tasks are removed from the service by file name.
							binder.removeTask(data.getFileName());
						}
					} else if (data.getFormat() == 1) {
						PdfDb pdfDb = PdfDb.getPdfDb(mContext);
						pdfDb.deleteAppInfo(data.getChapterId());
						// A PDF lives at chapterId plus ".pdf" under the external file path; the
						// click handler and the restart path use the same naming.
						File pdfFile = new File(FileUtil.getExternalFilePath() + "/" + data.getChapterId() + ".pdf");
						pdfFile.delete();

						PdfDownloader instance = PdfDownloader.getInstance();
						instance.cancelTaskById(data.getChapterId());
					}else if (data.getFormat() == 7) {
						// Audio tasks are looked up by chapter id; if none exists, the null result
						// ends in the swallowed exception above.
						easyDownloadManager.cancelTask(easyDownloadManager.getTask(data.getChapterId()));
					} else if (data.getFormat() == 66) {
						com.baijiayun.download.DownloadTask task = data.getTask();
						downloadManager.deleteTask(task);
					}
				}catch (Exception e){

				}
			}
		}
		datas.removeAll(del_datas);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the index in the manager's audio list whose id matches audioId, ignoring case; for
	 * ids [a, b, c] and audioId "B" it returns 1. An empty list or no match yields 0, so the
	 * player then opens the first entry.
	 */
	private int getDownFinishPosition(String audioId){
		int position=0;
		List<AudioItemBean> audioMyDownDataSkipArray = easyDownloadManager.getAudioMyDownDataSkipArray();
		if(null!= audioMyDownDataSkipArray && audioMyDownDataSkipArray.size()>0){
			for (int i=0;i<audioMyDownDataSkipArray.size();i++){
				if(audioMyDownDataSkipArray.get(i).getAudioId().equalsIgnoreCase(audioId)){
					position=i;
					break;
				}
			}
		}
		return position;
	}

	@SuppressLint("UseValueOf") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// The row's item is read before the view is recycled, so it is always the item for this
		// position.
		final DownloadInfo info = datas.get(position);
		if (convertView == null) {

			// The row is inflated without a parent, and all its child views are looked up once and
			// kept in the holder stored as the view's tag.
			convertView = inflater.inflate(R.layout.setting_download_item, null);
			hodler = new ViewHodler();

			hodler.itemBg = (ImageView) convertView.findViewById(R.id.item_bg);
			hodler.itemTitel = (TextView) convertView.findViewById(R.id.item_title);
			hodler.itemSize = (TextView) convertView.findViewById(R.id.item_size);
			hodler.itemCheck = (LinearLayout) convertView.findViewById(R.id.item_check);
			hodler.itemProgress = (RoundProgressBar) convertView.findViewById(R.id.item_progress);
			hodler.item_select = (CheckBox) convertView.findViewById(R.id.item_select);
			hodler.itemCheckImg = (ImageView) convertView.findViewById(R.id.item_check_img);
			hodler.item_down_bg = convertView.findViewById(R.id.item_down_bg);

			//音频下载
			hodler.llVideoLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_down_video_layout);
			hodler.flAudioLayout = (FrameLayout) convertView.findViewById(R.id.fl_my_down_audio_layout);
			hodler.llAudioClick = (LinearLayout) convertView.findViewById(R.id.ll_ia_my_down_all_click);
			hodler.tvIaTitle = (TextView) convertView.findViewById(R.id.tv_ia_my_down_title);
			hodler.tvIaDownProgress = (TextView) convertView.findViewById(R.id.tv_ia_my_down_down_progress);
			hodler.tvIaDownFinish = (TextView) convertView.findViewById(R.id.tv_ia_my_down_down_finish);
			hodler.tvIaDuration = (TextView) convertView.findViewById(R.id.tv_ia_my_down_play_duration);
			hodler.tvIaSize = (TextView) convertView.findViewById(R.id.tv_ia_my_down_size);
			hodler.tvIaPlayState = (TextView) convertView.findViewById(R.id.tv_ia_my_down_play_progress);
			hodler.tvIaFileClick = (TextView) convertView.findViewById(R.id.tv_ia_my_down_file);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		// The position tag lets the shared onClickListener find which item this checkbox belongs
		// to.
		hodler.item_select.setTag(position);
		if (isDel) {
			hodler.item_select.setVisibility(View.VISIBLE);
			hodler.item_select.setOnClickListener(onClickListener);
		} else {
			hodler.item_select.setVisibility(View.GONE);
		}

			
		// The checked state is set on every bind, because a recycled view still carries the
		// previous row's state.
		hodler.item_select.setChecked(info.isStarted());
		//音频下载
		if (info.getFormat() == 7) {
			// Format 7 rows hide the video layout and show the audio layout.
			hodler.llVideoLayout.setVisibility(View.GONE);
			hodler.flAudioLayout.setVisibility(View.VISIBLE);

			workAudioHolderData(hodler,info);

			// Click handlers are attached only when EasyDownloadManager holds a task for this id.
			// They open the player or file page only when the task status is 9, the value
			// workDownState also paints as finished; any other status shows a toast.
			final EasyDownloadTask task = easyDownloadManager.getTask(info.getChapterId());
			if (task != null) {
				final EasyTaskEntity easyTaskEntity = task.getTaskEntity();
				hodler.llAudioClick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//跳转到音频详情页
						if (9 == easyTaskEntity.getTaskStatus()) {
							AudioPlayActivity.goToOwnActivity(mContext,easyDownloadManager.getAudioMyDownDataSkipArray(),getDownFinishPosition(info.getChapterId()),0,2);
						}else {
							ToastUtil.showShort(R.string.string_audio_no_down_finish_detail);
						}
					}
				});

				hodler.tvIaFileClick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With an empty thumb URL the file tap does nothing at all, not even the
						// toast.
						if(!TextUtils.isEmpty(info.getThumbUrl())){
                            if (9 == easyTaskEntity.getTaskStatus()) {

								AudioWebActivity.goToOwnActivity(mContext, easyDownloadManager.getAudioMyDownDataSkipArray(), getDownFinishPosition(info.getChapterId()), 0);
							}else {
								ToastUtil.showShort(R.string.string_audio_no_down_finish_file);
							}
                        }
					}
				});
			}
		}else if(info.getFormat() == 66) {
			//bjVideo下载：
            hodler.setDate(info.getTask());
            // setDate installs its own listener first; this one replaces it and carries the
            // holder, so later progress callbacks repaint this row.
            MyDownloadListener listener = new MyDownloadListener();
            listener.setUserTag(hodler);
            info.getTask().setDownloadListener(listener);
            hodler.itemBg.setTag(position);
            hodler.itemBg.setOnClickListener(onClickListener);
            hodler.itemCheck.setTag(position);
            hodler.itemCheck.setOnClickListener(onClickListener);

		}else {
			// All remaining formats use the video layout.
			hodler.llVideoLayout.setVisibility(View.VISIBLE);
			hodler.flAudioLayout.setVisibility(View.GONE);

			hodler.itemTitel.setText(info.getTitle());
			// A change listener is attached only once per download listener and stays bound to the
			// holder it was created with.
			MyDownLoadListener downloadListener = info.getDownloadListener();
			if (downloadListener != null) {
				if (downloadListener.getChangeListener() == null) {
					downloadListener.setChangeListener(new DownLoadChangeListener(mContext, hodler) {
						@Override
						public void change(int progress, long totalsize) {
							viewholder.itemProgress.setProgress(progress);
							// At 100 the overlay, progress ring and status icon are hidden. The
							// size text is filled only while it is still empty, so later ticks do
							// not rewrite it.
							if (progress == 100) {
								viewholder.itemCheckImg.setVisibility(View.GONE);
								viewholder.itemProgress.setVisibility(View.GONE);
								viewholder.item_down_bg.setVisibility(View.GONE);
							} else {
								viewholder.item_down_bg.setVisibility(View.VISIBLE);
								viewholder.itemProgress.setVisibility(View.VISIBLE);
							}
							if (TextUtils.isEmpty(viewholder.itemSize.getText()))
								viewholder.itemSize.setText(Util.getDataSize(totalsize));
						}
					});
				}
			}

			if (info.getFormat() == 1) {
				// For a PDF with status 0 the ring shows the stored progress, and the running
				// task, if any, receives the ring so that it can push progress directly.
				if (info.getStatus() == 0) {
					hodler.itemProgress.setVisibility(View.VISIBLE);
					hodler.itemCheckImg.setVisibility(View.GONE);
					hodler.itemProgress.setProgress((int)info.getProgress());

					DownloadTask taskById = PdfDownloader.getInstance().getTaskById(info.getChapterId());
					if(taskById != null){
						taskById.setProgressBar(hodler.itemProgress);
					}
				} else if (info.getStatus() == 1) {
					hodler.item_down_bg.setVisibility(View.GONE);
					// For PDF status 1 the size comes from a network request; see getFileSize.
					getFileSize(hodler.itemSize, info.getUrl());
				} else if (info.getStatus() == 2) {
					hodler.itemCheckImg.setImageResource(R.drawable.my_load_pause);
					hodler.itemCheckImg.setVisibility(View.VISIBLE);
					hodler.itemProgress.setVisibility(View.GONE);
				}
			} else if (info.getFormat() == 0 || info.getFormat() == 2) {
				// Formats 0 and 2 show the pause icon for 300, the waiting icon for 100, the
				// progress ring for 200, and no overlay for 400.
				if (info.getStatus() == 300) {
					hodler.itemCheckImg.setImageResource(R.drawable.my_load_pause);
					hodler.itemCheckImg.setVisibility(View.VISIBLE);
					hodler.itemProgress.setVisibility(View.GONE);
				} else if (info.getStatus() == 100) {
					hodler.itemCheckImg.setImageResource(R.drawable.my_load_waitting);
					hodler.itemCheckImg.setVisibility(View.VISIBLE);
					hodler.itemProgress.setVisibility(View.GONE);
				} else if (info.getStatus() == 200) {
					hodler.itemProgress.setProgress((int)info.getProgress());
					hodler.itemProgress.setVisibility(View.VISIBLE);
					hodler.itemCheckImg.setVisibility(View.GONE);
				} else if (info.getStatus() == 400) {
					hodler.item_down_bg.setVisibility(View.GONE);
				}
			}

			hodler.itemCheck.setTag(position);
			hodler.itemCheck.setOnClickListener(onClickListener);

			// Reuses the bitmap cached under this position; otherwise it starts an asynchronous
			// load that will fill the cache.
			if (bgs.get(position) != null)
				hodler.itemBg.setImageBitmap(bgs.get(position));
			else {
				bitmapUtils.display(hodler.itemBg, info.getThumbUrl(), new CustomBitmapLoadCallBack(position, hodler));
			}

			hodler.itemBg.setTag(position);
			hodler.itemBg.setOnClickListener(onClickListener);

			// Rows with status 400 take their size text from the item instead of from the change
			// listener.
			if (info.getStatus() == 400) {
				hodler.itemSize.setText(info.getFileSizeText(mContext));
			}
		}
		return convertView;
	}

	/**
	 * Runs on a new thread a GET with a five-second connect timeout and reads the Content-Length
	 * header. The result is posted to textView so the text is set on the UI thread. A non-200
	 * response or an IOException leaves the text unchanged, and an unknown length arrives as -1.
	 */
	public void getFileSize(final TextView textView, String fileUrl) {
		new Thread(() -> {
		try {
			URL url = new URL(fileUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.connect();
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				final int fileSize = conn.getContentLength();
				textView.post(() -> textView.setText(FileUtil.formatFileSize(fileSize)));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		}).start();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag is set to the row position during binding; it is parsed through its string
			// form and the action is chosen by view id.
			int position = Integer.valueOf(String.valueOf(v.getTag()));
			int id = v.getId();
			switch (id) {
				case R.id.item_check:
					final DownloadInfo downinfo = datas.get(position);
					// For formats 0 and 2, a row without a downloader ignores the tap. Status 200
					// becomes 300 and the download pauses; any other status except 400 becomes
					// 200. The old status then decides the call: 300 resumes, 100 resets, anything
					// else starts a fresh download. For example, tapping a paused row moves it
					// from 300 to 200 and calls resume.
					if (downinfo.getFormat() == 0 || downinfo.getFormat() == 2) {
						Downloader downloader = downinfo.getDownloader();
						if (downloader == null)
							return;
						if (downinfo.getStatus() == 200) {
							// The status is changed and redrawn before the downloader is touched,
							// so the row reacts at once.
							downinfo.setStatus(300);
							notifyDataSetChanged();
							if (downloader != null) {
								downloader.pause();
							}
						} else if (400 != downinfo.getStatus()) {
							int status = downinfo.getStatus();
							downinfo.setStatus(200);
							notifyDataSetChanged();
							if (status == 300) {
								downinfo.getDownloader().resume();
							} else {
								if (status == 100) {
									downinfo.getDownloader().reset();
								} else {
									downinfo.startDownload(mContext);
								}
							}
						}
					} else if (downinfo.getFormat() == 1) {
						// PDF status 0 stops the running task. Status 2 rebuilds a PdfInfo from
						// the row with zero length and state 0, saves that state in PdfDb, starts
						// a new task writing to chapterId.pdf, and broadcasts the state; the row's
						// own status is not changed here.
						int status = downinfo.getStatus();
						if (status == 0) {
							// 当前下载中,脚跳停止下载
							PdfDownloader instance = PdfDownloader.getInstance();
							instance.stopTaskById(downinfo.getChapterId());
						} else if (status == 2) {
							// 脚跳重新开始下载
							// 1-将脚跳切换成等待状态
							// 2-重新开启下载任务
							PdfInfo pdfInfo = new PdfInfo();
							pdfInfo.pdfId = downinfo.getChapterId();
							pdfInfo.pdfName = downinfo.getTitle();
							pdfInfo.pdfPath = downinfo.getUrl();
							pdfInfo.iconPath = downinfo.getThumbUrl();
							pdfInfo.currDownloadLength = 0;
							pdfInfo.downloadState = 0;

							PdfDownloader instance = PdfDownloader.getInstance();

							PdfDb pdfDb = PdfDb.getPdfDb(mContext);
							pdfDb.modifyAppState(pdfInfo.pdfId, pdfInfo.downloadState);

							DownloadStateImplListener downloadStateImplListener = new DownloadStateImplListener(mContext, pdfInfo.pdfId, pdfInfo.pdfName);

							instance.startTask(new DownloadTask(mContext, pdfInfo, new File(FileUtil.getExternalFilePath(), pdfInfo.pdfId + ".pdf"), downloadStateImplListener));

							sendBroadcast(pdfInfo.pdfId, pdfInfo.downloadState);
						}
					} else if (downinfo.getFormat() == 66) {
						com.baijiayun.download.DownloadTask task = downinfo.getTask();
						// A format 66 task that is paused or failed is restarted through a fresh
						// token from getToken; a downloading one is paused.
						if (task.getTaskStatus() == TaskStatus.Pause || task.getTaskStatus() == TaskStatus.Error) {
							getToken(task);
						} else if (task.getTaskStatus() == TaskStatus.Downloading) {
							task.pause();
						}

					}


					break;
				case R.id.item_select:
					// The checkbox writes straight into isStarted, without a redraw, because the
					// box already shows the new state.
					CheckBox box = (CheckBox) v;
					datas.get(position).setStarted(box.isChecked());
					break;
				case R.id.item_bg:
					// Any audio playing in the play service is paused before a downloaded file is
					// opened.
					PlayService playService = LocalStore.getInstance().getPlayService();
					if (playService != null) {
						if (playService.isPlaying()) {
							playService.pause(true);
						}
					}
					DownloadInfo downloadInfo = datas.get(position);
					// Only finished rows open: status 400 for formats 0 and 2, status 1 for PDFs,
					// and TaskStatus.Finish for format 66. Format 7 passes no check here, gets an
					// empty file name, and startPlay has no branch for it.
					if (downloadInfo.getFormat() == 0 || downloadInfo.getFormat() == 2) {
						if (downloadInfo.getStatus() != 400) {
							Util.showToast(mContext, R.string.download_no_finish);
							return;
						}
					} else if (downloadInfo.getFormat() == 1) {
						if (downloadInfo.getStatus() != 1) {
							Util.showToast(mContext, R.string.download_pdf_no_finish);
							return;
						}
					} else if (downloadInfo.getFormat() == 66) {
						com.baijiayun.download.DownloadTask task = downloadInfo.getTask();
						if (task.getTaskStatus() != TaskStatus.Finish) {
							Util.showToast(mContext, R.string.download_no_finish);
							return;
						}
					}
					String fileName = "";
					//本地文件路径
					if (downloadInfo.getFormat() == 0 || downloadInfo.getFormat() == 2) {
						fileName = downloadInfo.getFilePath(mContext);
					} else if (downloadInfo.getFormat() == 1) {
						fileName = FileUtil.getExternalFilePath() + "/" + downloadInfo.getChapterId() + ".pdf";
					} else if (downloadInfo.getFormat() == 66) {
						com.baijiayun.download.DownloadTask task = downloadInfo.getTask();
						fileName = task.getVideoFilePath();
					}else if (downloadInfo.getFormat() == 7) {
						fileName ="";
					}
					// The item's format is passed along, and startPlay uses it to pick the viewer.
					checkUser(downloadInfo.getChapterId(), fileName, downloadInfo.getTitle(), downloadInfo.getFormat(), downloadInfo);
					break;
			}

		}
	};

	/**
	 * 检查用户的有效性
	 *
	 * @param fileName
	 * @param format
	 */
	private void checkUser(String chapterid, String fileName, String title, int format, DownloadInfo downloadInfo) {
		// startPlay is called whichever way the check goes. When the service is not marked
		// effective, a status check is triggered first and any exception from it is only logged.
		if (LocalStore.getInstance().isServiceEff()) {
			startPlay(fileName, title, chapterid, format, downloadInfo);
		} else {
			try {
				LocalStore.getInstance().checkLoginUserServiceStatus(mContext);
			} catch (Exception e) {
				ZttUtils.println("SettingDownLoadAdapter.checkUser ERROR:" + e.getLocalizedMessage());
			}
			startPlay(fileName, title, chapterid, format, downloadInfo);

		}
	}

	private void startPlay(String fileName, String title, String chapterid, int format, DownloadInfo downloadInfo) {
		// Formats 0 and 2 open the media player in local mode, with the local file path passed
		// under the videoId key.
		if (format == 0 || format == 2) {
			Intent intent = new Intent(mContext, MediaPlayActivity.class);
			intent.putExtra("videoId", fileName);
			intent.putExtra("isLocalPlay", true);
			intent.putExtra("video_title", title);
			intent.putExtra("chapterid", chapterid);
			intent.putExtra("video_speed_progress", true);
			intent.putExtra("format", format);
			mContext.startActivity(intent);
		} else if (format == 1) {
			ShowCoursePDFActivity.goToOwnActivity(mContext,fileName,title,chapterid);
		} else if (format == 66) {
			// For format 66 the stored video file name is split at its first underscore into
			// subject id and title. For "123_Intro_1" that gives subject "123" and title
			// "Intro_1". Without an underscore, indexOf returns -1, so the whole name becomes the
			// title and the subject stays chapterid. An empty name opens nothing.
			String videoFileName = downloadInfo.getTask().getVideoFileName();
			if (!TextUtils.isEmpty(videoFileName)) {
				String subjectId = chapterid;
				if (videoFileName.contains("_")) {
					subjectId = videoFileName.substring(0, videoFileName.indexOf("_"));
				}
				BjVideoPlayerActivity.show(mContext, fileName, subjectId, videoFileName.substring(videoFileName.indexOf("_") + 1, videoFileName.length()));
			}
		}
	}

	private void sendBroadcast(String pdfId, int downloadState) {
		// Tells listeners about a PDF's state change, carrying the pdf id and the new state as
		// extras.
		Intent intent = new Intent();
		intent.setAction("DOWNLOAD_STATE_ACTION");
		intent.putExtra("pdfId", pdfId);
		intent.putExtra("status", downloadState);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Holds the views of both row layouts. It is an inner class so that setDate can reach
	 * mContext.
	 */
	public class ViewHodler {
		ImageView itemBg;
		TextView itemTitel;
		TextView itemSize;
		LinearLayout itemCheck;
		RoundProgressBar itemProgress;
		CheckBox item_select;
		ImageView itemCheckImg;
		View item_down_bg;

		//音频下载
		LinearLayout llVideoLayout;
		FrameLayout flAudioLayout;
		LinearLayout llAudioClick;
		TextView tvIaTitle;
		TextView tvIaDownProgress;
		TextView tvIaDownFinish;
		TextView tvIaDuration;
		TextView tvIaSize;
		TextView tvIaPlayState;
		TextView tvIaFileClick;

        public void setDate(com.baijiayun.download.DownloadTask task) {
            // Paints a format 66 row from the task's DownloadModel: the formatted total size, the
            // title after the first underscore of targetName, the icon from extraInfo, and the
            // status widgets.
            DownloadModel data = task.getVideoDownloadInfo();
            String size = Formatter.formatFileSize(mContext, data.totalLength);
            itemSize.setText(size);
            // 获取标题内容
            String targetName = data.targetName;
            if (!TextUtils.isEmpty(targetName)) {
                String title = targetName.substring(targetName.indexOf("_") + 1, targetName.length());
                itemTitel.setText(title);
            }
            // This listener has no user tag, so every one of its callbacks returns at once;
            // getView replaces it with a tagged one right after calling setDate.
            task.setDownloadListener(new MyDownloadListener());
            ImageLoader.loadIcon(mContext, itemBg, data.extraInfo, R.drawable.icon_default_img_small);
            TaskStatus taskStatus = data.status;
            if (taskStatus == TaskStatus.Pause) {
                itemCheckImg.setImageResource(R.drawable.my_load_pause);
                itemCheckImg.setVisibility(View.VISIBLE);
                itemProgress.setVisibility(View.GONE);
            } else if (taskStatus == TaskStatus.Error) {
                itemCheckImg.setVisibility(View.GONE);
                itemProgress.setVisibility(View.GONE);
                item_down_bg.setVisibility(View.GONE);
            } else if (taskStatus == TaskStatus.Finish) {
                itemCheckImg.setVisibility(View.GONE);
                itemProgress.setVisibility(View.GONE);
                item_down_bg.setVisibility(View.GONE);
            } else if (taskStatus == TaskStatus.Downloading) {
                // The progress is scaled by 10000, rounded, divided by 100, then cut to an int; a
                // progress of 0.4567 becomes 45.67 and then 45.
                float tempProgress = Math.round(task.getProgress() * 10000) * 1f / 100;
                itemProgress.setProgress((int) tempProgress);
                itemProgress.setVisibility(View.VISIBLE);
                itemCheckImg.setVisibility(View.GONE);
            }
        }
    }

	// 显示 pdf 下载
	public void refreshDownloadInfo(String url, int status) {
		// Finds the first format 1 row whose chapter id equals the url argument, updates its
		// status and redraws. With no match nothing is redrawn.
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getFormat() == 1) {

				if (datas.get(i).getChapterId().equals(url)) {
					datas.get(i).setStatus(status);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Writes results to the holder captured at bind time, not to the callback's container, and
	 * caches a loaded bitmap under the captured position.
	 */
	class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		ViewHodler hodler;
		int position;

		public CustomBitmapLoadCallBack(int position, ViewHodler hodler) {
			this.hodler = hodler;
			this.position = position;
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);
			hodler.itemBg.setImageBitmap(bitmap);
			bgs.put(position, bitmap);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);
			hodler.itemBg.setImageResource(R.drawable.icon_default_img_small);
		}

		@Override
		public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
			super.onLoading(container, uri, config, total, current);
			// The placeholder is shown again on every loading progress callback until the load
			// completes or fails.
			hodler.itemBg.setImageResource(R.drawable.icon_default_img_small);
		}

	}

	/**
	 * 格式化百分比
	 */
	private String getPercent(long downPos, long targetSize) {
		// Rounds the ratio to a whole percent, so 512 of 2048 gives "25%". A zero or negative
		// target returns "0%" and avoids dividing by zero.
		if (targetSize > 0) {
			return new DecimalFormat("0").format(((double) downPos) / targetSize * 100) + "%";
		} else {
			return "0%";
		}
	}

	/**
	 * The user tag holds the row's ViewHodler; when it is null, every callback returns without
	 * doing anything.
	 */
	private class MyDownloadListener implements DownloadListener {
		private Object userTag;

		public Object getUserTag() {
			return userTag;
		}

		public void setUserTag(ViewHodler userTag) {
			this.userTag = userTag;
		}

		@Override
		public void onStarted(com.baijiayun.download.DownloadTask task) {
		}

		@Override
		public void onProgress(com.baijiayun.download.DownloadTask task) {
			if (getUserTag() == null) {
				return;
			}
			ViewHodler hodler = (ViewHodler) getUserTag();

			// Downloading shows the overlay and the progress ring, scaled as in setDate; Pause
			// swaps the ring for the pause icon. Other statuses are ignored here.
			if (task.getTaskStatus() == TaskStatus.Downloading) {
				/* 百家视频 */
				hodler.item_down_bg.setVisibility(View.VISIBLE);
				hodler.itemProgress.setVisibility(View.VISIBLE);
				float progress = (float) (Math.round(task.getProgress() * 10000) * 1f / 100);
				hodler.itemProgress.setProgress((int) progress);

			} else if (task.getTaskStatus() == TaskStatus.Pause) {
				hodler.itemCheckImg.setImageResource(R.drawable.my_load_pause);
				hodler.itemCheckImg.setVisibility(View.VISIBLE);
				hodler.itemProgress.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFinish(com.baijiayun.download.DownloadTask task) {
			if (getUserTag() == null) {
				return;
			}
			ViewHodler hodler = (ViewHodler) getUserTag();
			// A finished task hides the overlay, the ring and the icon, matching setDate's Finish
			// case.
			hodler.itemCheckImg.setVisibility(View.GONE);
			hodler.itemProgress.setVisibility(View.GONE);
			hodler.item_down_bg.setVisibility(View.GONE);
		}

		@Override
		public void onError(com.baijiayun.download.DownloadTask task, HttpException e) {
			if (getUserTag() == null) {
				return;
			}
			ViewHodler hodler = (ViewHodler) getUserTag();
			// An error shows the waiting icon, unlike setDate, which hides the icon for
			// TaskStatus.Error.
			hodler.itemCheckImg.setImageResource(R.drawable.my_load_waitting);
			hodler.itemCheckImg.setVisibility(View.VISIBLE);
			hodler.itemProgress.setVisibility(View.GONE);
		}

		@Override
		public void onPaused(com.baijiayun.download.DownloadTask task) {
		}

		@Override
		public void onDeleted(com.baijiayun.download.DownloadTask task) {

		}

	}

    private void getToken(com.baijiayun.download.DownloadTask downloadInfo) {
        //获取token
		SendCourseToken params = new SendCourseToken();
		// Posts the task's video id to request a token. The response's msg field is used as the
		// token for a new task that reuses the old file name, video id and extraInfo.
		params.setVideoId("" + downloadInfo.getVideoDownloadInfo().videoId);
		
		XUtilsCallBackListener callback = new XUtilsCallBackListener<Result>(Result.class) {

			@Override
            public void refreshUI(HttpResult<Result> result) {
                String token = result.msg;
                downloadManager.newVideoDownloadTask(downloadInfo
								.getVideoFileName(),
						downloadInfo.getVideoDownloadInfo().videoId,
                        token, downloadInfo.getVideoDownloadInfo().extraInfo).
				observeOn(AndroidSchedulers.mainThread()).
				subscribe(task -> refreshAfterTask(task), Throwable::printStackTrace);

            }

            private void refreshAfterTask(com.baijiayun.download.DownloadTask task) {
                notifyDataSetChanged();
            }
        };
		XUtilsHttpUtil.doPostHttpRequest(mContext, params, callback);
	}

	private void responseUIListener(EasyDownloadTask task, final EasyTaskEntity taskEntity, final ViewHodler holder) {
		// Every callback first checks that the holder's tag still equals this task's download URL,
		// so a recycled row now showing another item is not repainted. Queue, connecting, start,
		// downloading and error show the percent text, pause keeps the in-progress state, cancel
		// clears it, and finish shows the finished text.
		task.setDownloadTaskListener(new EasyDownloadTaskListener() {

			@Override
			public void onQueue(EasyDownloadTask easyDownloadTask) {
				if(holder.llAudioClick.getTag().equals(taskEntity.getDownloadUrl())){
					updateDownFinishState(holder, 2);
					holder.tvIaDownProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
				}
			}

			@Override
			public void onConnecting(EasyDownloadTask easyDownloadTask) {
				if(holder.llAudioClick.getTag().equals(taskEntity.getDownloadUrl())){
					updateDownFinishState(holder, 2);
					holder.tvIaDownProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
				}
			}

			@Override
			public void onDownloadStart(EasyDownloadTask easyDownloadTask) {
				if(holder.llAudioClick.getTag().equals(taskEntity.getDownloadUrl())){
					updateDownFinishState(holder, 2);
					holder.tvIaDownProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
				}
			}

			@Override
			public void onDownloading(EasyDownloadTask easyDownloadTask) {
				if(holder.llAudioClick.getTag().equals(taskEntity.getDownloadUrl())){
					updateDownFinishState(holder, 2);
					holder.tvIaDownProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
					// Each downloading tick also redraws the whole list, which rebinds rows and
					// re-attaches this listener through workDownState.
					notifyDataSetChanged();
				}
			}

			@Override
			public void onPause(EasyDownloadTask easyDownloadTask) {
				if(holder.llAudioClick.getTag().equals(taskEntity.getDownloadUrl())){
					updateDownFinishState(holder, 2);
				}
			}

			@Override
			public void onCancel(EasyDownloadTask easyDownloadTask) {
				if(holder.llAudioClick.getTag().equals(taskEntity.getDownloadUrl())){
					updateDownFinishState(holder, 1);
				}
			}

			@Override
			public void onFinish(EasyDownloadTask easyDownloadTask) {
				if(holder.llAudioClick.getTag().equals(taskEntity.getDownloadUrl())){
					updateDownFinishState(holder, 3);
				}
			}

			@Override
			public void onError(EasyDownloadTask easyDownloadTask, int i) {
				if(holder.llAudioClick.getTag().equals(taskEntity.getDownloadUrl())){
					updateDownFinishState(holder, 2);
					holder.tvIaDownProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
					// Error codes 7 and 8 each get their own toast; any other code only repaints
					// the row.
					switch (i) {
						case 7:
							ToastUtil.showShort(R.string.string_audio_down_url_error);
							break;
						case 8:
							ToastUtil.showShort(R.string.string_audio_down_save_error);
							break;
						default:
							break;
					}
				}
			}
		});
	}

	/**
	 * 判断新增条目是否未结束或者是 下载完成
	 *
	 * @param viewHodler
	 */
	private void updateDownFinishState(ViewHodler viewHodler, int state) {
		// State 1 hides both texts, 2 shows only the progress text, and 3 shows only the finished
		// text; any other value hides both.
		boolean isDownIng = false;
		boolean isDownFinish = false;
		switch (state) {
			case 1://下载没开始
				break;
			case 2://下载中
				isDownIng = true;
				break;
			case 3:// 下载完成
				isDownFinish = true;
				break;
			default:
				break;
		}
		viewHodler.tvIaDownProgress.setVisibility(isDownIng ? View.VISIBLE : View.GONE);
		viewHodler.tvIaDownFinish.setVisibility(isDownFinish ? View.VISIBLE : View.GONE);
	}

	/**
	 * 音频页面item数据
	 * @param holder
	 * @param item
	 */
	private void workAudioHolderData(ViewHodler holder,DownloadInfo item){
		String audioId= item.getChapterId();
		String audioUrl= item.getUrl();
		// The URL tag must be set before workDownState, because the listeners it attaches compare
		// against this tag.
		holder.llAudioClick.setTag(audioUrl);
		EasyDownloadTask requestTask = easyDownloadManager.getTask(audioId);
		workDownState(requestTask,holder);

		holder.tvIaTitle.setText(item.getTitle());//标题
		holder.tvIaDuration.setText(mContext.getString(R.string.test_item_time)+":" +item.getKey());//时长
		// The size text is getVideoId with "MB" appended, and the duration comes from getKey.
		holder.tvIaSize.setText(item.getVideoId()+"MB");//大小

		//音频播放进度
		String playProgress = item.getProgressText();
		// The play-state view is hidden on every bind, so the text and color chosen below show
		// only if something else makes it visible.
		holder.tvIaPlayState.setVisibility(View.GONE);
		if("hadFinish".equalsIgnoreCase(item.getProgressText())){
			holder.tvIaPlayState.setText(mContext.getString(R.string.string_audio_had_play_finish));//播放进度100%
			holder.tvIaPlayState.setTextColor(ContextCompat.getColor(mContext,R.color.ab_gray2));
		}else {
			holder.tvIaPlayState.setText(mContext.getString(R.string.string_audio_had_play_run)+playProgress);
			holder.tvIaPlayState.setTextColor(ContextCompat.getColor(mContext,R.color.ab_red));
		}
	}

	/**
	 * 设置下载状态
	 * @param task
	 */
	private void workDownState(EasyDownloadTask task,ViewHodler viewHolder) {
		// A null task paints the row as not started. Otherwise the task's listener is attached and
		// its status chosen: for 0 the manager's finish set wins over its pause set, 9 is
		// finished, 1 to 5, 7 and 8 show the percent, and any other value leaves the views as they
		// were.
		if (null == task) {
			updateDownFinishState(viewHolder, 1);
		} else {
			// 显示item的下载状态
			EasyTaskEntity downloadTaskEntity = task.getTaskEntity();
			int taskStatus = downloadTaskEntity.getTaskStatus();
			responseUIListener(task, downloadTaskEntity, viewHolder);
			String percent = getPercent(downloadTaskEntity.getCompletedSize(), downloadTaskEntity.getTotalSize());
			switch (taskStatus) {
				case 0:
					boolean pauseTask = easyDownloadManager.isPauseTask(downloadTaskEntity.getTaskId());
					boolean finishTask = easyDownloadManager.isFinishTask(downloadTaskEntity.getTaskId());
					if (finishTask) {
						updateDownFinishState(viewHolder, 3);
					}else if (pauseTask) {
						updateDownFinishState(viewHolder, 2);
						viewHolder.tvIaDownProgress.setText(percent);
					}else {
						updateDownFinishState(viewHolder, 1);
					}
					break;
				case 1:
					updateDownFinishState(viewHolder, 2);
					viewHolder.tvIaDownProgress.setText(percent);
					break;
				case 2:

					updateDownFinishState(viewHolder, 2);
					viewHolder.tvIaDownProgress.setText(percent);


					break;
				case 3:
				case 4:
					updateDownFinishState(viewHolder, 2);
					viewHolder.tvIaDownProgress.setText(percent);

					break;
				case 5:

					updateDownFinishState(viewHolder, 2);
					viewHolder.tvIaDownProgress.setText(percent);
					break;
				case 9:
					updateDownFinishState(viewHolder, 3);
					break;
				case 7:
				case 8:

					updateDownFinishState(viewHolder, 2);
					viewHolder.tvIaDownProgress.setText(percent);
					break;
				default:
					break;
			}
		}
	}

}
