/*
 * Holds one version-check reply: an int return code, a message, a force flag kept as text, the new
 * version string, a url and a description. Each is read and written through plain getters and
 * setters with no validation, and toString prints all six for logging.
 */
package com.meltelin.hjc.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {
       /**
        * Fixed at 1 so Java serialization still reads instances stored or sent before compatible
        * field changes; changing a field's type would still break it.
        */
       private static final long serialVersionUID = 1L;
       private int rtncode;
       private String msg;
       /**
        * Kept as a String rather than a boolean, so callers compare its text; like the other
        * strings it stays null until set.
        */
       private String isForce;
       private String newVersion;
       private String url;
       private String desc;
    public String getDesc() {
        return desc;
    }
    public String getIsForce() {
        return isForce;
    }
    public String getMsg() {
        return msg;
    }
    public String getNewVersion() {
        return newVersion;
    }
    public int getRtncode() {
        return rtncode;
    }
    public String getUrl() {
        return url;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
    public void setRtncode(int rtncode) {
        this.rtncode = rtncode;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "VersionBean [rtncode=" + rtncode + ", msg=" + msg + ", isForce=" + isForce + ", newVersion="
                + newVersion + ", url=" + url + ", desc=" + desc + "]";
    }
}
