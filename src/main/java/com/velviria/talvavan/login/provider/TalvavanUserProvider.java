/*
 * Exposes the current user's login key or saved user JSON through getType, returning the value as
 * the type string for a URI of the form "<package>.login.user.provider/user/<n>". The calling app
 * must share this app's signing certificate and the login session must be valid; otherwise, and
 * for any other path or number, the result is null. query, insert, delete and update return null
 * or 0 and touch nothing.
 */
package com.velviria.talvavan.login.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Process;

import login.auth.LoginManager2;

/**
 * 外部访问本库用户信息的ContentProvider（仅限与本应用同签名的应用）
 */
public class TalvavanUserProvider extends ContentProvider {
    /**
     * The matcher is static and filled in onCreate, so match() only recognises the user path once
     * the provider has been created.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int USER_CODE = 100;

    @Override
    public boolean onCreate() {
        // The authority is built from the host package name, so each app that includes this
        // provider answers under its own authority.
        String authority = getContext().getPackageName() + ".login.user.provider";
        uriMatcher.addURI(authority, "user/#", USER_CODE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Binder.getCallingUid identifies the app making the IPC call; any result other than
        // SIGNATURE_MATCH ends the request with null.
        if (getContext().getPackageManager().checkSignatures(Binder.getCallingUid(), Process.myUid()) != PackageManager.SIGNATURE_MATCH) {
            return null;
        }
        if (!LoginManager2.getInstance().isSessionValid()) {
            return null;
        }
        int result = uriMatcher.match(uri);
        if (result == USER_CODE) {
            try {
                // Example: ".../user/1" returns the stored login key, or "" if none was saved,
                // ".../user/2" returns the saved user JSON, and any other number falls through to
                // null. Digits too large for an int throw and are answered with null.
                int code = Integer.parseInt(uri.getLastPathSegment());
                if (code == 1) {
                    SharedPreferences glueprefs = getContext().getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE);
                    return glueprefs.getString("talvavan_login_login_key", "");
                } else if (code == 2) {
                    return LoginManager2.getInstance().getSavedUserJson(getContext());
                }
            } catch (Exception e) {
                return null;
            }
        }
        //无法返回用户信息
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
