/*
 * Drives the English name search screen. It holds the full name list and its letter-grouped
 * display list, filters them by typed prefix, plays a selected name's recording and hands the
 * chosen name back on save. The lists come either from names passed in by the caller or from a
 * network request. In both cases a mapper groups them on an IO thread, and NameListResultConsumer
 * writes displayList and nameList back on the main thread before updating the view. Recordings are
 * cached as files, and each new download cancels the helper that was running before.
 */
package com.evrirex.yummy.app.business.user;

import android.text.TextUtils;

import com.evrirex.yummy.app.common.download.DownloadHelper;
import com.evrirex.yummy.app.common.download.UrlUtils;
import com.evrirex.yummy.app.common.player.AudioPlayer;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.DeviceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EngNamePresenterImpl implements EngNameSearchCallback {
    /**
     * These fields are package-visible so that the consumers and callbacks in this package can
     * reach the view, the lists and the audio player.
     */
    EngNameSearchView view;
    /**
     * Full grouped list, null until a load finishes. onQuery filters into a local list and never
     * replaces this field, so clearing the query restores the full grouping.
     */
    List<EngNameSearchAdapter.EngNameItem> displayList;
    List<EngNameListRespMsg.EngName> nameList;
    private DownloadHelper downloader;
    AudioPlayer audioPlayer;
    private String userToken;
    private String userLid;
    private  int sex;
    /**
     * Set only by onNameSelected and returned by saveUserInfo.
     */
    private String englishName;
    private int grade;
    private long birthday;

    public EngNamePresenterImpl(EngNameSearchView view, List<EngNameListRespMsg.EngName> nameList, String userToken, String userLid, int sex, int grade, long birthday) {
        this.view = view;
        this.displayList = null;
        this.nameList = nameList;
        this.downloader = new DownloadHelper();
        this.audioPlayer=AudioPlayer.getInstance();
        this.userToken = userToken;
        this.userLid = userLid;
        this.sex = sex;
        this.grade = grade;
        this.birthday = birthday;
    }

    /**
     * Collects the distinct upper-cased first letters in list order; for example, [amy, Alice,
     * bob] gives [A, B]. A null list gives an empty list.
     */
    List<String> buildLetterList(List<EngNameListRespMsg.EngName> list) {
        List<String> letterList = new ArrayList<>();
        if(list != null) {
            for (EngNameListRespMsg.EngName engName : list) {
                String firstLetter = engName.getEnName().substring(0, 1).toUpperCase();
                if (!letterList.contains(firstLetter)) {
                    letterList.add(firstLetter);
                }
            }
        }
        return letterList;
    }


    private void saveUserInfo() {
        YMLog.debug("EngNameSearchPresenter", "saveUserInfo->begin" + ", userlid:"+userLid+", sex:"+sex + ", englishname:"+englishName);
        if (this.view != null) {
            // The view sets the result for the calling screen and closes it, so saving here means
            // returning the name to that screen.
            this.view.setResultToEngNameActivity(englishName);
        }
        YMLog.debug("EngNameSearchPresenter", "saveUserInfo->finish");
    }

    @Override
    public void onClear() {
        // Names already passed in are only regrouped off the main thread; a null or empty list
        // falls back to fetching names from the server.
        if (nameList != null && nameList.size() != 0) {
            Observable.just(nameList).subscribeOn(Schedulers.io()).map(new GroupNamesMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NameListResultConsumer(this), new EngNameErrorConsumer(this));
        } else {
            this.loadNameList();
        }
    }

    @Override
    public void loadNameList() {
        // Network state and the progress dialog are reported only when a view is set, but the
        // request runs either way.
        if (this.view != null) {
            boolean isNetDeviceAvailable = DeviceUtil.isNetworkAvailable();
            this.view.isNetDeviceAvailable(isNetDeviceAvailable);
            this.view.showProgressDialog();
        }

        // Asks for names with 1 when sex is 1 and 0 otherwise. Mapping runs on an IO thread, and
        // results and errors are handled on the main thread, where both paths hide the progress
        // dialog.
        RetrofitClient.getInstance().getApiService().getEnglishNames(Integer.valueOf(this.sex != 1?0:1), 0)
                .subscribeOn(Schedulers.io()).map(new EngNameResponseMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NameListResultConsumer(this), new DismissOnErrorConsumer(this));
    }



    private void playNameVoice(String mp3Url){
        YMLog.debug("EngNameSearchPresenter", "playNameVoice->mp3Url:" + mp3Url);
        String fileName = UrlUtils.getFileName(mp3Url);
        // The cache file is named after the URL's file part, so the same URL always maps to one
        // file.
        File localFile = new File(EngNamePresenter.voiceCacheDir().getPath(), fileName);
        if(!localFile.exists()){
            // Cancelling first means only the latest selection's download keeps running.
            if (downloader != null){
                downloader.cancel();
            }
            downloader = new DownloadHelper();
            downloader.setRetryLimit(3);
            downloader.download(mp3Url, localFile, new DownloadVoiceCallback(this, localFile, mp3Url));
        }else{
            audioPlayer.playFile(localFile);
        }
    }

    @Override
    public void onQuery(String queryStr) {
        // An empty query restores the full grouping and its letters. Otherwise matching is a
        // case-insensitive prefix test; for example, "al" on [Alice, Amy, Bob] yields a header "A"
        // followed by Alice, and the letter list [A].
        if(TextUtils.isEmpty(queryStr)) {
            view.updateEngNameList(displayList);
            view.updateLetterList(buildLetterList(nameList));
        }else {
            List<EngNameSearchAdapter.EngNameItem> displayList = new ArrayList<>();
            if (nameList != null) {
                for (EngNameListRespMsg.EngName engName : nameList) {
                    if (engName.getEnName().toLowerCase().startsWith(queryStr.toLowerCase(), 0)) {
                        displayList.add(new EngNameSearchAdapter.EngNameItem(1, engName, null));
                    }
                }
            }
            // With no match the view gets null, which it shows as its no-data state; the letter
            // list is left as it was.
            if (displayList.size() <= 0) {
                view.updateEngNameList(null);
            } else {
                EngNameSearchAdapter.EngNameItem headerItem = new EngNameSearchAdapter.EngNameItem(0, null, queryStr.substring(0, 1).toUpperCase());
                displayList.add(0, headerItem);
                List<String> letterList = new ArrayList<>();
                letterList.add(queryStr.substring(0, 1).toUpperCase());
                view.updateEngNameList(displayList);
                view.updateLetterList(letterList);
            }
        }
    }

    @Override
    public void onSave() {
        // Stops any pending recording download before handing the name back.
        if (downloader != null) {
            downloader.cancel();
        }
        this.saveUserInfo();
    }

    // groups names by lower-case first letter: a header item (type 0) followed by its names (type 1)
    List<EngNameSearchAdapter.EngNameItem> groupByLetter(List<EngNameListRespMsg.EngName> engNameList){
        // A LinkedHashMap keeps the letters in order of first appearance, not alphabetical order;
        // for example, [bob, amy, Ben] gives b, bob, Ben, a, amy. The header text stays lower case
        // here, unlike in buildLetterList.
        Map<String, List<EngNameListRespMsg.EngName>> letterMap = new LinkedHashMap<>();
        List<EngNameSearchAdapter.EngNameItem> groupList = new ArrayList<>();
        if(engNameList != null) {
            for (EngNameListRespMsg.EngName engName : engNameList) {
                String firstLetter = engName.getEnName().substring(0, 1).toLowerCase();
                List<EngNameListRespMsg.EngName> tmpList;
                if (!letterMap.containsKey(firstLetter)) {
                    tmpList = new ArrayList<>();
                    letterMap.put(firstLetter, tmpList);
                } else {
                    tmpList = letterMap.get(firstLetter);
                }
                tmpList.add(engName);
            }
        }
        for(Map.Entry<String, List<EngNameListRespMsg.EngName>> entry : letterMap.entrySet()) {
            EngNameSearchAdapter.EngNameItem headerItem = new EngNameSearchAdapter.EngNameItem(0, null, entry.getKey());
            groupList.add(headerItem);
            for(EngNameListRespMsg.EngName engName : entry.getValue()) {
                EngNameSearchAdapter.EngNameItem engNameItem = new EngNameSearchAdapter.EngNameItem(1, engName, null);
                groupList.add(engNameItem);
            }
        }
        return groupList;
    }

    @Override
    public void onNameSelected(final String englishName, String mp3Url) {
        // Selecting a name is what enables the finish button, and the name stored here is what
        // onSave returns.
        this.englishName = englishName;
        playNameVoice(mp3Url);
        this.view.updateFinishButtonStatus(true);
    }

    /**
     * Carries both lists from a background mapper to NameListResultConsumer. It is an inner class,
     * so the mappers create it through presenter.new.
     */
    class NameListResult {
        private List<EngNameSearchAdapter.EngNameItem> displayList;
        private List<EngNameListRespMsg.EngName>  nameList;

        public List<EngNameSearchAdapter.EngNameItem> getDisplayList() {
            return displayList;
        }

        public List<EngNameListRespMsg.EngName> getNameList() {
            return nameList;
        }

        public void setDisplayList(List<EngNameSearchAdapter.EngNameItem> displayList) {
            this.displayList = displayList;
        }

        public void setNameList(List<EngNameListRespMsg.EngName> nameList) {
            this.nameList = nameList;
        }
    }
}
