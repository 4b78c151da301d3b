/*
 * Defines a JCE struct for a routing request. Eight scalar and string fields at tags 0 to 7 are
 * mandatory on the wire, followed by an optional token string and two nested structs, DeviceEnv
 * and AppEnv, at tags 8 to 10. writeTo encodes the fields to a JceOutputStream and readFrom
 * decodes them, and the tag numbers must agree between the two and with the receiving side. When
 * present, the nested DeviceEnv is encoded and decoded by its own writeTo and readFrom. display
 * and displaySimple give text forms of all eleven fields, nested structs included.
 */
package com.tencent.android.tpush.service.channel.protocol.routing;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TpnsRoutingReq extends JceStruct implements Cloneable {

    /**
     * Static templates passed to the input stream so it knows which struct type to decode at tags
     * 9 and 10. They are shared by every instance of this class.
     */
    static DeviceEnv cache_deviceEnv = new DeviceEnv();
    static AppEnv cache_appEnv = new AppEnv();
    public long accessId = 0L;
    public String accesskey = "";
    public String packageName = "";
    public String sdkVersion = "";
    public long timestamp = 0L;
    public long type = 0L;
    public short os = 0;
    public long version = 0L;
    public String token = "";
    /**
     * Nested structs start as null, so a default-built request omits tags 9 and 10 until they are
     * set.
     */
    public DeviceEnv deviceEnv = null;
    public AppEnv appEnv = null;

    public TpnsRoutingReq()
    {
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same DeviceEnv and AppEnv objects.
     * Changing a nested field through one request is therefore seen through the other.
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

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(accessId, "accessId");
        _os.display(accesskey, "accesskey");
        _os.display(packageName, "packageName");
        _os.display(sdkVersion, "sdkVersion");
        _os.display(timestamp, "timestamp");
        _os.display(type, "type");
        _os.display(os, "os");
        _os.display(version, "version");
        _os.display(token, "token");
        _os.display(deviceEnv, "deviceEnv");
        _os.display(appEnv, "appEnv");
    }

    /**
     * Uses the same order as display; only appEnv, the last value, passes false so no separator
     * follows it.
     */
    public void displaySimple(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.displaySimple(accessId, true);
        _os.displaySimple(accesskey, true);
        _os.displaySimple(packageName, true);
        _os.displaySimple(sdkVersion, true);
        _os.displaySimple(timestamp, true);
        _os.displaySimple(type, true);
        _os.displaySimple(os, true);
        _os.displaySimple(version, true);
        _os.displaySimple(token, true);
        _os.displaySimple(deviceEnv, true);
        _os.displaySimple(appEnv, false);
    }

    /**
     * Compares all eleven fields through JceUtil.equals, nested structs included.
     */
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        TpnsRoutingReq other = (TpnsRoutingReq)o;
        return (JceUtil.equals(accessId, other.accessId))
&&(JceUtil.equals(accesskey, other.accesskey))
&&(JceUtil.equals(packageName, other.packageName))
&&(JceUtil.equals(sdkVersion, other.sdkVersion))
&&(JceUtil.equals(timestamp, other.timestamp))
&&(JceUtil.equals(type, other.type))
&&(JceUtil.equals(os, other.os))
&&(JceUtil.equals(version, other.version))
&&(JceUtil.equals(token, other.token))
&&(JceUtil.equals(deviceEnv, other.deviceEnv))
&&(JceUtil.equals(appEnv, other.appEnv));
    }

    public long getAccessId()
    {
        return accessId;
    }

    public String getAccesskey()
    {
        return accesskey;
    }

    public AppEnv getAppEnv()
    {
        return appEnv;
    }

    public DeviceEnv getDeviceEnv()
    {
        return deviceEnv;
    }

    public short getOs()
    {
        return os;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getSdkVersion()
    {
        return sdkVersion;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getToken()
    {
        return token;
    }

    public long getType()
    {
        return type;
    }

    public long getVersion()
    {
        return version;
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
     * Tags 0 to 7 are read with the required flag set, so a stream lacking any of them fails to
     * decode; tags 8 to 10 are optional. The first argument of each numeric read is the current
     * field value, whose type selects the long or short overload.
     */
    public void readFrom(JceInputStream _is)
    {
        accessId = _is.read(accessId, 0, true);
        accesskey = _is.readString(1, true);
        packageName = _is.readString(2, true);
        sdkVersion = _is.readString(3, true);
        timestamp = _is.read(timestamp, 4, true);
        type = _is.read(type, 5, true);
        os = _is.read(os, 6, true);
        version = _is.read(version, 7, true);
        token = _is.readString(8, false);
        // The cast is needed because the stream returns the decoded value as the general JceStruct
        // type.
        deviceEnv = (DeviceEnv)_is.read(cache_deviceEnv, 9, false);
        appEnv = (AppEnv)_is.read(cache_appEnv, 10, false);
    }

    public void setAccessId(long accessId__)
    {
        accessId = accessId__;
    }

    public void setAccesskey(String accesskey__)
    {
        accesskey = accesskey__;
    }

    public void setAppEnv(AppEnv appEnv__)
    {
        appEnv = appEnv__;
    }

    public void setDeviceEnv(DeviceEnv deviceEnv__)
    {
        deviceEnv = deviceEnv__;
    }

    public void setOs(short os__)
    {
        os = os__;
    }

    public void setPackageName(String packageName__)
    {
        packageName = packageName__;
    }

    public void setSdkVersion(String sdkVersion__)
    {
        sdkVersion = sdkVersion__;
    }

    public void setTimestamp(long timestamp__)
    {
        timestamp = timestamp__;
    }

    public void setToken(String token__)
    {
        token = token__;
    }

    public void setType(long type__)
    {
        type = type__;
    }

    public void setVersion(long version__)
    {
        version = version__;
    }

    /**
     * Tags 0 to 7 are written without a null check, matching their required reads, so accesskey,
     * packageName and sdkVersion must hold strings before encoding. token and the nested structs
     * are written only when non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(accessId, 0);
        _os.write(accesskey, 1);
        _os.write(packageName, 2);
        _os.write(sdkVersion, 3);
        _os.write(timestamp, 4);
        _os.write(type, 5);
        _os.write(os, 6);
        _os.write(version, 7);
        if (null != token) {
            _os.write(token, 8);
        }
        if (null != deviceEnv) {
            _os.write(deviceEnv, 9);
        }
        if (null != appEnv) {
            _os.write(appEnv, 10);
        }
    }

    /**
     * Takes all eleven values in tag order; passing null for token, deviceEnv or appEnv leaves
     * that tag out of the encoding.
     */
    public TpnsRoutingReq(long accessId, String accesskey, String packageName, String sdkVersion, long timestamp, long type, short os, long version, String token, DeviceEnv deviceEnv, AppEnv appEnv) {
        this.accessId = accessId;
        this.accesskey = accesskey;
        this.packageName = packageName;
        this.sdkVersion = sdkVersion;
        this.timestamp = timestamp;
        this.type = type;
        this.os = os;
        this.version = version;
        this.token = token;
        this.deviceEnv = deviceEnv;
        this.appEnv = appEnv;
    }

    /**
     * Returns the JCE struct name for this type, which is distinct from the Java class name.
     * fullClassName prefixes a package that differs from this file's package.
     */
    public String className()
    {
        return "TPNS_ROUTING_PROTOCOL.TpnsRoutingReq";
    }

    public String fullClassName()
    {
        return "com.tencent.android.tpush.service.channel.protocol.TPNS_ROUTING_PROTOCOL.TpnsRoutingReq";
    }
}
