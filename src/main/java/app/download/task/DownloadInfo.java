/*
 * Describes one download item and starts it. Fields hold its identity, title, progress text,
 * status and format code, and startDownload builds a ZttDownloader once and restarts that same
 * downloader on later calls. Each constructor fills the fields for one source, such as a
 * DownloadTask, a PdfInfo, an EasyTaskEntity or explicit values, and sets its own format code.
 * prepareFile derives the target file from the video id, definition and format under a CCDownload
 * folder; startDownload, getFilePath and getFileSizeText all go through it. Equality and hashing
 * use the chapter id alone.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.download.DownloadTask;
import com.teltevik.download.EasyTaskEntity;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.listener.MyDownLoadListener;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.model.PdfInfo;
import com.torrabex.video.ZttDownloader;

import app.download.util.CcConfig;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 下载实体类
 * 拥有cc视频Id 标题 等属性
 */
public class DownloadInfo {
	// 视频id
	private String videoId;
	// 视频标题
	private String title;
	/**
	 * Set through setKey or, for EasyTaskEntity items, from the task's display duration text.
	 */
	private String key;
	// 下载进度大小
	private long progress = 0;
	// 进度条的文字信息。例如：2M/20M
	private String progressText = "";
	// 当前视频的状态
	private int status;
	// 创建时间
	private Date createTime;
	// 清晰度
	private int definition;
	
	/**
	 * Created only by the Context constructor, and passed to the downloader on every start.
	 */
	private MyDownLoadListener downloadListener;

	private boolean started;
	private String url;
	/**
	 * Sole basis of equals and hashCode, so two items with the same chapter id count as one in
	 * sets and maps.
	 */
	private String chapterId;
	/**
	 * Also holds 0x42 for DownloadTask items and 0x7 for easy-http items; prepareFile adds no
	 * extension for those codes.
	 */
	private int format; //0:pcm, 1:pdf, 2:mp4
	private String thumbUrl;
	/**
	 * Null until the first startDownload that finds a storage path.
	 */
	private ZttDownloader downloader;
	/**
	 * Set only by the DownloadTask constructor.
	 */
	private DownloadTask task;

	/**
	 * Builds the listener with a reference back to this item; every other field keeps its default.
	 */
	public DownloadInfo(Context context) {
		downloadListener = new MyDownLoadListener(context,this);
	}

	/**
	 * Returns null when no SD card path is found. Otherwise it makes sure the CCDownload folder
	 * and the file exist, e.g. video id abc, definition 1 and format 2 give
	 * <sdcard>/CCDownload/abc-1.mp4.
	 */
	private File prepareFile(Context context, String fileName) {
		String sdCardPath = Util.getSDCardMemoryPath(context);
		if (TextUtils.isEmpty(sdCardPath)) return null;

		String s = sdCardPath + "/CCDownload";
		File parentpath = new File(s);
		if (!parentpath.exists()) {
			// mkdir creates only the last folder level.
			parentpath.mkdir();
		}
		String fullfilename = parentpath + "/" + fileName;
		if (format == 0)
			fullfilename += ".pcm";
		else if (format == 1)
			fullfilename += ".pdf";
		else if (format == 2)
			fullfilename += ".mp4";
		File resultFile = new File(fullfilename);
		// If creating the file fails, the stack trace is printed and the File object is still
		// returned.
		if (!resultFile.exists()) {
			try {
				resultFile.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultFile;
	}

	public void setStarted(boolean started){
		this.started = started;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * The first call builds the downloader, setting format and definition before the file. Later
	 * calls reuse it, re-attach the listener and start it again. False means no storage path was
	 * found; the downloader is then dropped, so the next call builds it again.
	 */
	public boolean startDownload(Context context) {
		if (downloader == null) {
			downloader = new ZttDownloader(videoId, CcConfig.userId, CcConfig.apiKey);
			downloader.setFormat(format);
			downloader.setDownloadDefinition(definition);
			File file = prepareFile(context, getFileName());
			if (file == null) {
				downloader = null;
				return false;
			}

			downloader.setFile(file);
			downloader.setDownloadListener(downloadListener);
			downloader.start();
			ZttUtils.println("file:" + file.getAbsolutePath());
		}
		else {
			downloader.setDownloadListener(downloadListener);
			downloader.start();
		}
		return true;
	}

	public String getChapterId() {
		return chapterId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public int getDefinition() {
		return definition;
	}

	public MyDownLoadListener getDownloadListener() {
		return downloadListener;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (!(o instanceof DownloadInfo)) return false;

		DownloadInfo other = (DownloadInfo)o;
		// Requires a non-null chapter id on this item; the Context and explicit-value constructors
		// leave it null until setChapterId is called.
		return this.getChapterId().equals(other.getChapterId());
	}


	public DownloadTask getTask() {
		return task;
	}

	public ZttDownloader getDownloader() {
		return downloader;
	}

	/**
	 * Goes through prepareFile, so it creates the folder and an empty file if they are missing,
	 * and it needs a storage path to be found.
	 */
	public String getFilePath(Context context) {
		File file  = prepareFile(context, getFileName());
		return file.getAbsolutePath();
	}

	@Override
	public int hashCode() {
		// Consistent with equals: both use only the chapter id, and both need it to be non-null.
		return this.getChapterId().hashCode();
	}

	public String getFileSizeText(Context context) {
		File file = prepareFile(context, getFileName());
		// Reports the bytes on disk so far, formatted by Util.getDataSize; a file that prepareFile
		// has just created reports zero.
		return Util.getDataSize(file.length());
	}

	public String getUrl() {
		return url;
	}

	public int getFormat() {
		return format;
	}

	public String getKey() {
		return key;
	}

	public String getFileName() {
		// Joins the video id and definition with a dash, e.g. abc and 2 give abc-2, and the -1
		// default gives abc--1.
		return(new StringBuffer("").append(videoId).append("-").append(definition).toString());
	}

	public long getProgress() {
		return progress;
	}

	public String getProgressText() {
		// A null text is replaced by a zero placeholder on first read, so callers never get null.
		if (progressText == null) {
			progressText = "0M / 0M";
		}
		return progressText;
	}

	public int getStatus() {
		return status;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoId() {
		return videoId;
	}

	public boolean isStarted() {
		return started;
	}

	@Override
	public String toString() {
		return "MyDownloadInfo [videoId=" + videoId + ", title=" + title
				+ ", key=" + key + ", progress=" + progress + ", progressText="
				+ progressText + ", status=" + status + ", createTime="
				+ createTime + ", definition=" + definition + ", thumbUrl="
				+ thumbUrl + ", chapterid=" + chapterId + ", format=" + format
				+ ", downloader=" + downloader + ", downloadListener="
				+ downloadListener + "]";
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setDefinition(int definition) {
		this.definition = definition;
	}

	/**
	 * Sole setter for format; any int is accepted, and codes other than 0, 1 and 2 leave the file
	 * without an extension.
	 */
	public void setFormat2(int format) {
		this.format = format;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	public DownloadInfo(DownloadTask task) {
		// The task's video id becomes the chapter id by string concatenation; this item's videoId
		// field stays null.
		this.chapterId = "" + task.getVideoDownloadInfo().videoId;
		this.task = task;
		this.format = 0x42;
	}

	public DownloadInfo(String videoId, String title, long progress,
			String progressText, int status, Date createTime, String thumbUrl, int format) {
		this.videoId = videoId;
		this.title = title;
		this.progress = progress;
		this.progressText = progressText;
		this.status = status;
		this.createTime = createTime;
		// Defaults to -1 here; the overload that takes a definition replaces it after delegating.
		this.definition = -1;
		this.thumbUrl = thumbUrl;
		this.format = format;
	}

	public DownloadInfo(String videoId, String title, long progress,
						String progressText, int status, Date createTime, int definition, String thumbUrl, int format) {
		this(videoId,title,progress,progressText,status,createTime,thumbUrl,format);
		this.definition = definition;
	}

	public DownloadInfo(PdfInfo pdfInfo) {
		this.videoId = pdfInfo.pdfId;
		this.title = pdfInfo.pdfName;
		this.progress = pdfInfo.currDownloadLength;
		// Starts as the fixed text 1/100 whatever the stored download length is.
		this.progressText = "1/100";
		this.status = pdfInfo.downloadState;
		this.thumbUrl = pdfInfo.iconPath;
		this.url = pdfInfo.pdfPath;
		// The video id and the chapter id both come from the PDF id, so equality follows the PDF
		// id.
		this.chapterId = pdfInfo.pdfId;
		this.format = 1;
	}

	public DownloadInfo(EasyTaskEntity taskEntity) {
		String taskId = taskEntity.getTaskId();
		// task ids may carry a "-" suffix; the chapter id is the part before it
		chapterId = taskId.contains("-") ? taskId.split("-")[0] : taskId;
		title = taskEntity.getTaskShowTitle();
		// The display texts go into other slots: the duration goes to key and the size to videoId,
		// so getFileName builds on the size text.
		key = taskEntity.getTaskShowDuration();
		videoId = taskEntity.getTaskShowSize();
		progressText = taskEntity.getTaskShowPlayState();
		url = taskEntity.getDownloadUrl();
		thumbUrl = taskEntity.getTaskShowFileLink();
		format = 0x7;	//easy http
	}
}
