/*
 * Shared constants: string key names and fixed numeric limits, lengths and ids. Nothing here is
 * computed, and every member is a compile-time constant, so the values are inlined into the
 * classes that use them when those are compiled.
 */
package com.lanrelor.publisher.core.constant;

/**
 * 登录相关常量数据
 */

public class Constants {

    /**
     * Fixed channel id 1, kept separate from the secondary channel id 100025 declared next.
     */
    public static final int GAIA_CHANNEL_ID = 1;

    // 登录默认的第二渠道ID
    public static final int TAP_SECONDARY_CHANNEL_ID = 100025;

    public static final int gp_RETRY_TIMES = 3;

    /**
     * FROM_TYPE and TARGET_TYPE hold different strings, so a source dialog and a target dialog can
     * sit in one key-value map without clashing.
     */
    public static final String FROM_TYPE = "fromDialog";

    public static final String INTENT_EXTRA_ENFORCE = "enforce";

    public static final String INFULL_TYPE = "infullType";

    public static final String TARGET_TYPE = "targetDialog";

    // 中心化登录弹框
    public static final String GAIA_POP_COORDINATE = "gaiaPopCoordinate";

    // 中心化登录 历史账号显示
    public static final String GAIA_CACHE_KEY_HISTORY_USER_AUTH = "historyUserAuth";

    // 发送短信等待时间
    public static final int SEND_MESSAGE_WAIT = 60;

    // 账号最大长度
    public static final int ACCOUNT_MAX_LEN = 14;
    // 账号最小长度
    public static final int ACCOUNT_MIN_LEN = 6;
    // 密码最大长度
    public static final int PWD_MAX_LEN = 16;
    // 密码最小长度
    public static final int PWD_MIN_LEN = 6;

    // 手机号码长度
    public static final int MOBILE_LEN = 11;

    // 验证码长度
    public static final int VERIFY_CODE_LEN = 4;

    // 真实姓名最小
    public static final int REAL_NAME_MIN_LEN = 2;
    // 真实姓名最大
    public static final int REAL_NAME_MAX_LEN = 16;

    // 身份证15位长度
    public static final int ID_CARD_LEN_15 = 15;
    // 身份证18位长度
    public static final int ID_CARD_LEN_18 = 18;

    public static final String WEB_VIEW_URL = "webViewUrl";

    /**
     * DIALOG_RATE holds "mDialogRate" while KEY_DIALOG_RATE holds "dialogRate"; they are separate
     * keys and cannot be swapped for each other.
     */
    public static final String DIALOG_RATE = "mDialogRate";

    /**
     * The string value is the key itself, so changing one here changes what every user of the
     * constant reads and writes.
     */
    public static final String KEY_EXCHANGE_ACCOUNT = "ifExchangeAccount";

    public static final String KEY_NEED_LOGIN_FLAG = "needLoginFlag";

    public static final String KEY_USER_NAME = "userName";

    public static final String KEY_SHOW_NAME = "showName";

    //验证码/密码
    public static final String KEY_CD = "verifyCd";
    //其他第三方cp的用户id
    public static final String KEY_CP_USER_ID = "cpUserId";

    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_AGE = "age";

    public static final String KEY_REG_TYPE = "regType";

    public static final String KEY_BEHAVE_TYPE = "behaveType";

    public static final String KEY_THIRD_LOGIN_TYPE = "thirdLoginMsgType";

    public static final String KEY_DIALOG_TYPE = "dialogType"; // 弹框类型的key

    public static final String KEY_DIALOG_RATE = "dialogRate";

    /**
     * "infullData" differs from INFULL_TYPE's "infullType", so payment data and payment type never
     * share a key.
     */
    public static final String KEY_PAY_INFULL_DATA = "infullData";

    /**验证码类型*/
    public static final String KEY_VERIFY_TYPE = "verifyType";
    /**验证key*/
    public static final String KEY_VERIFY_KEY = "verifyKey";
}
