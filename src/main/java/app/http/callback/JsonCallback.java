package app.http.callback;

import app.http.model.ApiResponse;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Callback of the app API requests: the body is read as text, and turned into T with Gson (T is
 * the type argument the subclass gives). An answer that is not 2xx goes to onError with its text
 * (HttpException), so the server's error message can be read from it.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Final, so subclasses always receive the ApiResponse form of a result through the abstract
     * overloads below.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        okhttp3.ResponseBody body = response.body();
        // The body can be read only once, and it is read before the status check so that a non-2xx
        // answer carries the server's text in its HttpException.
        String text = body == null ? null : body.string();
        if (!response.isSuccessful()) {
            throw new HttpException(response.code(), text);
        }
        Type type = bodyType();
        // A String T, an unresolved T or a missing body returns the text unchanged; a null body
        // gives null and is never handed to Gson.
        if (text == null || type == null || type == String.class) {
            return (T) text;
        }
        return new Gson().fromJson(text, type);
    }

    /** T as the subclass chain declares it; null (read as text) when it cannot be told. */
    Type bodyType() {
        // Walks from the concrete class up to JsonCallback, mapping each class's type variables to
        // the arguments its subclass passed, so a generic middle class still resolves. For
        // example, ResponseCallback extends JsonCallback<String> gives String.
        Map<TypeVariable<?>, Type> known = new HashMap<>();
        Class<?> cls = getClass();
        while (cls != null && cls != Object.class) {
            Type sup = cls.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                Class<?> raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    // An argument that is itself a variable already bound lower in the chain is
                    // replaced by that binding.
                    known.put(vars[i], arg instanceof TypeVariable && known.containsKey(arg) ? known.get(arg) : arg);
                }
                if (raw == JsonCallback.class) {
                    Type t = known.get(vars[0]);
                    // T still being a variable means no subclass fixed it, so the body stays text.
                    return t instanceof TypeVariable ? null : t;
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    @Override
    public final void onSuccess(Response<T> response) {
        onSuccess(ApiResponse.from(response));
    }

    @Override
    public final void onCacheSuccess(Response<T> response) {
        onCacheSuccess(ApiResponse.from(response));
    }

    @Override
    public final void onError(Response<T> response) {
        onError(ApiResponse.from(response));
    }

    public abstract void onSuccess(ApiResponse<T> response);

    public void onCacheSuccess(ApiResponse<T> response) {
    }

    public void onError(ApiResponse<T> response) {
        if (response != null && response.exception != null) {
            response.exception.printStackTrace();
        }
    }

    public void onStart() {
    }

    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        onStart();
    }
}
