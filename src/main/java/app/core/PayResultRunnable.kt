package app.core

import com.alipay.sdk.util.H5PayResultModel

/**
 * Hands an Alipay page's result to the payment under way: "9000" is paid, anything else is not.
 */
class PayResultRunnable(private val result: H5PayResultModel) : Runnable {
    override fun run() {
        // Only the exact code "9000" counts as paid; an unset callback runs nothing.
        if (result.resultCode == "9000") PayHolder.onSuccess?.invoke() else PayHolder.onCancel?.invoke()
        clearPayHolder()
    }
}
