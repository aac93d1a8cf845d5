/*
 * Asks the /Public/version endpoint for update details, posting a request with no parameters and
 * the handler from getHandler for Coder.VERSION_UPDATE and VersionInfo.
 */
package com.example.administrator.biqu.business;

import com.example.administrator.biqu.model.VersionInfo;
import com.example.administrator.biqu.network.BiquHttpResponseHandler;
import com.example.administrator.biqu.network.Coder;
import com.example.administrator.biqu.network.Request;

public class VersionApi {
    public static void checkUpdate(BiquHttpResponseHandler handler) {
        Request req = Request.createRequest("https://api.liveapp.example/Api", "/Public/version");
        req.post(handler.getHandler(Coder.VERSION_UPDATE, VersionInfo.class));
    }
}
