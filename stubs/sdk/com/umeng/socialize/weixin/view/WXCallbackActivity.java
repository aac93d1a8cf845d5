// Stand-in for the Umeng share SDK's WXCallbackActivity (WeChat share callback; not served): a plain activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
