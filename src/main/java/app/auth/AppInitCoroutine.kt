/*
 * Loads the startup configuration and the product list from the API and stores both in
 * SessionStore. On success it uses that configuration to set up the Umeng SDK, FileNames with the
 * OSS values, LocationManager, the NIM message observers and the one-key login SDK, then reports
 * the config version through onSuccess. Every failure becomes an APIResult so one path handles it:
 * codes 4201 to 4204 log out and restart init through app.init with the same callbacks, and other
 * errors clear APP.initialized and call onFailure.
 */
package app.auth

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import app.api.APIError
import app.api.APIResult
import app.api.ApiClient
import app.api.ApiException
import app.core.FileNames
import app.core.LocationManager
import app.core.LoginObserver
import app.core.MessageObserver
import app.core.SessionStore
import com.netease.nimlib.sdk.NIMSDK
import com.umeng.commonsdk.UMConfigure
import com.landavex.yh.R
import com.landavex.yh.internal.APP
import java.util.concurrent.Executors

class AppInitCoroutine(private val app: APP, private val onSuccess: (Int) -> Unit, private val onFailure: () -> Unit) : suspend () -> Unit {

    override suspend operator fun invoke() {
        // Each path through the try assigns result. An ApiException keeps its APIError, while any
        // other Throwable is stored as itself.
        var result: APIResult<Unit>

        try {
            val confResponse = ApiClient.instance.getAppConfig("appstart")

            // The config is stored before the product request runs, so it stays in SessionStore
            // even if that second request fails.
            SessionStore.put("conf", confResponse.data)

            val response = ApiClient.instance.sendRequest(3, "vipmoney")

            SessionStore.setProducts(response.data)

            result = APIResult(Unit)
        } catch (e: ApiException) {
            result = APIResult.failure(e.error)
        } catch (e: Throwable) {
            result = APIResult.failure(e)
        }

        if (result.isSuccess) {
            // The !! relies on the config stored in the try above. This line is outside the try,
            // so a null here would throw out of invoke instead of reaching onFailure.
            val conf = SessionStore.getConf()!!

            UMConfigure.init(app, conf.umeng, "XIAOMI", UMConfigure.DEVICE_TYPE_PHONE, null)

            FileNames.setup(
                app,
                conf.oss.ossKey,
                conf.oss.ossSecret,
                conf.oss.ossBucket,
                conf.oss.ossEndpoint
            )

            LocationManager.setup(app, conf.amap)

            NIMSDK.getMsgServiceObserve().observeReceiveMessage(MessageObserver.INSTANCE, true)

            NIMSDK.getMsgServiceObserve().observeRecentContact(LoginObserver.INSTANCE, true)

            initShanyanSdk(conf.shanyan)

            // The flag is set before onSuccess, so the callback already sees APP.initialized as
            // true.
            APP.initialized = true

            onSuccess(conf.version)
        }

        // On success, value holds Unit, which matches neither branch, so only failures get past
        // this point.
        when (val error = result.value) {
            is APIError -> {
                // For example, code 4203 is in the range and leads to logout and a new init, while
                // 4205 is not and leads to onFailure.
                val sessionExpired = error.code in 4201..4204

                if (sessionExpired) {
                    // clear the stored session and run the init again
                    SessionStore.logout()

                    // The new attempt uses the same callbacks and follows the same rules, so a
                    // second code in this range logs out and starts init again.
                    app.init(onSuccess, onFailure)
                } else {
                    APP.initialized = false

                    onFailure()
                }
            }

            is Throwable -> {
                APP.initialized = false

                onFailure()
            }
        }
    }

    /**
     * Sets up the one-key login core with the given app id, then builds and installs the login
     * page UI config. An Exception in the first part is only printed, and the UI setup still runs.
     */
    private fun initShanyanSdk(appId: String) {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance()
        val manager = sdk.onekey.login.core.LoginCore.getInstance()
        val applicationContext = app.applicationContext

        try {
            manager.a_4 = AuthInitializer.INSTANCE
            manager.context = applicationContext
            d.j.a.d_2.m = 0
            // All further setup of the core depends on this check returning true. When it returns
            // false, the core keeps only the listener and context set above.
            if (d.j.a.h.b.e(applicationContext)) {
                com.helper.text.ResultUtils.A(applicationContext)
                com.helper.text.ResultUtils.d(applicationContext)
                // The executor is created only when it is absent, so a repeated call, such as
                // after a session-expired re-init, reuses the existing one.
                if (manager.g == null) {
                    manager.g = Executors.newSingleThreadExecutor()
                }
                manager.d(applicationContext, appId)
                // The task is built on every call. getAndSet reads the old value and sets true in
                // one step, so execute is reached at most once.
                val task = d.j.a.c.j(manager, 1)
                // the init task is only started once
                if (!d.j.a.d_2.t.getAndSet(true)) {
                    manager.g.execute(task)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance()

        // appearance of the one-key login page
        val uiConfigBuilder = com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
        uiConfigBuilder.a = ColorDrawable(app.getColor(R.color.primary))
        uiConfigBuilder.b = app.getColor(R.color.primary)
        uiConfigBuilder.c = true
        uiConfigBuilder.d = true
        uiConfigBuilder.e = ""
        uiConfigBuilder.g = 14
        uiConfigBuilder.f = app.getColor(R.color.text)
        uiConfigBuilder.h = true
        uiConfigBuilder.j = ContextCompat.getDrawable(app, R.drawable.ic_back)
        uiConfigBuilder.i = 16
        uiConfigBuilder.m = 16
        uiConfigBuilder.k = 8
        uiConfigBuilder.l = 8
        uiConfigBuilder.n = ContextCompat.getDrawable(app, R.mipmap.ic_launcher_round)
        uiConfigBuilder.o = app.getColor(R.color.text)
        uiConfigBuilder.q = 24
        uiConfigBuilder.p = true
        uiConfigBuilder.r = app.getColor(R.color.text_light)
        uiConfigBuilder.s = 12
        uiConfigBuilder.v = "注册/登录"
        uiConfigBuilder.u = 14
        uiConfigBuilder.w = app.getColor(R.color.primary_light)
        uiConfigBuilder.x = ContextCompat.getDrawable(app, R.drawable.ui_button)
        uiConfigBuilder.y = 40
        uiConfigBuilder.z = true
        uiConfigBuilder.B = "我已阅读并同意"
        uiConfigBuilder.C = ""
        uiConfigBuilder.D = ""
        uiConfigBuilder.E = ""
        uiConfigBuilder.F = ""
        uiConfigBuilder.G = 12
        uiConfigBuilder.A = 16
        uiConfigBuilder.H = app.getColor(R.color.text_light)
        uiConfigBuilder.I = app.getColor(R.color.accent)
        uiConfigBuilder.t = true
        // build() runs only after every field above is set, and the resulting config is then
        // stored on the LoginCore instance.
        val uiConfig = uiConfigBuilder.build()

        val authManager = sdk.onekey.login.core.LoginCore.getInstance()
        authManager.h_3 = uiConfig
        authManager.j = null
        authManager.i = null
    }
}
