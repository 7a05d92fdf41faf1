package app.api

import android.util.Log
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain

/**
 * Copies every form field, appends subclass fields, sets a header from the "action" field, and
 * turns non-200 results into ApiException.
 */
abstract class FormActionInterceptor: Interceptor {

    /**
     * Called after the original fields are copied, so added fields come after them in the body.
     */
    abstract fun addFormFields(builder: FormBody.Builder)
    /**
     * Receives an empty string when the form has no "action" field.
     */
    abstract fun addActionHeader(builder: Request.Builder, action: String)

    override fun intercept(chain: Interceptor.Chain): Response {
        // Requires a RealInterceptorChain, and every request through here must carry a FormBody.
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()

        // 以原有的 scheme 和 host 重建 URL
        val url = request.url.newBuilder()
            .scheme(request.url.scheme)
            .host(request.url.host)
            .build()

        // 创建新的 Request.Builder
        val builder: Request.Builder = request.newBuilder()

        // 重建原有的表单 body
        val originBody = request.body as FormBody
        val formBuilder: FormBody.Builder = FormBody.Builder()
        // Stays empty unless an "action" field exists; with duplicates the last value wins.
        var actionValue: String = ""  // 初始化 action 变量

        for (index in 0 until originBody.size) {
            val name = originBody.name(index)
            val value = originBody.value(index)

            // 添加原始表单字段
            formBuilder.add(name, value)

            // 获取 action 字段的值
            if (name == "action") {
                actionValue = value
            }
        }

        // 添加自定义表单字段
        addFormFields(formBuilder)

        // 使用 FormBody.Builder 构建新的表单 body
        val formBody: FormBody = formBuilder.build()

        // 设置新的表单 body
        builder.method(request.method, formBody)

        // 设置重建的 URL
        builder.url(url)
        // Runs after the body loop, so actionValue is final here.
        addActionHeader(builder, actionValue)

        // 继续处理请求
        val response = realChain.proceed(builder.build())
        // Statuses of 400 and above close the response and throw before the body is read.
        if(response.code >= 400){
            response.close()
            throw ApiException(APIError(response.code, "服务器出错[${response.code}]"))
        }
        val json = response.body?.run {
            // Any non-object JSON body fails here.
            JsonParser().parse(string()).asJsonObject
        }
        Log.d("LoggingD", json.toString())
        //to app value
        val code = json?.run { get("code")?.asInt } ?: 0
        // A missing "code" becomes 0, which then fails the 200 check below.
        val msg = json?.run { get("message")?.asString } ?: "服务器出错[$code]"

        if(code != 200){
            throw ApiException(APIError(code, msg))
        }

        // 将返回内容中的 mydynamic 替换为 dynamic
        val body = json.toString().replace("mydynamic", "dynamic").toResponseBody()
        return response.newBuilder().body(body).build()
    }
}
