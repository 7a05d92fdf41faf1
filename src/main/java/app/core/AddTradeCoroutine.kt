/*
 * Asks the API to operate on a trade for an order and, on success, opens the returned `param` in a
 * web page or hands it to WeChat Pay, depending on `action`. On failure it calls the cancel
 * callback, shows a toast and resets `PayHolder`. `PayHolder` is shared state: an activity
 * reference plus success and cancel callbacks, read here and emptied by `clearPayHolder`.
 * `launchWechatPay` checks that WeChat is installed, parses `param` into a `PayReq` and sends it.
 */
package app.core

import android.app.Activity
import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.Trade
import app.auth.showToast
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.landavex.yh.ui.common.WebActivity

suspend fun addTrade(
    tradeId: Long,
    channel: Int,
    action: Int
) {

    // An `ApiException` becomes an error result holding its `APIError`, and any other `Throwable`
    // becomes an error holding the throwable itself, so later checks tell failures apart by the
    // type of `result.value`.
    val result: ApiResult<Trade> = try {
        ApiResult.success(
            ApiClient.instance.operate(
                id = tradeId,
                channel = channel,
                action = action,
                useFor = "order"
            ).data
        )
    } catch (exception: ApiException) {
        ApiResult.error(exception.error)
    } catch (exception: Throwable) {
        ApiResult.error(exception)
    }
    if (result.isSuccess()) {
        val value = result.value as Trade
        value.number
        val activity = PayHolder.activityRef?.get()
        // Action 1 goes to `WebActivity` and action 3 goes to WeChat Pay; any other action does
        // nothing after success and leaves the holder set.
        if (action == 1) {
            WebActivity.launch(activity, "", value.param)
        } else if (action == 3) {
            launchWechatPay(activity, value.param)
        }
    }
    // On failure `result.value` is the `APIError` or `Throwable` stored above, and each branch
    // cancels, shows a failure toast and resets the holder.
    result.value.apply {
        if (this is APIError) {
            PayHolder.onCancel?.invoke()
            PayHolder.activityRef?.get()?.let {
                showToast(it, "订单创建失败")
            }
            clearPayHolder()
        }
    }
    result.value.apply {
        if (this is Throwable) {
            PayHolder.onCancel?.invoke()
            PayHolder.activityRef?.get()?.let {
                showToast(it, "订单创建失败")
            }
            clearPayHolder()
        }
    }
}

/**
 * Drops the activity reference and both callbacks, so a later payment starts from an empty holder.
 */
fun clearPayHolder() {
    PayHolder.activityRef?.clear()
    PayHolder.activityRef = null
    PayHolder.onSuccess = null
    PayHolder.onCancel = null
}

private fun launchWechatPay(activity: Activity?, param: String) {
    // The app id comes from the session config and is passed to `createWXAPI` even when it is
    // null.
    val appId = SessionStore.getConf()?.wechat
    val wxApi = WXAPIFactory.createWXAPI(activity, appId)
    if (!wxApi.isWXAppInstalled) {
        PayHolder.onCancel?.invoke()
        PayHolder.activityRef?.get()?.let {
            showToast(it, "微信未安装")
        }
        clearPayHolder()
        return
    }
    // A parse failure leaves `payReq` null; as above, `onCancel` is invoked before
    // `clearPayHolder` nulls it.
    var payReq: PayReq? = null
    try {
        payReq = parsePayReq(param)
    } catch (exception: Exception) {
        // malformed parameters leave payReq null and are reported below
    }
    if (payReq == null) {
        PayHolder.onCancel?.invoke()
        PayHolder.activityRef?.get()?.let {
            showToast(it, "支付参数错误")
        }
        clearPayHolder()
        return
    }
    val payReq1 = payReq!!
    wxApi.sendReq(payReq1)
}

/**
 * Expects a JSON object with string fields appid, partnerid, prepayid, noncestr, package,
 * timestamp and sign; a missing key makes `get` return null, and the `asString` call then throws.
 */
private fun parsePayReq(param: String): PayReq {
    val string = JsonParser().parse(param)
    val jsonObject = string.asJsonObject
    val payReq = PayReq()
    payReq.appId = jsonObject.get("appid").asString
    payReq.partnerId = jsonObject.get("partnerid").asString
    payReq.prepayId = jsonObject.get("prepayid").asString
    payReq.nonceStr = jsonObject.get("noncestr").asString
    payReq.packageValue = jsonObject.get("package").asString
    payReq.timeStamp = jsonObject.get("timestamp").asString
    payReq.sign = jsonObject.get("sign").asString
    return payReq
}
