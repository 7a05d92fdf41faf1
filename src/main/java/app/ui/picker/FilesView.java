/*
 * View contract receiving the list of media files found by the picker's loader.
 */
package app.ui.picker;

import java.util.List;

import app.mvp.MvpView;

public interface FilesView extends MvpView {

    void onFilesLoaded(List<FileItem> result);
}
