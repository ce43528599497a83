// Small stand-in replacement for com.zhy.http.okhttp.builder.PostStringBuilder (okhttputils, not
// served by any registry), written from the app's calls: url(String), content(String),
// mediaType(MediaType) and build().
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private String content;
    private MediaType mediaType;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        if (content == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }
        final String target = url;
        final String body = content;
        final MediaType type = mediaType != null ? mediaType : MEDIA_TYPE_PLAIN;
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                return new Request.Builder().url(target).post(RequestBody.create(type, body)).build();
            }
        });
    }
}
