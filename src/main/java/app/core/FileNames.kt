package app.core

import android.annotation.SuppressLint
import android.content.Context

typealias FileKind = FileNames.FileKind

/**
 * Where uploads go (the OSS keys, bucket and endpoint of the app config) and what kinds of file
 * there are.
 */
@SuppressLint("StaticFieldLeak")
object FileNames {
    /**
     * All five are lateinit, so reading one before setup throws.
     */
    lateinit var mContext: Context
    lateinit var mKey: String
    lateinit var mSecret: String
    lateinit var mBucket: String
    lateinit var mEndpoint: String

    /**
     * setup must run before any upload; calling it again replaces all five values.
     */
    fun setup(context: Context, key: String, secret: String, bucket: String, endpoint: String) {
        mContext = context
        mKey = key
        mSecret = secret
        mBucket = bucket
        mEndpoint = endpoint
    }

    /** The [prefix] starts the file's name. */
    enum class FileKind(val prefix: String) {
        /**
         * The prefix begins the file name, so feed uploads and avatars can be told apart by name.
         */
        FEED("feed_"),
        AVATAR("avatar_")
    }
}
