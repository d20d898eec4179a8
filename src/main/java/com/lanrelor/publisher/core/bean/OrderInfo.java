/*
 * Plain holder of an order's pay type, platform order number and pay data, filled through setters.
 */
package com.lanrelor.publisher.core.bean;

/**
 * An order the game pays through the SDK. payType picks the pay SDK; infullData is the pay data
 * the game's server prepared for that SDK.
 */
public class OrderInfo {

    /**
     * PayModule.pay routes 1, 2 and 3 to the WeChat, Alipay and UnionPay adapters; any other
     * payType is reported to the listener as an error.
     */
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALI = 2;
    public static final int PAY_TYPE_UNION = 3;

    private int payType;
    private String platformOrderNo;
    private String infullData;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPlatformOrderNo() {
        return platformOrderNo;
    }

    public void setPlatformOrderNo(String platformOrderNo) {
        this.platformOrderNo = platformOrderNo;
    }

    public String getInfullData() {
        return infullData;
    }

    public void setInfullData(String infullData) {
        this.infullData = infullData;
    }
}
