/*
 * Uploads the picked images on the IO dispatcher as feed files, then hands their remote paths and
 * the advice text to ImagesSelectedHandler. Any upload failure goes to ErrorHandler instead.
 */
package advice;

import app.auth.CommonUtils;
import app.core.FileNames;
import app.core.UploadCoroutine;
import app.mvp.BasePresenter;

import java.util.List;

import kotlinx.coroutines.Dispatchers;

public final class AdvicePresenter extends BasePresenter<AdviceView> {

    /**
     * Uploads the images, then sends the advice with their remote paths.
     */
    public final void addAdvice(String content, List<String> images) {
        CommonUtils.launchOn(Dispatchers.getIO(), new UploadCoroutine(images, FileNames.FileKind.FEED, new ImagesSelectedHandler(this, content), new ErrorHandler(this)));
    }
}
