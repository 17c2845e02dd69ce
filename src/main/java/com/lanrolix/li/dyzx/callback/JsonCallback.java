package com.lanrolix.li.dyzx.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Parses the API's answer {"code", "msg", "list"} with Gson into the type argument of the
 * anonymous subclass. Codes 200, 109 (third-party account not yet bound) and 112 (nothing to
 * pay) reach onSuccess; any other code reaches onError with msg as the exception's message.
 * "Not logged in" also posts EventMessage 1002 with msg, and "upgrade the store" EventMessage
 * 1003. Every request carries the stored token as the param "token".
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NOT_BOUND = 109;
    public static final int CODE_FREE = 112;
    public static final int CODE_NOT_LOGGED_IN = 401;
    public static final int CODE_UPGRADE = 402;

    private static final Gson GSON = new Gson();

    private final Type type;

    public JsonCallback() {
        this(null);
    }

    /** type: the answer's type where the type argument cannot tell it (a generic T); null reads the type argument. */
    protected JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        String token = MMKV.defaultMMKV().decodeString("dayu_user_token");
        if (!StringUtils.isEmpty(token)) {
            request.params("token", token);
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body().string();
        JsonObject json = GSON.fromJson(body, JsonObject.class);
        int code = json.get("code").getAsInt();
        if (code == CODE_SUCCESS || code == CODE_NOT_BOUND || code == CODE_FREE) {
            return GSON.fromJson(json, type != null ? type : responseType());
        }
        String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "请求失败";
        if (code == CODE_NOT_LOGGED_IN) {
            EventBusUtils.post(new EventMessage<>(1002, msg));
        } else if (code == CODE_UPGRADE) {
            EventBusUtils.post(new EventMessage<>(1003, msg));
        }
        throw new IllegalStateException(msg);
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    /** The T that the anonymous subclass gives, e.g. BaseResponseBean<X> of new JsonCallback<BaseResponseBean<X>>() {}. */
    private Type responseType() {
        Class<?> cls = getClass();
        Type type = cls.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)
                || ((ParameterizedType) type).getActualTypeArguments()[0] instanceof TypeVariable) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
