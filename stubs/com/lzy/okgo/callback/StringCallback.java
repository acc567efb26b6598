// Stand-in for OkGo 2.x (not served by any registry): callback that reads the response body as a String.
package com.lzy.okgo.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) return "";
        try {
            return body.string();
        } finally {
            body.close();
        }
    }
}
