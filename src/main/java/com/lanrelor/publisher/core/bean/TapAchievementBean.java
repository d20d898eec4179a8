/*
 * Immutable snapshot of one achievement's id, name and step progress, fixed at construction.
 */
package com.lanrelor.publisher.core.bean;

/**
 * One achievement with the player's progress: steps done of the total, reached once they meet.
 */
public class TapAchievementBean {

    private final String achievementId;
    private final String name;
    private final int currentSteps;
    private final int totalSteps;
    private final boolean fullReached;

    /**
     * fullReached is stored as given, and nothing here compares currentSteps with totalSteps.
     * Whoever builds the bean keeps the two in agreement, for example 5 of 5 steps passed with
     * true.
     */
    public TapAchievementBean(String achievementId, String name, int currentSteps, int totalSteps, boolean fullReached) {
        this.achievementId = achievementId;
        this.name = name;
        this.currentSteps = currentSteps;
        this.totalSteps = totalSteps;
        this.fullReached = fullReached;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public boolean isFullReached() {
        return fullReached;
    }
}
