/*
 * Turns JSON text from push extras and from the version endpoint into values for the apps package,
 * absorbing every parse error. parseUrl yields null when the url cannot be read. parseVersion
 * always returns a VersionBean and sets only the fields whose keys could be read.
 */
package com.meltelin.hjc.util;

import com.meltelin.hjc.bean.VersionBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public static String parseUrl(String json) {
        String url = null;
        try {
            JSONObject obj = new JSONObject(json);
            // getString throws when url is absent, so a missing key and invalid JSON both end with
            // null.
            url = obj.getString("url");
        } catch (JSONException e) {

        }
        return url;
    }

    public static VersionBean parseVersion(String json) {
        JSONObject object = null;
        try {
            // On null or invalid input the object stays null; each later access then throws a
            // NullPointerException, which the catch-all blocks absorb, so an unfilled bean is
            // returned.
            object = new JSONObject(json);
        } catch (JSONException e) {

        } catch (Exception ex) {
        }
        VersionBean obj = new VersionBean();
        try {
            obj.setRtncode(object.getInt("rtncode"));
        } catch (Exception e) {
        }
        try {
            obj.setMsg(object.getString("msg"));
        } catch (Exception e) {
        }
        JSONObject data = null;
        try {
            data = object.getJSONObject("data");
        } catch (JSONException e) {
        } catch (Exception e) {
        }

        // The update fields come only from the nested data object; e.g.
        // {"rtncode":0,"data":{"isForce":"1","url":"u"}} sets rtncode, isForce and url and leaves
        // msg, newVersion and desc unset.
        if (data != null) {
            try {
                // Each key has its own try block, so one missing key does not stop the others from
                // being read.
                obj.setIsForce(data.getString("isForce"));
            } catch (JSONException e) {
            } catch (Exception e) {
            }

            try {
                obj.setNewVersion(data.getString("newVersion"));
            } catch (JSONException e) {
            } catch (Exception e) {
            }

            try {
                obj.setUrl(data.getString("url"));
            } catch (JSONException e) {
            } catch (Exception e) {
            }
            try {
                obj.setDesc(data.getString("desc"));
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }
        return obj;
    }

}
