package helper;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

public class Utils {

    /**
     * Opens the link in a browser; does nothing when no app can open it.
     */
    public static void OpenUrl(Activity activity, String url) {
        // Catches the ActivityNotFoundException thrown when no app handles the link.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.i("utils_log", "No app opens " + url + ": " + e);
        }
    }

    /**
     * The MediaStore content Uri of the image file at path; the file is added to MediaStore when
     * it is not there yet.
     */
    public static Uri getImageContentUri(Context context, String path) {
        // Matches the file path column exactly, and the first row found is used.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst())
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Not found, so a row holding only the path is added and its Uri returned.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
