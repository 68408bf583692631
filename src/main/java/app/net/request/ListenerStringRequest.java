package app.net.request;

import b.v.v;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.velviria.base.http.HttpRequest;

import f.b.c.a_2;
import f.b.c.j_2;
import f.b.c.m.f_2;

public class ListenerStringRequest extends HttpBaseRequest<String> {

    public ListenerStringRequest(HttpRequest httpRequest, f_2<String> errorListener) {
        super(httpRequest, errorListener);
    }

    @Override
    public j_2<String> a(NetworkResponse response) {
        handleResponse(response);
        String answerStr = decodeBody(response);
        // "ParseError" from decodeBody means the gzip read failed, so this returns an error result
        // instead of that text.
        if (answerStr.equals("ParseError")) {
            ParseError e = new ParseError();
            return new j_2<>(e);
        }
        a_2.a_3 cache = v.a(response);
        return new j_2<>(answerStr, cache);
    }
}
