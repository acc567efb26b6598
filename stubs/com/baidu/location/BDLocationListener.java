// Stand-in for the Baidu location SDK (not served by any registry): the fix callback of
// LocationClient; this stand-in has no location device, so it is never called by the client.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
