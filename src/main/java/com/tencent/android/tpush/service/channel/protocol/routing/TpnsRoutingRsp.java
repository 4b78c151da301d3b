/*
 * Defines a JCE struct for the routing reply. type, version, status, statusMsg and content at tags
 * 0 to 4 are mandatory on the wire, while requestFreq and requestTimeSpan at tags 5 and 6 are
 * optional strings. readFrom decodes and writeTo encodes in the same tag order, so any change to
 * one must be mirrored in the other and on the sending side. The fields hold plain values, with no
 * checks on status or content beyond what the decoder enforces.
 */
package com.tencent.android.tpush.service.channel.protocol.routing;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TpnsRoutingRsp extends JceStruct implements Cloneable {

    public long type = 0L;
    public long version = 0L;
    /**
     * status is an int, so it goes through the int overloads of the JCE streams, while type and
     * version use the long ones.
     */
    public int status = 0;
    public String statusMsg = "";
    public String content = "";
    public String requestFreq = "";
    public String requestTimeSpan = "";

    public TpnsRoutingRsp()
    {
    }

    /**
     * Object.clone makes a shallow copy; since the fields are only primitives and strings, the
     * copy behaves as fully independent.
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
        _os.display(type, "type");
        _os.display(version, "version");
        _os.display(status, "status");
        _os.display(statusMsg, "statusMsg");
        _os.display(content, "content");
        _os.display(requestFreq, "requestFreq");
        _os.display(requestTimeSpan, "requestTimeSpan");
    }

    /**
     * The true flag adds a separator after each value; requestTimeSpan, the last, passes false.
     */
    public void displaySimple(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.displaySimple(type, true);
        _os.displaySimple(version, true);
        _os.displaySimple(status, true);
        _os.displaySimple(statusMsg, true);
        _os.displaySimple(content, true);
        _os.displaySimple(requestFreq, true);
        _os.displaySimple(requestTimeSpan, false);
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        TpnsRoutingRsp other = (TpnsRoutingRsp)o;
        return (JceUtil.equals(type, other.type))
&&(JceUtil.equals(version, other.version))
&&(JceUtil.equals(status, other.status))
&&(JceUtil.equals(statusMsg, other.statusMsg))
&&(JceUtil.equals(content, other.content))
&&(JceUtil.equals(requestFreq, other.requestFreq))
&&(JceUtil.equals(requestTimeSpan, other.requestTimeSpan));
    }

    public String getContent()
    {
        return content;
    }

    public String getRequestFreq()
    {
        return requestFreq;
    }

    public String getRequestTimeSpan()
    {
        return requestTimeSpan;
    }

    public int getStatus()
    {
        return status;
    }

    public String getStatusMsg()
    {
        return statusMsg;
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
     * A reply missing any of tags 0 to 4 fails to decode because those reads are required, while
     * the strings at tags 5 and 6 may be absent. Numeric reads pass the current value to pick the
     * long or int overload.
     */
    public void readFrom(JceInputStream _is)
    {
        type = _is.read(type, 0, true);
        version = _is.read(version, 1, true);
        status = _is.read(status, 2, true);
        statusMsg = _is.readString(3, true);
        content = _is.readString(4, true);
        requestFreq = _is.readString(5, false);
        requestTimeSpan = _is.readString(6, false);
    }

    public void setContent(String content__)
    {
        content = content__;
    }

    public void setRequestFreq(String requestFreq__)
    {
        requestFreq = requestFreq__;
    }

    public void setRequestTimeSpan(String requestTimeSpan__)
    {
        requestTimeSpan = requestTimeSpan__;
    }

    public void setStatus(int status__)
    {
        status = status__;
    }

    public void setStatusMsg(String statusMsg__)
    {
        statusMsg = statusMsg__;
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
     * statusMsg and content are written without a null check, matching their required reads, so
     * they must be non-null before encoding. A null requestFreq or requestTimeSpan just drops tag
     * 5 or 6.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(type, 0);
        _os.write(version, 1);
        _os.write(status, 2);
        _os.write(statusMsg, 3);
        _os.write(content, 4);
        if (null != requestFreq) {
            _os.write(requestFreq, 5);
        }
        if (null != requestTimeSpan) {
            _os.write(requestTimeSpan, 6);
        }
    }

    /**
     * Stores the seven values in tag order without checks.
     */
    public TpnsRoutingRsp(long type, long version, int status, String statusMsg, String content, String requestFreq, String requestTimeSpan) {
        this.type = type;
        this.version = version;
        this.status = status;
        this.statusMsg = statusMsg;
        this.content = content;
        this.requestFreq = requestFreq;
        this.requestTimeSpan = requestTimeSpan;
    }

    /**
     * Returns the JCE struct name for the reply type. fullClassName prefixes a package that
     * differs from this file's Java package.
     */
    public String className()
    {
        return "TPNS_ROUTING_PROTOCOL.TpnsRoutingRsp";
    }

    public String fullClassName()
    {
        return "com.tencent.android.tpush.service.channel.protocol.TPNS_ROUTING_PROTOCOL.TpnsRoutingRsp";
    }
}
