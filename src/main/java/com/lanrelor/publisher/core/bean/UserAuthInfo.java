package com.lanrelor.publisher.core.bean;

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
