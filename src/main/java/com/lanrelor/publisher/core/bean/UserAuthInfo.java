/*
 * Maps a user between JSON and fields. fromJson reads the ten keys that toJson writes, so a user
 * saved with toJson comes back with the same values. setVerified updates the real-name fields in
 * place after a check.
 */
package com.lanrelor.publisher.core.bean;

import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in user as the server returns it.
 */
public class UserAuthInfo {

    private String userId;
    private String userName;
    private String token;
    private String mobile;
    private int identityFlag;
    private int adultFlag;
    private int age;
    private int regType;
    private int cpUserId;
    // the AddictLimitType name the server gave for a minor past the limit, "" otherwise
    private String addictLimit;

    /** The user as the server (or the local cache) writes it. */
    public static UserAuthInfo fromJson(JSONObject json) {
        // optString gives "" and optInt gives 0 for any missing key, so a reply without
        // addictLimit yields the empty string the field expects.
        UserAuthInfo info = new UserAuthInfo();
        info.userId = json.optString("userId");
        info.userName = json.optString("userName");
        info.token = json.optString("token");
        info.mobile = json.optString("mobile");
        info.identityFlag = json.optInt("identityFlag");
        info.adultFlag = json.optInt("adultFlag");
        info.age = json.optInt("age");
        info.regType = json.optInt("regType");
        info.cpUserId = json.optInt("cpUserId");
        info.addictLimit = json.optString("addictLimit");
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // With org.json a null value removes its key, so a string field left null is absent
            // from the output and reads back through fromJson as "".
            json.put("userId", userId).put("userName", userName).put("token", token).put("mobile", mobile)
                    .put("identityFlag", identityFlag).put("adultFlag", adultFlag).put("age", age)
                    .put("regType", regType).put("cpUserId", cpUserId).put("addictLimit", addictLimit);
        } catch (JSONException e) {
            // On an exception, the keys already put stay in the returned object.
            PublishLog.printStackTrace(e);
        }
        return json;
    }

    /** A passed real-name check: the user is verified with the server's age and limit. */
    public void setVerified(int adultFlag, int age, String addictLimit) {
        // Only the four real-name fields change. For example, setVerified(1, 20, "") leaves
        // identityFlag 1, adultFlag 1, age 20 and an empty limit, with token, mobile and ids as
        // they were.
        this.identityFlag = 1;
        this.adultFlag = adultFlag;
        this.age = age;
        this.addictLimit = addictLimit;
    }

    public String getAddictLimit() {
        return addictLimit;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIdentityFlag() {
        return identityFlag;
    }

    public int getAdultFlag() {
        return adultFlag;
    }

    public int getAge() {
        return age;
    }

    public int getRegType() {
        return regType;
    }

    public int getCpUserId() {
        return cpUserId;
    }

    public void setCpUserId(int cpUserId) {
        this.cpUserId = cpUserId;
    }
}
