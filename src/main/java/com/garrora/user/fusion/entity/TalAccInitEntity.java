package com.garrora.user.fusion.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Server configuration from /v1/app/config/init, kept in the store as fastjson text. Getters and
 * setters carry the JSON keys (hb_interval, hb_retry, clients, onetouch_switch, sim_login). The
 * nested objects start empty, so a reply without them reads as zeros instead of nulls.
 */
public class TalAccInitEntity {
    /**
     * Heartbeat interval in seconds; 0 means the SDK default.
     */
    private int hb_interval;
    private HbRetryBean hb_retry = new HbRetryBean();
    private List<ClientsBean> clients = new ArrayList<>();
    private OnetouchSwitchBean onetouch_switch = new OnetouchSwitchBean();
    private SimLoginBean sim_login = new SimLoginBean();

    public int getHb_interval() {
        return hb_interval;
    }

    public void setHb_interval(int hb_interval) {
        this.hb_interval = hb_interval;
    }

    public HbRetryBean getHb_retry() {
        return hb_retry;
    }

    public void setHb_retry(HbRetryBean hb_retry) {
        this.hb_retry = hb_retry;
    }

    public List<ClientsBean> getClients() {
        return clients;
    }

    public void setClients(List<ClientsBean> clients) {
        // The debug branch of InitConfigCallback adds to this list, so it never becomes null.
        this.clients = clients != null ? clients : new ArrayList<ClientsBean>();
    }

    public OnetouchSwitchBean getOnetouch_switch() {
        return onetouch_switch;
    }

    public void setOnetouch_switch(OnetouchSwitchBean onetouch_switch) {
        this.onetouch_switch = onetouch_switch;
    }

    public SimLoginBean getSim_login() {
        return sim_login;
    }

    public void setSim_login(SimLoginBean sim_login) {
        this.sim_login = sim_login;
    }

    /**
     * Heartbeat retry after a network error: first delay and growth step, both in seconds.
     */
    public static class HbRetryBean {
        private int start;
        private int step;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }

    /**
     * An app allowed to share this app's login.
     */
    public static class ClientsBean {
        private String package_name;

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }
    }

    /**
     * Key of the one-click login service.
     */
    public static class OnetouchSwitchBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Retries of the one-click login pre-fetch: how many, and the seconds between them.
     */
    public static class SimLoginBean {
        private int retryCount;
        private int retryStep;

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public int getRetryStep() {
            return retryStep;
        }

        public void setRetryStep(int retryStep) {
            this.retryStep = retryStep;
        }
    }
}
