/*
 * Sets up process-wide services when the Android process starts: MMKV storage, a Retrofit API
 * client, load-more view defaults, notification channels and the NIM SDK. onCreate stores the
 * application in the companion before anything else runs, and it initializes MMKV before it builds
 * the API client. The client's OkHttp chain runs SignedParamsInterceptor, which reads session and
 * location state each time a request is made. It adds common form fields and a timestamp and
 * signature header pair. init passes later startup work to AppInitCoroutine through launch, along
 * with both callbacks.
 */
package com.landavex.yh.internal

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.api.ApiClient
import app.api.ApiService
import app.api.FormActionInterceptor
import app.api.StripZerosDeserializer
import app.auth.AppInitCoroutine
import app.auth.launch
import app.core.LocationManager
import app.core.NotifyState
import app.core.SessionStore
import app.member.widget.LoadMoreViewProvider
import com.chad.library.adapter.base.module.LoadModuleConfig
import com.google.gson.GsonBuilder
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.tencent.mmkv.MMKV
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.math.BigDecimal
import java.net.Proxy
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * 全局Application
 */
class APP : Application() {

    /**
     * instance is lateinit, so reading it before onCreate assigns it throws; initialized starts
     * false and nothing in this file changes it.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var instance: APP

        @JvmField
        var initialized = false
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        // 初始化网络请求
        val interceptor = SignedParamsInterceptor()
        // The base URL comes from the system property yh.server when that is set, otherwise from
        // the fixed default. The scalars converter is registered before Gson, so Retrofit tries it
        // first. BigDecimal values are read through StripZerosDeserializer, and dates are parsed
        // with the zone-less pattern. Connecting times out after 5 seconds, reading and writing
        // after 60. Logging is built at level NONE.
        ApiClient.service = Retrofit.Builder()
            .baseUrl(System.getProperty("yh.server") ?: "https://www.server.example/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().registerTypeAdapter(
                        BigDecimal::class.java,
                        StripZerosDeserializer.instance
                    ).setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                )
            )
            .client(
                OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(LoggingInterceptor.Builder().setLevel(Level.NONE).build())
                    .build()
            )
            .build()
            .create(ApiService::class.java)
        LoadModuleConfig.defLoadMoreView = LoadMoreViewProvider()
        NotifyState.context = this
        // NotifyState gets the manager here because the channel block below and later notification
        // code use NotifyState.mManager.
        NotifyState.mManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 开启通知栏通知消息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only on API 26 and above, so older devices skip this
            // block. Both channels use high importance with lights, vibration and badges.
            val channelChat = NotificationChannel(
                "com.landavex.yh.chat",
                "聊天消息",
                NotificationManager.IMPORTANCE_HIGH
            )
            channelChat.enableLights(true)
            channelChat.enableVibration(true)
            channelChat.setShowBadge(true)
            val channelHid = NotificationChannel(
                "com.landavex.yh.else",
                "互动通知",
                NotificationManager.IMPORTANCE_HIGH
            )
            channelHid.enableLights(true)
            channelHid.enableVibration(true)
            channelHid.setShowBadge(true)
            NotifyState.mManager.createNotificationChannel(channelChat)
            NotifyState.mManager.createNotificationChannel(channelHid)
        }
        // NIM初始化
        val options = SDKOptions().apply {
            // statusBarNotificationConfig is set to null. sdkStorageRootPath is null when no
            // external cache directory is available.
            statusBarNotificationConfig = null
            sdkStorageRootPath = externalCacheDir?.absolutePath
        }
        NIMClient.init(this, null, options)
    }

    /** 启动初始化：配置、会员价格和各 SDK，结果交给回调 */
    fun init(onSuccess: (Int) -> Unit, onFailure: () -> Unit) = launch(AppInitCoroutine(this, onSuccess, onFailure))

    /** API参数注入 */
    inner class SignedParamsInterceptor : FormActionInterceptor() {
        // version, channel and appversign are added to every form with fixed values. access_token
        // and uid are added only when the stored user id is nonzero. Latitude and longitude are
        // each added when getLastLocation returns non-null, and it is called again for each value
        // read.
        override fun addFormFields(body: FormBody.Builder) {
            val uid = SessionStore.getUserId()
            val version = "1.0.0"
            val channel = "XIAOMI"
            val appVersign = "1001"
            body.add("version", version)
                .add("channel", channel)
                .add("appversign", appVersign)
            // 已登录时才传递以下请求参数
            if (uid != 0L) body.add("access_token", SessionStore.getToken())
            if (uid != 0L) body.add("uid", "$uid")
            if (null != LocationManager.getLastLocation()) body.add(
                "latitude", "${LocationManager.getLastLocation()!!.latitude}"
            )
            if (null != LocationManager.getLastLocation()) body.add(
                "longitude", "${LocationManager.getLastLocation()!!.longitude}"
            )
        }
        // The signature is the lowercase hex MD5 of salt, timestamp in seconds, actName, token and
        // uid, joined with no separators. A missing salt becomes an empty string, and so do token
        // and uid when the user id is 0. For example, logged out with no config, timestamp 100 and
        // actName "login" sign the string "100login". Each digest byte is formatted with %02x, so
        // negative bytes also give two characters and the result has 32 characters.
        override fun addActionHeader(requestBuilder: Request.Builder, actName: String) {
            val timestamp = System.currentTimeMillis() / 1000
            val stringBuilder = StringBuilder("")
            val token = if (SessionStore.getUserId() == 0L) "" else SessionStore.getToken()
            val uid = if (SessionStore.getUserId() == 0L) "" else SessionStore.getUserId().toString()
            val config = SessionStore.getConf()
            val stringSign = "${config?.salt ?: ""}${timestamp}${actName}${token}${uid}"
            val md5 = MessageDigest.getInstance("MD5")
            val bs = md5.digest(stringSign.toByteArray(Charsets.UTF_8))
            for (i in bs.iterator()) {
                val s = String.format("%02x", i)
                stringBuilder.append(s)
            }
            val signature = stringBuilder.toString().trim()
            // 无论接口是否需要登录，都注入以下请求Header参数
            requestBuilder
                .addHeader("timestamp", timestamp.toString())
                .addHeader("signature", signature)
        }
    }

}
