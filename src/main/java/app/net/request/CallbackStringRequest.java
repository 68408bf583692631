package app.net.request;

import b.v.v;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.velviria.base.http.HttpRequest;

import app.modules.net.http.Callback;
import f.b.c.a_2;
import f.b.c.j_2;

public class CallbackStringRequest extends HttpBaseRequest<String> {

    public CallbackStringRequest(HttpRequest httpRequest, Callback<String> callback) {
        super(httpRequest, callback);
    }

    @Override
    public j_2<String> a(NetworkResponse response) {
        handleResponse(response);
        String answerStr = decodeBody(response);
        // decodeBody signals a gzip read failure with the "ParseError" string, which is mapped to
        // a Volley ParseError result.
        if (answerStr.equals("ParseError")) {
            ParseError e = new ParseError();
            return new j_2<>(e);
        }
        a_2.a_3 cache = v.a(response);
        return new j_2<>(answerStr, cache);
    }
}
