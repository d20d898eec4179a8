/*
 * Stand-in for the TapTap SDK (sign-in, anti-addiction pay limit, play session and achievements):
 * not the real SDK. The achievements are its own small list; progress is kept in memory.
 */
package com.taptap.sdk.apiadapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TapSdk {

    /** One achievement of the game and the player's progress on it. */
    public static class Achievement {
        public final String id;
        public final String name;
        public final int totalSteps;
        public int steps;
        public boolean unlocked;

        Achievement(String id, String name, int totalSteps) {
            this.id = id;
            this.name = name;
            this.totalSteps = totalSteps;
        }
    }

    private static TapSdk instance;

    private WeakReference<Activity> activityRef;
    private boolean inited;
    private String userId;
    private boolean toast = true;
    private int payLimit = -1;
    private boolean inGame;
    private final Map<String, Achievement> achievements = new LinkedHashMap<>();

    public static synchronized TapSdk getInstance() {
        if (instance == null) {
            instance = new TapSdk();
        }
        return instance;
    }

    /** Both the client id and its token are needed. */
    public void init(Activity activity, String clientId, String clientToken) {
        activityRef = new WeakReference<>(activity);
        inited = clientId != null && !clientId.isEmpty() && clientToken != null && !clientToken.isEmpty();
        achievements.clear();
        // The achievement list is fixed in this stub, while the TapTap SDK loads a game's
        // achievements from those the developer set up on the TapTap service.
        add(new Achievement("first_login", "First login", 1));
        add(new Achievement("win_10", "Win 10 battles", 10));
        add(new Achievement("collect_100", "Collect 100 items", 100));
    }

    private void add(Achievement a) {
        achievements.put(a.id, a);
    }

    public boolean isInited() {
        return inited;
    }

    /** Signs the player's TapTap account in and returns its id. */
    public String login() {
        // Sign-in here is immediate and gives a random id without any TapTap sign-in screen; the
        // TapTap SDK signs in asynchronously through its own UI and reports the result to a
        // callback.
        if (userId == null) {
            userId = "tap_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        }
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public void logout() {
        userId = null;
    }

    /** The single-payment limit the service holds for the player; below 0 there is none. */
    public void setPayLimit(int limit) {
        payLimit = limit;
    }

    public int getPayLimit() {
        return payLimit;
    }

    public boolean canPay(int amount) {
        return payLimit < 0 || amount <= payLimit;
    }

    public void gameStart() {
        inGame = true;
    }

    public void gameEnd() {
        inGame = false;
    }

    public boolean isInGame() {
        return inGame;
    }

    public void setToast(boolean show) {
        toast = show;
    }

    public List<Achievement> getAchievements() {
        return new ArrayList<>(achievements.values());
    }

    /** Sets the steps, within 0..total; an achievement unlocks when they reach the total and stays so. */
    public void setSteps(String id, int steps) {
        Achievement a = achievements.get(id);
        if (a == null || a.unlocked) {
            return;
        }
        a.steps = Math.max(0, Math.min(steps, a.totalSteps));
        if (a.steps == a.totalSteps) {
            a.unlocked = true;
            Activity activity = activityRef.get();
            if (toast && activity != null) {
                Toast.makeText(activity, "Achievement unlocked: " + a.name, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void growSteps(String id, int steps) {
        Achievement a = achievements.get(id);
        if (a != null) {
            setSteps(id, a.steps + steps);
        }
    }

    public void reach(String id) {
        Achievement a = achievements.get(id);
        if (a != null) {
            setSteps(id, a.totalSteps);
        }
    }

    /** The achievement page: one line per achievement with the player's progress. */
    public void showPage() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<String> lines = new ArrayList<>();
        for (Achievement a : achievements.values()) {
            lines.add(a.name + "  " + a.steps + "/" + a.totalSteps + (a.unlocked ? "  unlocked" : ""));
        }
        new AlertDialog.Builder(activity).setTitle("Achievements")
                .setItems(lines.toArray(new String[0]), null).show();
    }
}
