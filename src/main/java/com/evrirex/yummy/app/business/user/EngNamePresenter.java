/*
 * Holds the English-name form state (gender, chosen English and Chinese names, user credentials
 * and page info) and turns view actions into network calls. Their results come back on the main
 * thread through separate callback classes. loadNames issues two name-list requests: one feeds the
 * view and the other is stored in nameList for the search page. Name voices play from a cache
 * directory and are downloaded first when absent.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.common.download.DownloadHelper;
import com.evrirex.yummy.app.common.download.UrlUtils;
import com.evrirex.yummy.app.common.player.AudioPlayer;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.network.api.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

/**
 * 输入英文名信息的Presenter，负责视图页面的信息控制
 */
public class EngNamePresenter implements EngNameContract {


	/**
	 * 默认英文名
	 */
	List<EngNameListRespMsg.EngName> nameList;

	/**
	 * 1 selects the boy list and header text, and any other value selects the girl list. The value
	 * is sent as-is when saving.
	 */
	private int gender;

	/**
	 * 英文名
	 */
	String englishName;
	/**
	 * 中文名
	 */
	private String chineseName;

	/**
	 * Replaced on each uncached voice request; the previous helper is cancelled before a new one
	 * starts.
	 */
	private DownloadHelper downloader;

	/**
	 * Read directly by the callback classes, which check it for null before each use.
	 */
	EngNameView view;
	AudioPlayer voicePlayer;

	String userToken;
	String userUid;
	private long pageId;
	private int typeCode;
	private String extraInfo;

	public EngNamePresenter(EngNameView view, String userToken, String userUid,
	                        int gender, long pageId, int typeCode, String extraInfo) {
		this.view = view;
		this.gender = gender;
		downloader = new DownloadHelper();
		voicePlayer = AudioPlayer.getInstance();
		this.userToken = userToken;
		this.userUid = userUid;
		this.pageId = pageId;
		this.typeCode = typeCode;
		this.extraInfo = extraInfo;
	}


	private void saveUserInfo() {
		YMLog.debug("EngNamePresenter", "saveUserInfo->begin,usertoken:"
				+ userToken
				+ ", userlid:" + userUid
				+ ", sex:" + gender
				+ ", englishname:" + englishName
				+ ", mChineseName:" + chineseName);

		if (view != null) {
			view.showProgressDialog();
		}

		// Runs on the io scheduler and delivers to SaveInfoCallback on the main thread. That
		// callback stores the session and dismisses the progress dialog shown above.
		RetrofitClient.getInstance().getApiService().saveStudentInfo(userToken, userUid, chineseName, englishName,
				gender, typeCode, pageId, extraInfo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveInfoCallback(this));
		YMLog.debug("EngNamePresenter", "saveUserInfo->finish");
	}

	@Override
	public void save() {
		saveUserInfo();
	}

	@Override
	public void openSearch() {
		view.openEngNameSearchActivity(nameList, userToken,userUid, gender, typeCode, pageId);
	}

	/**
	 * Where name voices are cached: the external cache, or the app's own cache when external
	 * storage is missing.
	 */
	static File voiceCacheDir() {
		File dir = YMApplication.getInstance().getExternalCacheDir();
		if (dir == null) {
			dir = YMApplication.getInstance().getCacheDir();
		}
		return dir;
	}

	private void playNameVoice(String mp3Url) {
		YMLog.debug("EngNamePresenter", "playNameVoice->mp3Url:" + mp3Url);
		// The cache file is named from the URL, so later plays of the same URL reuse the same
		// file.
		String backgroundFileName = UrlUtils.getFileName(mp3Url);
		File file = new File(voiceCacheDir().getPath(), backgroundFileName);
		// 本地无缓存时先下载，下载回调中播放
		if (!file.exists()) {
			if (downloader != null) {
				downloader.cancel();
			}
			downloader = new DownloadHelper();
			downloader.setRetryLimit(3);
			// Playback happens in VoiceDownloadCallback.onComplete.
			downloader.download(mp3Url, file, new VoiceDownloadCallback(this, file, mp3Url));
		} else {
			YMLog.debug("EngNamePresenter", "");
			voicePlayer.playFile(file);
		}
	}


	@Override
	public void loadNames() {
		if (view != null) {
			view.showProgressDialog();
		}
		if (gender == 1) {
			view.updateTopInfor("为您推荐男孩的英文名");
		} else {
			view.updateTopInfor("为您推荐女孩的英文名");
		}
		// Second argument 1 feeds NameListCallback, which updates the view and dismisses the
		// progress dialog. 0 feeds DefaultNameListCallback, which only stores nameList. The two
		// requests run independently, so their results can arrive in either order.
		RetrofitClient.getInstance().getApiService().getEnglishNames(gender == 1 ? 1 : 0, 1)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NameListCallback(this));
		RetrofitClient.getInstance().getApiService().getEnglishNames(gender == 1 ? 1 : 0, 0)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultNameListCallback(this));
	}

	@Override
	public void setEnglishName(String name) {
		this.englishName = name;
	}

	@Override
	public void setEnglishNameAndPlayVoice(String name, String voiceUrl) {
		this.englishName = name;
		playNameVoice(voiceUrl);
	}

	@Override
	public void setChineseName(String name) {
		this.chineseName = name;
	}


	@Override
	public void checkSensitiveWord(String name, boolean showResult) {
		RetrofitClient.getInstance().getApiService().checkSensitiveWord(userToken, name)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CheckWordCallback(this, showResult));
	}
}
