// Stand-in for the Umeng share SDK's UMImage (social sharing service; not served): the picture of a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
