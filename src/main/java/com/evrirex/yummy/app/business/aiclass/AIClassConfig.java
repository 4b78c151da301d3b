/*
 * Keeps process-wide settings for an AI class session in one lazily created instance reached
 * through getInstance. Fields start at the defaults written here and change only through the
 * setters, for example when CoursewareDownloadListener stores the courseware folder as the entry
 * URL before loading its page. The fields are plain with no synchronization, so a reader sees
 * whatever value the last setter left.
 */
package com.evrirex.yummy.app.business.aiclass;

public class AIClassConfig {

    private String pingInterval = "15";
    /**
     * classId has no default, so getClassId returns null until setClassId is called.
     */
    private String classId;
    private String networkType = "1";
    private String token = "";
    private String extra = "";
    private int mode;

    private String eventUrl = "";
    /**
     * maxRetries and port stay at -1, and entryUrl and coursewarePath stay null, until their
     * setters are called.
     */
    private int maxRetries = -1;
    private int retryDelay = 0;
    private int port = -1;
    private String entryUrl = null;
    private String coursewarePath = null;

    private String courseName = "";

    /**
     * InstanceHolder is initialized only on the first call here, so the instance is built lazily,
     * and JVM class initialization creates it exactly once.
     */
    public static AIClassConfig getInstance() {
        return AIClassConfig.InstanceHolder.instance;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setPingInterval(String pingInterval) {
        this.pingInterval = pingInterval;
    }

    /**
     * Appended to the recorded file name after the date; extra has no setter, so it is "".
     */
    public String getRecordFileSuffix() {
        return extra;
    }

    public String getToken() {
        return token;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPingInterval() {
        return pingInterval;
    }

    public String getClassId() {
        return classId;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getPort() {
        return port;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * A private constructor means no code outside this class can create an instance, so callers go
     * through getInstance.
     */
    private AIClassConfig() {
    }

    public int getMode() {
        return this.mode;
    }

    public void setCoursewarePath(String coursewarePath) {
        this.coursewarePath = coursewarePath;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public String getCoursewarePath() {
        return coursewarePath;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    private static class InstanceHolder {
        private static AIClassConfig instance = new AIClassConfig();
    }
}
