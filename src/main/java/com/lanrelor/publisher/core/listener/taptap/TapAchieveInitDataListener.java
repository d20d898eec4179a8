/*
 * Single callback telling whether the achievement data init succeeded.
 */
package com.lanrelor.publisher.core.listener.taptap;

public interface TapAchieveInitDataListener {

    void onResult(boolean success);
}
