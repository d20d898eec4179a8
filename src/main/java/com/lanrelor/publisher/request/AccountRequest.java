/*
 * Builds and sends the account messages to the SDK server. Each type number from REGISTER to
 * BIND_MOBILE is registered once, when the class loads, with DataResponse as its reply class, so
 * every account reply is parsed the same way. A caller picks a type, chains put or user to add
 * parameters, then calls send, and the reply's data or error message reaches the Callback.
 */
package com.lanrelor.publisher.request;

import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.MsgType;
import com.lanrelor.publisher.core.listener.RequestListener;
import com.lanrelor.publisher.logic.IResponse;
import com.lanrelor.publisher.logic.RequestMsg;
import com.lanrelor.publisher.logic.RequestSender;
import com.lanrelor.publisher.response.DataResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The account messages: their type numbers (one reply class, {@link DataResponse}, for all) and
 * the sending of one, its reply's data going to a {@link Callback}.
 */
public class AccountRequest extends BaseRequest {

    public static final int REGISTER = 2;
    public static final int PASSWORD_LOGIN = 3;
    public static final int TOKEN_LOGIN = 4;
    public static final int GUEST_ACCOUNT = 5;
    public static final int SMS_CODE = 6;
    public static final int MOBILE_LOGIN = 7;
    public static final int REAL_NAME = 8;
    public static final int BIND_CP_USER = 9;
    public static final int NOTICE = 10;
    public static final int RESET_PASSWORD = 11;
    public static final int BIND_MOBILE = 12;

    static {
        Map<Integer, Class<? extends IResponse>> types = new HashMap<>();
        // The loop relies on the types being consecutive: REGISTER 2 through BIND_MOBILE 12 gives
        // eleven entries, and a type outside that range gets no reply class from this map.
        for (int type = REGISTER; type <= BIND_MOBILE; type++) {
            types.put(type, DataResponse.class);
        }
        // Registration runs in the static initialiser, which Java runs before any AccountRequest
        // can be built or sent.
        MsgType.initMsgType(types, null);
    }

    /** The reply: its data on success, the server's message on failure. */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFail(String msg);
    }

    public AccountRequest(int msgType) {
        super(msgType);
    }

    @Override
    public AccountRequest put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    /** Adds the signed-in user's id and token, which the server checks. */
    public AccountRequest user(UserAuthInfo user) {
        return put("userId", user.getUserId()).put("token", user.getToken());
    }

    public void send(final Callback callback) {
        RequestMsg msg = new RequestMsg();
        msg.setFuncMsg(this);
        // onFinish is left empty; only success and failure reach the caller.
        RequestSender.send(msg, new RequestListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(IResponse response) {
                // The cast holds because every account type was mapped to DataResponse above;
                // getData is never null, only an empty object when the reply had no data.
                callback.onSuccess(((DataResponse) response).getData());
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // errCode is dropped; the Callback sees only the message.
                callback.onFail(errMsg);
            }
        });
    }
}
