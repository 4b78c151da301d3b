/*
 * Holds ten device-description strings and carries them through JCE binary encoding as a nested
 * struct, with each field bound to a fixed tag from 0 to 9. readFrom fills the fields from a
 * JceInputStream, and writeTo emits them to a JceOutputStream in the same tag order. The two
 * methods must stay in step with each other and with whatever peer decodes the bytes. Every tag is
 * optional in both directions: a null field is left out on write, and a missing tag does not fail
 * the read. display and displaySimple render the same fields as text.
 */
package com.tencent.android.tpush.service.channel.protocol.routing;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeviceEnv extends JceStruct implements Cloneable {

    /**
     * Fields default to empty strings, so a default-built instance writes all ten tags. Only
     * fields set to null, through a setter or the full constructor, are dropped by writeTo.
     */
    public String model = "";
    public String network = "";
    public String resolution = "";
    public String manu = "";
    public String apiLevel = "";
    public String sdkVersionName = "";
    public String language = "";
    public String timezone = "";
    public String imei = "";
    public String idfv = "";

    public DeviceEnv()
    {
    }

    /**
     * Object.clone makes a shallow copy, so the String fields are shared; this is harmless because
     * strings are immutable.
     */
    public Object clone()
    {
        Object ret = null;

        try
        {
            ret = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return ret;
    }

    /**
     * Writes each field as its own entry with its name, indented by level, in tag order.
     */
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(model, "model");
        _os.display(network, "network");
        _os.display(resolution, "resolution");
        _os.display(manu, "manu");
        _os.display(apiLevel, "apiLevel");
        _os.display(sdkVersionName, "sdkVersionName");
        _os.display(language, "language");
        _os.display(timezone, "timezone");
        _os.display(imei, "imei");
        _os.display(idfv, "idfv");
    }

    /**
     * Writes the bare values in one run. The true flag puts a separator after a value, and the
     * last field passes false so none trails.
     */
    public void displaySimple(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.displaySimple(model, true);
        _os.displaySimple(network, true);
        _os.displaySimple(resolution, true);
        _os.displaySimple(manu, true);
        _os.displaySimple(apiLevel, true);
        _os.displaySimple(sdkVersionName, true);
        _os.displaySimple(language, true);
        _os.displaySimple(timezone, true);
        _os.displaySimple(imei, true);
        _os.displaySimple(idfv, false);
    }

    /**
     * Compares the ten fields one by one through JceUtil.equals and stops at the first difference.
     */
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        DeviceEnv other = (DeviceEnv)o;
        return (JceUtil.equals(model, other.model))
&&(JceUtil.equals(network, other.network))
&&(JceUtil.equals(resolution, other.resolution))
&&(JceUtil.equals(manu, other.manu))
&&(JceUtil.equals(apiLevel, other.apiLevel))
&&(JceUtil.equals(sdkVersionName, other.sdkVersionName))
&&(JceUtil.equals(language, other.language))
&&(JceUtil.equals(timezone, other.timezone))
&&(JceUtil.equals(imei, other.imei))
&&(JceUtil.equals(idfv, other.idfv));
    }

    public String getApiLevel()
    {
        return apiLevel;
    }

    public String getIdfv()
    {
        return idfv;
    }

    public String getImei()
    {
        return imei;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getManu()
    {
        return manu;
    }

    public String getModel()
    {
        return model;
    }

    public String getNetwork()
    {
        return network;
    }

    public String getResolution()
    {
        return resolution;
    }

    public String getSdkVersionName()
    {
        return sdkVersionName;
    }

    public String getTimezone()
    {
        return timezone;
    }

    public int hashCode()
    {
        try{
            throw new Exception("Need define key first!");
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Tag numbers here must match writeTo. The false argument marks each tag optional, so a stream
     * written with some fields null still decodes. Each call assigns every field, so reusing an
     * instance overwrites all ten, including those whose tags are absent from the stream.
     */
    public void readFrom(JceInputStream _is)
    {
        model = _is.readString(0, false);
        network = _is.readString(1, false);
        resolution = _is.readString(2, false);
        manu = _is.readString(3, false);
        apiLevel = _is.readString(4, false);
        sdkVersionName = _is.readString(5, false);
        language = _is.readString(6, false);
        timezone = _is.readString(7, false);
        imei = _is.readString(8, false);
        idfv = _is.readString(9, false);
    }

    public void setApiLevel(String apiLevel__)
    {
        apiLevel = apiLevel__;
    }

    public void setIdfv(String idfv__)
    {
        idfv = idfv__;
    }

    public void setImei(String imei__)
    {
        imei = imei__;
    }

    public void setLanguage(String language__)
    {
        language = language__;
    }

    public void setManu(String manu__)
    {
        manu = manu__;
    }

    public void setModel(String model__)
    {
        model = model__;
    }

    public void setNetwork(String network__)
    {
        network = network__;
    }

    public void setResolution(String resolution__)
    {
        resolution = resolution__;
    }

    public void setSdkVersionName(String sdkVersionName__)
    {
        sdkVersionName = sdkVersionName__;
    }

    public void setTimezone(String timezone__)
    {
        timezone = timezone__;
    }

    /**
     * The null checks pair with the optional reads in readFrom: a field set to null is simply
     * omitted. For example, a null imei leaves tag 8 out, and the reader then finds no tag 8.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != model) {
            _os.write(model, 0);
        }
        if (null != network) {
            _os.write(network, 1);
        }
        if (null != resolution) {
            _os.write(resolution, 2);
        }
        if (null != manu) {
            _os.write(manu, 3);
        }
        if (null != apiLevel) {
            _os.write(apiLevel, 4);
        }
        if (null != sdkVersionName) {
            _os.write(sdkVersionName, 5);
        }
        if (null != language) {
            _os.write(language, 6);
        }
        if (null != timezone) {
            _os.write(timezone, 7);
        }
        if (null != imei) {
            _os.write(imei, 8);
        }
        if (null != idfv) {
            _os.write(idfv, 9);
        }
    }

    /**
     * Stores the arguments as given, nulls included; any null argument marks that field to be
     * skipped by writeTo.
     */
    public DeviceEnv(String model, String network, String resolution, String manu, String apiLevel, String sdkVersionName, String language, String timezone, String imei, String idfv) {
        this.model = model;
        this.network = network;
        this.resolution = resolution;
        this.manu = manu;
        this.apiLevel = apiLevel;
        this.sdkVersionName = sdkVersionName;
        this.language = language;
        this.timezone = timezone;
        this.imei = imei;
        this.idfv = idfv;
    }

    /**
     * Returns the struct's name in JCE's naming scheme rather than the Java class name.
     * fullClassName adds a package prefix that differs from this file's own package.
     */
    public String className()
    {
        return "TPNS_ROUTING_PROTOCOL.DeviceEnv";
    }

    public String fullClassName()
    {
        return "com.tencent.android.tpush.service.channel.protocol.TPNS_ROUTING_PROTOCOL.DeviceEnv";
    }
}
