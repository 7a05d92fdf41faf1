/*
 * Loads recent media files for the picker through a LoaderManager and hands them to FilesView.
 * onCreateLoader builds a CursorLoader over the MediaStore image or video table chosen by
 * PickerLauncher.fileType, newest first and capped at 200 rows; onLoadFinished turns each row's
 * DATA path into an unselected FileItem. context must be set before the loader is created, and
 * only the first finished load reaches the view.
 */
package app.ui.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;

import app.mvp.BasePresenter;
import util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FilePresenter extends BasePresenter<FilesView> implements LoaderManager.LoaderCallbacks<Cursor> {

    public Context context;
    public boolean loaded;
    public final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Column order matters: index 0 is the path read for each row and index 2 is the date used for
     * sorting.
     */
    public final String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED};

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Intrinsics.checkNotNullParameter(loader, "loader");
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context loaderContext = this.context;
        if (loaderContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        // Gives "date_added DESC LIMIT 200"; the row cap travels inside the sort order because
        // CursorLoader takes no separate limit.
        String sortOrder = LogUtils.appendToString(new StringBuilder(), this.projection[2], " DESC LIMIT 200");
        // Any type other than VIDEO queries the image store.
        Uri contentUri = PickerLauncher.fileType != MediaType.VIDEO ? this.imageUri : this.videoUri;

        return new CursorLoader(loaderContext, contentUri, this.projection, null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        // Only the first load result is delivered
        if (!this.loaded) {
            this.loaded = true;
            if (cursor != null) {
                ArrayList<FileItem> list = new ArrayList<>();

                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(this.projection[0]));
                    Intrinsics.checkNotNullExpressionValue(path, "path");
                    MediaType type = PickerLauncher.fileType;
                    // Defaults 12 sets bits 4 and 8, so each item starts unselected with index 1
                    // rather than the 0 passed here.
                    list.add(new FileItem(path, type, false, 0, 12));
                }

                FilesView view = this.getView();
                if (view != null) {
                    view.onFilesLoaded(list);

                }
            }
        }
    }
}
