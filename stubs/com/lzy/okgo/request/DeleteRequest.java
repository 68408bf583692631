// Stand-in for OkGo 3.x (com.lzy.okgo.request.DeleteRequest): a DELETE with the params in the query,
// or a JSON/string body when one is set.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    private String content;
    private MediaType mediaType;

    public DeleteRequest(String url) {
        super(url);
    }

    public DeleteRequest<T> upJson(String json) {
        this.content = json;
        this.mediaType = MediaType.parse("application/json;charset=utf-8");
        return this;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.DELETE;
    }

    @Override
    protected okhttp3.Request buildRequest(String realUrl) {
        okhttp3.Request.Builder builder = builderWithHeaders(realUrl);
        return content == null ? builder.delete().build() : builder.delete(RequestBody.create(mediaType, content)).build();
    }
}
