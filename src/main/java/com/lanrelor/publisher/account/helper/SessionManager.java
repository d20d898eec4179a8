/*
 * Keeps the session in two layers. The current user and the id of the last ended user live in
 * memory. The last login and the cached accounts are stored through SPUtil as JSON text. login
 * makes a user current and saves it, and save moves that user to the front of the cache with
 * duplicates removed by user id. clearHistory drops only the in-memory session, while logout also
 * removes the last login and sends the logout event. The cached accounts are never removed here.
 */
package com.lanrelor.publisher.account.helper;

import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.core.helper.OrionEventHelper;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;
import com.lanrelor.publisher.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session: the current user in memory; the last login and the cached accounts (newest first)
 * kept through SPUtil.
 */
public class SessionManager {

    private static final String KEY_LAST_LOGIN = "lastLoginUserAuth";

    private static UserAuthInfo currUserInfo;

    /** The user of the session that ended last in this process: a login of another one is a switch. */
    private static String endedUserId;

    public static UserAuthInfo getCurrUserInfo() {
        return currUserInfo;
    }

    public static UserAuthInfo getLastLoginInfo() {
        // The empty default means nothing is stored, which returns null. Unparsable text is logged
        // and also returns null.
        String json = SPUtil.getString(KEY_LAST_LOGIN, "");
        try {
            return CommonUtil.isBlank(json) ? null : UserAuthInfo.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
            return null;
        }
    }

    public static List<UserAuthInfo> getCacheAccounts() {
        List<UserAuthInfo> accounts = new ArrayList<>();
        try {
            // Defaults to an empty array. If parsing fails midway, the accounts parsed so far are
            // still returned.
            JSONArray cache = new JSONArray(SPUtil.getString(Constants.GAIA_CACHE_KEY_HISTORY_USER_AUTH, "[]"));
            for (int i = 0; i < cache.length(); i++) {
                accounts.add(UserAuthInfo.fromJson(cache.getJSONObject(i)));
            }
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
        }
        return accounts;
    }

    public static int getCacheAccountCount() {
        // Parses the whole stored list on every call.
        return getCacheAccounts().size();
    }

    /** The account welcome back signs in: the last login, else the newest cached one, else null. */
    public static UserAuthInfo getWelcomeAccount() {
        UserAuthInfo last = getLastLoginInfo();
        List<UserAuthInfo> cache = getCacheAccounts();
        // The last login wins when present. For example, with no last login and cache [B, A], B is
        // returned; with an empty cache and no last login, null.
        return last != null || cache.isEmpty() ? last : cache.get(0);
    }

    /**
     * Starts the user's session and keeps it as the last login and in the cache.
     *
     * @return true when it follows another user's session: an account switch
     */
    public static boolean login(UserAuthInfo info) {
        // Compares against the current user, or, when there is none, against the user a
        // clearHistory ended. For example, A signed in, then clearHistory, then login(B) returns
        // true, while login(A) would return false. The first login in a process returns false.
        String before = currUserInfo != null ? currUserInfo.getUserId() : endedUserId;
        currUserInfo = info;
        // Cleared so that only the next login compares against the ended user.
        endedUserId = null;
        save(info);
        return before != null && !before.equals(info.getUserId());
    }

    /** Keeps the user as the last login and first among the cached accounts. */
    public static void save(UserAuthInfo info) {
        SPUtil.put(KEY_LAST_LOGIN, info.toJson().toString());
        // Rebuilds the list with this user first and drops the user's older entry. For example,
        // cache [A, B] followed by save(B) gives [B, A].
        JSONArray cache = new JSONArray().put(info.toJson());
        for (UserAuthInfo account : getCacheAccounts()) {
            if (!account.getUserId().equals(info.getUserId())) {
                cache.put(account.toJson());
            }
        }
        SPUtil.put(Constants.GAIA_CACHE_KEY_HISTORY_USER_AUTH, cache.toString());
    }

    /** Drops the in-memory session; the last login and the cache stay. */
    public static void clearHistory() {
        // Falls back to the stored last login, so a process without a current user still records
        // who ended.
        UserAuthInfo ended = currUserInfo != null ? currUserInfo : getLastLoginInfo();
        if (ended != null) {
            endedUserId = ended.getUserId();
        }
        currUserInfo = null;
    }

    /** Ends the session: no current user, no last login; the cache stays. The game hears of it. */
    public static void logout(int cpUserId) {
        // Captured before clearHistory clears it, so the logout event carries the user who ended,
        // or null if nobody was signed in.
        UserAuthInfo ended = currUserInfo;
        clearHistory();
        // Removed after clearHistory, which may still have read it as the ended user.
        SPUtil.remove(KEY_LAST_LOGIN);
        OrionEventHelper.onEvent(OrionEventHelper.EVENT_LOGOUT, cpUserId, ended);
    }
}
