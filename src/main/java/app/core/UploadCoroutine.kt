/*
 * Compresses local images with Luban and puts each one into an Alibaba OSS bucket, using the
 * context, endpoint, bucket and credentials held in `FileNames`. Afterwards it reports either the
 * list of object keys or the first error, on the main thread. `UploadCoroutine` wraps `upload` as
 * a suspend lambda so it can be launched on an IO dispatcher, because the compression and
 * `putObject` calls block.
 */
package app.core

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

/** The upload as a coroutine body, for `launchOn(Dispatchers.IO, …)`. */
class UploadCoroutine(
    private val images: List<String>,
    private val type: FileKind,
    private val onSuccess: (List<String>) -> Unit,
    private val onError: ((Throwable) -> Unit)?
) : suspend () -> Unit {
    override suspend fun invoke() = upload(images, type, onSuccess, onError)
}

suspend fun upload(
    images: List<String>,
    type: FileKind,
    onSuccess: (List<String>) -> Unit,
    onError: ((Throwable) -> Unit)?
) {
    val credentials = OSSPlainTextAKSKCredentialProvider(
        FileNames.mKey,
        FileNames.mSecret
    )
    val client = OSSClient(
        FileNames.mContext,
        FileNames.mEndpoint,
        credentials
    )
    val result = mutableListOf<String>()
    var throwable: Throwable? = null
    // the first failure stops the remaining uploads
    for (image in images) {
        try {
            // For example, user 42's second image at millis 1700000000000 gets
            // Public/image/42/<prefix>1700000000000_1.jpg; the `result.size` suffix keeps keys
            // distinct within one tick.
            val path =
                "Public/image/${SessionStore.getUserId()}/${type.prefix}${System.currentTimeMillis()}_${result.size}.jpg"
            // Images under 128 KB are left uncompressed, and `[0]` takes the single output file
            // for the one loaded path.
            val file = Luban.with(FileNames.mContext).load(image).ignoreBy(128).get()[0]
            val request = PutObjectRequest(FileNames.mBucket, path, file.absolutePath)
            client.putObject(request)
            // A key is recorded only after `putObject` returns, so earlier uploads remain stored
            // even if a later one fails.
            result.add(path)
        } catch (exception: Exception) {
            throwable = exception
            break
        }
    }
    // The callbacks run on Main; an empty list yields `onSuccess` with no keys, and a failure with
    // a null `onError` is reported nowhere.
    withContext(Dispatchers.Main) {
        if (throwable == null) {
            onSuccess.invoke(result)
        } else {
            onError?.invoke(throwable!!)
        }
    }
}
