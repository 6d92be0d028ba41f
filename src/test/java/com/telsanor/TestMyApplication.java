package com.telsanor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app under Robolectric (robolectric.properties names it): MyApplication plus what a device
 * does and this host doesn't. Every test starts on the same, emptied external storage, so the
 * folders that classes resolve once when they load stay valid; the public folders (Pictures...)
 * lie in it, so the file provider serves them; the manifest's Picasso provider is
 * created; the media store removes a file with its row; and ButterKnife's click debounce is
 * enabled again, as a previous test's looper reset may have dropped its re-enable message.
 */
public class TestMyApplication extends MyApplication {
    private static File storage;

    /** The media store of a device with legacy storage: deleting a file's row deletes the file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public int delete(Uri uri, String where, String[] args) { return args != null && new File(args[0]).delete() ? 1 : 0; }
        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Override
    public void onCreate() {
        try {
            if (storage == null) storage = Files.createTempDirectory("external-storage").toFile();
            FileUtils.cleanDirectory(storage);
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field publicDirectories = ShadowEnvironment.class.getDeclaredField("EXTERNAL_FILES_DIR");
            publicDirectories.setAccessible(true);
            publicDirectories.set(null, storage.toPath());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        super.onCreate();
        install(new PicassoProvider(), getPackageName() + ".com.squareup.picasso");
        ShadowContentResolver.registerProviderInternal("media", install(new MediaStoreProvider(), "media"));
    }

    private ContentProvider install(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        provider.attachInfo(this, info);
        return provider;
    }
}
