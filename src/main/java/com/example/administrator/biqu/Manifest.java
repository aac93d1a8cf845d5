/*
 * Declares one custom permission name as a string constant.
 */
package com.example.administrator.biqu;

public final class Manifest {
    public static final class permission {
        public static final String biqu ="getui.permission.GetuiService.com.example.administrator.biqu";
    }
}
