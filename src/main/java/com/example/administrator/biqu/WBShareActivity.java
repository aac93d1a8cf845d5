/*
 * Empty subclass of the share library's callback activity that inherits all its behavior.
 */
package com.example.administrator.biqu;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
