/*
 * Replaces io.rong.imlib.model.MessageContent of the RongCloud IM SDK. Plain stand-in (part of the
 * local IM stand-in): the base of every message body. A subclass writes itself with encode() and reads
 * itself back in a constructor taking byte[]; the sender's user info travels inside as JSON
 * {"id", "name", "portrait"}.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    /** The user info as JSON, or null when there is none or it has no id. */
    public JSONObject getJSONUserInfo() {
        UserInfo info = getUserInfo();
        if (info == null || info.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", info.getUserId());
            json.putOpt("name", info.getName());
            if (info.getPortraitUri() != null) {
                json.put("portrait", info.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        String id = json.optString("id", null);
        if (id == null) {
            return null;
        }
        String portrait = json.optString("portrait", null);
        return new UserInfo(id, json.optString("name", null), portrait == null ? null : Uri.parse(portrait));
    }
}
