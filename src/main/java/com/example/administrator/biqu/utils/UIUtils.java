/*
 * Resolves a Uri from an image picker to a local file path by querying the media store's data
 * column.
 */
package com.example.administrator.biqu.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UIUtils {
    /**
     * File path of a gallery result: a file Uri, a media document or a content Uri with a data
     * column. Null when the Uri gives no path.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file Uri already carries its path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A media document id has the form type:id; for example, "image:42" yields the id 42,
            // which is then looked up by _ID in the external images table.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // A document Uri from any other provider, or one whose id has no colon, yields null.
            if (!"com.android.providers.media.documents".equals(uri.getAuthority()) || split.length < 2)
                return null;
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            args = new String[]{split[1]};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when the query throws; an exception is
            // only logged and the method then returns null.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
