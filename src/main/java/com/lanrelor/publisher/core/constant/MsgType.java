/*
 * Maps integer message types to the response classes that parse them. One static map is seeded
 * with type 1, and initMsgType can extend it at runtime.
 */
package com.lanrelor.publisher.core.constant;

import com.lanrelor.publisher.logic.IResponse;
import com.lanrelor.publisher.response.AppConfigResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MsgType {
    private static Map<Integer, Class<? extends IResponse>> msgTypeMap = new HashMap<Integer, Class<? extends IResponse>>();
    static {
        msgTypeMap.put(1, AppConfigResponse.class);
    }

    public static Class<? extends IResponse> getResponseClass(int msgType){
        // Returns null for any type that was never registered, so callers must check before using
        // the class.
        if(msgTypeMap.containsKey(msgType)){
            return msgTypeMap.get(msgType);
        }
        return null;
    }

    /**
     * 增加额外的返回响应类，相同消息类型会覆盖已有配置
     */
    public static void initMsgType(Map<Integer,Class<? extends IResponse>> msgMap,Set<Integer> noCacheMsgTypes){
        // A null or empty map leaves the registry unchanged.
        if(msgMap != null && msgMap.size() != 0){
            msgTypeMap.putAll(msgMap);
        }
    }

}
