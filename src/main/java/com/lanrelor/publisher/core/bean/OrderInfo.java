package com.lanrelor.publisher.core.bean;

/**
 * An order the game pays through the SDK.
 */
public class OrderInfo {

    private String infullData;

    private String platformOrderNo;

    public String getInfullData() {
        return infullData;
    }

    public String getPlatformOrderNo() {
        return platformOrderNo;
    }
}
