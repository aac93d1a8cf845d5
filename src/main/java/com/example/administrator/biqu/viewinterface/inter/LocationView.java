/*
 * A view callback that delivers a location result: an error code, coordinates and an address.
 */
package com.example.administrator.biqu.viewinterface.inter;

public interface LocationView extends MvpView {
    void onLocationChanged(int errCode, double latitude, double longitude, String address);
}
