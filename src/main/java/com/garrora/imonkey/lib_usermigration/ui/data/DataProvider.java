/*
 * Process-wide singleton that parses dialog texts and new-app info from JSON strings with Gson and
 * serves dialog text by key. setData fills the remote dialog map and setNewAppInfo fills the
 * new-app info; on a JSON syntax error each keeps its previous value. getDialogInfo prefers a
 * remote entry and falls back to the built-in map, so it can be queried before any remote data
 * arrives.
 */
package com.garrora.imonkey.lib_usermigration.ui.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garrora.imonkey.lib_usermigration.core.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class DataProvider {
    /**
     * Created eagerly during class initialization, so getInstance needs no locking.
     */
    private static final DataProvider instance = new DataProvider();
    /**
     * Null until setData parses a value; getDialogInfo checks for this before lookup.
     */
    private Map<String, DialogTextInfo> remoteDialogs;
    /**
     * The constructor fills the keys test, freedom, moved, forced and stop; the map is public and
     * mutable, so entries can be changed from outside.
     */
    public Map<String, DialogTextInfo> localDialogs = new HashMap<>();
    private NewAppInfo newAppInfo;

    // Built-in dialog texts, used when no remote text with content exists for a key
    private DataProvider() {
        DialogTextInfo info;
        DialogTextInfo info1;
        DialogTextInfo info2;
        DialogTextInfo info3;
        DialogTextInfo info4;
        info = createDialogInfo("邀请内测",
                "诚挚邀请您参与乐学星球APP内测，" +
                        "将您反馈的意见告知我们，超多福利等您呦~！",
                "安装体验包", "取消");
        // The %s placeholders are stored unformatted; nothing in this class fills them in.
        info1 = createDialogInfo("%sAPP迁移提醒",
                "乐学%sAPP功能将迁移至\"乐学星球\"APP，" +
                        "请下载后使用购课手机号继续学习，学习数据均保留。" +
                        "迁移后，原APP将无法使用。",
                "立即下载", "取消");
        info2 = createDialogInfo("%sAPP停止使用",
                "您的数据已迁移至\"乐学星球\"APP，" +
                        "请使用\"乐学星球\"APP继续学习。",
                "立即下载", null);
        info3 = createDialogInfo("%sAPP停止使用",
                "乐学%sAPP将于8月1日停止使用，请大家下载\"乐学星球\"APP，" +
                        "使用购课手机号继续学习，学习数据均保留。",
                "立即下载", null);
        info4 = createDialogInfo("%sAPP停止使用",
                "乐学%sAPP已经停止使用，请大家下载\"乐学星球\"APP，" +
                        "使用购课手机号继续学习，学习数据均保留。",
                "立即下载", null);
        localDialogs.put("test", info);
        localDialogs.put("freedom", info1);
        localDialogs.put("moved", info2);
        localDialogs.put("forced", info3);
        localDialogs.put("stop", info4);
    }

    public static DataProvider getInstance() {
        return instance;
    }

    public void setData(String data) {
        try {
            // The TypeToken subclass carries LinkedHashMap<String, DialogTextInfo>, so Gson keeps
            // the generic value type instead of producing plain maps.
            this.remoteDialogs = new Gson().fromJson(data, new DialogMapToken(this).getType());
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            Logger2.logInfo("DataProvider setData fail");
        }
    }

    public void setNewAppInfo(String appInfo) {
        try {
            // Same pattern as setData, with NewAppInfo as the target type.
            this.newAppInfo = new Gson().fromJson(appInfo, new NewAppInfoToken(this).getType());
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            Logger2.logInfo("DataProvider setNewAppInfo fail");
        }
    }

    private DialogTextInfo createDialogInfo(String title, String content, String sure, String cancel) {
        DialogTextInfo dialogInfo = new DialogTextInfo();
        dialogInfo.title = title;
        dialogInfo.content = content;
        dialogInfo.sureButton = sure;
        dialogInfo.cancelButton = cancel;
        return dialogInfo;
    }

    public NewAppInfo getNewAppInfo() {
        return newAppInfo;
    }

    public DialogTextInfo getDialogInfo(String key) {
        // Example: remote data {"stop": {"content": ""}} with key stop returns the local stop
        // entry, because empty content counts as missing; a key absent from both maps returns
        // null.
        DialogTextInfo info = remoteDialogs != null ? remoteDialogs.get(key) : null;
        if (info == null || TextUtils.isEmpty(info.content)) {
            info = localDialogs.get(key);
            Logger2.logInfo("DataProvider get local");
        }
        Logger2.logInfo("DataProvider get " + (info != null ? info.toString() : ""));
        return info;
    }
}
