/*
 * Turns an OkHttp response body into an object of the callback's generic type by streaming it
 * through the shared Gson instance. The target type is either given to the constructor or read
 * from the subclass's declared type argument.
 */
package app.pay.order;

import app.http.callback.JsonCallback;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ResponseParser<T> extends JsonCallback<T> {
    public Type type;

    public ResponseParser() {

    }

    public ResponseParser(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        try {
            JsonReader reader = new JsonReader(body.charStream());
            // 从父类中获取这个泛型的实际类型
            Type finalType;
            // Without an explicit type, the subclass must extend ResponseParser with a concrete
            // type argument directly; otherwise the ParameterizedType cast below fails.
            if (type != null) {
                finalType = type;
            } else {
                Type genericSuperclass = getClass().getGenericSuperclass();
                ParameterizedType p = (ParameterizedType) genericSuperclass;
                finalType = p.getActualTypeArguments()[0];
            }
            T data = JsonUtils.gson.fromJson(reader, finalType);
            return data;
        } finally {
            // Closes the response even when parsing throws.
            response.close();
        }
    }
}
