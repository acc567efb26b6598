/*
 * Request callback base; every hook is an empty no-op, so subclasses override just those they
 * need.
 */
package com.ralnotor.huashun.net;

import org.json.JSONObject;

public class LoadDatahandler {
    public void  onStart(){}
    public void  onLoadCaches(String response){}
    public void  onSuccess(JSONObject results){}
    public void  onFailure(String statusCode, String responseString){}
    public void  onFinish(){}
}
