/*
 * Lets XRouter turn objects into JSON strings and back. Both directions go through one Gson
 * instance kept for the life of the service.
 */
package com.ellevex.idiskkplayer.core;

import com.google.gson.Gson;
import com.xuexiang.xrouter.facade.service.SerializationService;

import java.lang.reflect.Type;

/**
 * XRouter的序列化服务, 用Gson实现 (由META-INF/services注册)
 */
public class JsonSerializationService implements SerializationService {

    private final Gson gson = new Gson();

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }
}
