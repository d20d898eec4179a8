/*
 * Stand-in for the publisher's account service (a sign-in service): not the real server. An
 * in-memory account store that answers the account messages: register, password login, token
 * login, guest account, SMS code and mobile login, reset password, bind mobile, real-name check
 * (by ID number or by an Alipay auth code), bind CP user and notices. The SMS code is kept per
 * mobile (the real service would text it).
 */
package com.lanrelor.publisher.server;

import com.lanrelor.publisher.request.AccountRequest;
import com.lanrelor.publisher.server.SdkServer.Failure;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountService {

    /** The store's clock: ages and the minors' play window (Fri-Sun 20:00-21:00) follow it. */
    public static Clock clock = Clock.systemDefaultZone();

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final Map<String, JSONObject> users = new ConcurrentHashMap<>();

    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private static final Map<String, String> notices = new ConcurrentHashMap<>();

    /** Alipay auth codes not yet exchanged, with the ID number Alipay certified for each. */
    private static final Map<String, String> aliGrants = new ConcurrentHashMap<>();

    private static final Random random = new Random();

    private static int nextUserId = 10001;

    static void register(SdkServer server) {
        server.register(AccountRequest.REGISTER, d -> {
            String name = d.optString("userName");
            if (!name.matches("\\w{6,14}") || !d.optString("password").matches(".{6,16}")) {
                throw new Failure(1006, "账号或密码格式不正确");
            }
            if (byField("userName", name) != null) {
                throw new Failure(1001, "账号已存在");
            }
            return reply(create(name, 1).put("password", d.getString("password")));
        });
        server.register(AccountRequest.PASSWORD_LOGIN, d -> {
            JSONObject user = byField("userName", d.optString("userName"));
            if (user == null || !d.optString("password").equals(user.optString("password"))) {
                throw new Failure(1002, "账号或密码错误");
            }
            return reply(user.put("token", UUID.randomUUID().toString()));
        });
        server.register(AccountRequest.TOKEN_LOGIN, d -> reply(auth(d)));
        server.register(AccountRequest.GUEST_ACCOUNT, d -> reply(create(null, 6)));
        server.register(AccountRequest.SMS_CODE, d -> {
            String mobile = d.optString("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Failure(1007, "手机号格式不正确");
            }
            smsCodes.put(mobile, String.format("%04d", random.nextInt(10000)));
            return new JSONObject();
        });
        server.register(AccountRequest.MOBILE_LOGIN, d -> {
            String mobile = checkCode(d);
            JSONObject user = byField("mobile", mobile);
            if (user == null) {
                user = create(mobile, 2).put("mobile", mobile);
            }
            return reply(user.put("token", UUID.randomUUID().toString()));
        });
        server.register(AccountRequest.RESET_PASSWORD, d -> {
            if (!d.optString("password").matches(".{6,16}")) {
                throw new Failure(1006, "密码格式不正确");
            }
            JSONObject user = byField("mobile", checkCode(d));
            if (user == null) {
                throw new Failure(1009, "该手机号未绑定账号");
            }
            user.put("password", d.getString("password"));
            return new JSONObject();
        });
        server.register(AccountRequest.BIND_MOBILE, d -> {
            JSONObject user = auth(d);
            String mobile = checkCode(d);
            JSONObject owner = byField("mobile", mobile);
            if (owner != null && owner != user) {
                throw new Failure(1010, "该手机号已绑定其他账号");
            }
            return reply(user.put("mobile", mobile));
        });
        server.register(AccountRequest.REAL_NAME, d -> {
            JSONObject user = auth(d);
            String idCardNo = d.optString("idCardNo");
            if (d.has("authCode")) {
                // the code is exchanged, once, for the identity Alipay certified
                idCardNo = aliGrants.remove(d.getString("authCode"));
                if (idCardNo == null) {
                    throw new Failure(1011, "支付宝授权无效");
                }
            }
            LocalDate birth = birthDate(idCardNo.toUpperCase());
            if (!d.has("authCode") && d.optString("realName").trim().length() < 2) {
                throw new Failure(1008, "姓名不正确");
            }
            user.put("identityFlag", 1).put("birth", birth.toString()).put("realName", d.optString("realName"));
            JSONObject reply = reply(user);
            return new JSONObject().put("adultFlag", reply.get("adultFlag")).put("age", reply.get("age"))
                    .put("addictLimit", reply.get("addictLimit"));
        });
        server.register(AccountRequest.BIND_CP_USER, d -> reply(auth(d).put("cpUserId", d.getInt("cpUserId"))
                .put("cpUserToken", d.optString("cpUserToken")).put("cpUserName", d.optString("cpUserName"))));
        server.register(AccountRequest.NOTICE, d -> {
            String notice = notices.remove(auth(d).getString("userId"));
            return notice == null ? new JSONObject() : new JSONObject().put("content", notice);
        });
    }

    /** The code last sent to this mobile (what the user would read in the text message). */
    public static String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /**
     * Alipay's side (its auth service is not here): the holder of this certified ID number agrees
     * to the auth in the Alipay app; gives the code Alipay hands the app for the server to exchange.
     */
    public static String aliGrant(String idCardNo) {
        String code = "ali-" + UUID.randomUUID();
        aliGrants.put(code, idCardNo);
        return code;
    }

    /** Queues a notice for the user: the operator's side of the notice message. */
    public static void addNotice(String userId, String notice) {
        notices.put(userId, notice);
    }

    private static JSONObject create(String userName, int regType) throws JSONException {
        String userId = String.valueOf(nextUserId++);
        JSONObject user = new JSONObject().put("userId", userId).put("regType", regType)
                .put("userName", userName == null ? "guest" + userId : userName)
                .put("token", UUID.randomUUID().toString());
        users.put(userId, user);
        return user;
    }

    /** The mobile whose last SMS code the message carries; the code is then used up. */
    private static String checkCode(JSONObject d) throws Failure {
        String mobile = d.optString("mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(d.optString("code"))) {
            throw new Failure(1004, "验证码错误");
        }
        smsCodes.remove(mobile);
        return mobile;
    }

    private static JSONObject byField(String field, String value) {
        for (JSONObject user : users.values()) {
            if (value.equals(user.optString(field))) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject auth(JSONObject d) throws Failure {
        JSONObject user = users.get(d.optString("userId"));
        if (user == null || !user.optString("token").equals(d.optString("token"))) {
            throw new Failure(1003, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The user as the client sees it: no password; age, adultFlag and the minors' limit as of now. */
    private static JSONObject reply(JSONObject user) throws JSONException {
        int age = 0;
        if (user.has("birth")) {
            age = Period.between(LocalDate.parse(user.getString("birth")), LocalDate.now(clock)).getYears();
        }
        int adultFlag = age >= 18 ? 1 : 0;
        ZonedDateTime now = ZonedDateTime.now(clock);
        boolean playTime = now.getDayOfWeek().compareTo(DayOfWeek.FRIDAY) >= 0 && now.getHour() == 20;
        boolean limited = user.optInt("identityFlag") == 1 && adultFlag == 0 && !playTime;
        JSONObject reply = new JSONObject().put("age", age).put("adultFlag", adultFlag)
                .put("addictLimit", limited ? "TIME_LIMIT" : "");
        for (String key : new String[] {"userId", "userName", "token", "mobile", "identityFlag", "regType", "cpUserId"}) {
            reply.put(key, user.opt(key));
        }
        return reply;
    }

    /** The birth date in a valid ID number: 18 digits with the check digit, or 15 digits. */
    private static LocalDate birthDate(String id) throws Failure {
        Failure invalid = new Failure(1005, "身份证号码无效");
        String date;
        if (id.matches("\\d{17}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
                throw invalid;
            }
            date = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            date = "19" + id.substring(6, 12);
        } else {
            throw invalid;
        }
        try {
            LocalDate birth = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now(clock))) {
                throw invalid;
            }
            return birth;
        } catch (DateTimeParseException e) {
            throw invalid;
        }
    }
}
