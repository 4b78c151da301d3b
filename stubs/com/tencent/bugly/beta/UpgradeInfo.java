// Stand-in for Bugly's upgrade info. The stand-in Beta never offers an upgrade, so none is made;
// the fields are the ones the app reads.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String id;
    public String title;
    public String newFeature;
    public long publishTime;
    public int publishType;
    public int upgradeType;
    public int popTimes;
    public long popInterval;
    public int versionCode;
    public String versionName;
    public String apkMd5;
    public String apkUrl;
    public long fileSize;
    public String imageUrl;
}
