/*
 * Runs the networking library against a LoopbackServer: builder-made GET, POST, DELETE and
 * synchronous calls, delivery of errors and timeouts, the HttpRequest and HttpClient entry points,
 * multipart uploads with progress and cancellation, and the connection-retry operator. The server
 * routes by path: /missing answers 404 with a JSON body, /slow waits three seconds, and any other
 * path echoes the request body after "echo:". Asynchronous results land in an Answer, whose await
 * idles the main looper until something arrives. Each sent request is then checked by taking it
 * from the server's queue with next().
 */
package com.github.jalvovia

import android.os.Looper
import callbacks.ResponseCallback
import com.github.jalvovia.exception.ConvertException
import com.github.jalvovia.exception.RetryWithDelay
import com.github.jalvovia.upload.RxUploadBuilder
import com.github.jalvovia.upload.SyncUploadBuilder
import com.github.jalvovia.upload.UploadCallback
import com.github.jalvovia.upload.UploadFile
import io.reactivex.Observable
import json.StringResponseBodyConverter
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Converter
import retrofit2.Response
import java.net.ConnectException
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class JalvoviaTest {
    /**
     * Each reply is a status code, a body text and a delay in milliseconds before answering.
     */
    private val server = LoopbackServer { r ->
        when (r.path) {
            "/missing" -> Triple(404, "{\"msg\":\"gone\"}", 0L)
            "/slow" -> Triple(200, "late", 3000L)
            else -> Triple(200, "echo:" + String(r.body), 0L)
        }
    }

    /**
     * Frees the server's port after each test.
     */
    @After
    fun stop() = server.stop()

    /**
     * Records whichever callback fires. Its fields stay null until then.
     */
    private class Answer<T> : ResponseCallback<T> {
        var response: Response<ResponseBody>? = null
        var value: T? = null
        var errorText: String? = null
        var error: Throwable? = null
        override fun onResponse(response: Response<ResponseBody>, successBody: T?, errorBody: ResponseBody?) {
            // Responses must be delivered on the main thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper())
            this.response = response
            value = successBody
            // The error body is read into a string here, so tests compare text rather than a
            // stream.
            errorText = errorBody?.string()
        }

        override fun onError(t: Throwable) {
            error = t
        }

        // Polls for up to 10 seconds, idling the main looper on each round because posted
        // callbacks only run when it is idled. On timeout it returns with its fields still null,
        // so the assertions that follow fail instead of hanging.
        fun await(): Answer<T> {
            val end = System.currentTimeMillis() + 10_000
            while (response == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return this
        }
    }

    /**
     * The server lowercases header names, so this header is checked under x-app.
     */
    private fun config() = RequestConfig().apply { headers = hashMapOf("X-App" to "cam") }

    @Test
    fun getPostAndDeleteReachTheServerWithTheirParts() {
        val got = Answer<String>()
        // A GET has no body, so only the prefix is echoed. The query string arrives unchanged.
        RequestBuilder.get().config(config()).url("${server.url}/items?page=2")
            .converter(StringResponseBodyConverter()).execute(got)
        assertEquals("echo:", got.await().value)
        server.next().let {
            assertEquals("GET", it.method); assertEquals("page=2", it.query); assertEquals("cam", it.headers["x-app"])
        }

        val posted = Answer<String>()
        // Params on a POST without an explicit body are sent as a form body: a to 1 becomes a=1.
        RequestBuilder.post().params(mapOf("a" to 1)).config(RequestConfig()).url("${server.url}/form")
            .converter(StringResponseBodyConverter()).execute(posted)
        assertEquals("echo:a=1", posted.await().value)
        assertTrue(server.next().headers["content-type"]!!.startsWith("application/x-www-form-urlencoded"))

        val json = Answer<String>()
        // When a body is also given, the params move to the query string (q=x) and the body text
        // is sent as JSON.
        RequestBuilder.post().params(mapOf("q" to "x")).config(config()).url("${server.url}/json")
            .converter(StringResponseBodyConverter()).body("{\"k\":1}").execute(json)
        assertEquals("echo:{\"k\":1}", json.await().value)
        server.next().let {
            assertEquals("q=x", it.query); assertTrue(it.headers["content-type"]!!.startsWith("application/json"))
        }

        val deleted = Answer<String>()
        // DELETE can carry a body too, which is echoed back like the POST's.
        RequestBuilder.delete().config(config()).url("${server.url}/items/3")
            .converter(StringResponseBodyConverter()).body("{\"id\":3}").execute(deleted)
        assertEquals("echo:{\"id\":3}", deleted.await().value)
        assertEquals("DELETE", server.next().method)

        // The default builder with a text body sends a POST. Params again go to the query (s=1),
        // and executeSync returns the result directly instead of through a callback.
        val sync = RequestBuilder<String>().setUrl("${server.url}/sync").setTextBody("t").setParams(mapOf("s" to 1))
            .setConverter(StringResponseBodyConverter()).executeSync()
        assertEquals("echo:t", sync.value)
        server.next().let { assertEquals("POST", it.method); assertEquals("s=1", it.query) }
    }

    @Test
    fun errorRepliesTimeoutsAndConverterFailuresReachTheCallback() {
        // A 404 still arrives through onResponse, with no success value and the body available as
        // errorBody.
        val missing = Answer<String>()
        RequestBuilder.get().config(RequestConfig()).url("${server.url}/missing")
            .converter(StringResponseBodyConverter()).execute(missing)
        missing.await()
        assertEquals(404, missing.response!!.code())
        assertNull(missing.value)
        assertEquals("{\"msg\":\"gone\"}", missing.errorText)

        val slow = Answer<String>()
        // A one-second timeout against the three-second /slow path ends in onError.
        RequestBuilder.get().config(RequestConfig().apply { timeoutSeconds = 1 }).url("${server.url}/slow")
            .converter(StringResponseBodyConverter()).execute(slow)
        assertTrue(slow.await().error != null)

        val broken = Answer<Int>()
        RequestBuilder.get().config(RequestConfig()).url("${server.url}/x")
            .converter(Converter<ResponseBody, Int> { throw ConvertException("not a number") }).execute(broken)
        assertTrue(broken.await().error is ConvertException)

        // The synchronous form reports the same timeout by setting canceled and leaving response
        // null.
        val syncSlow = RequestBuilder<String>().setConfig(RequestConfig().apply { timeoutSeconds = 1 })
            .setUrl("${server.url}/slow").executeSync()
        assertTrue(syncSlow.canceled)
        assertNull(syncSlow.response)

        // Nothing is expected to listen on loopback port 1, so the connection failure shows up in
        // error as an IOException.
        val unreachable = RequestBuilder<String>().setUrl("http://127.0.0.1:1/x").executeSync()
        assertTrue(unreachable.error is java.io.IOException)
    }

    @Test
    fun httpRequestAndHttpClientSendGets() {
        // HttpRequest keeps the query part of the URL it is given.
        val viaRequest = Answer<String>()
        HttpRequest.get().url("${server.url}/me?fmt=json").configuration(RequestConfig().apply { timeoutSeconds = 5 })
            .converter(StringResponseBodyConverter()).enqueue(viaRequest)
        assertEquals("echo:", viaRequest.await().value)
        assertEquals("fmt=json", server.next().query)

        val viaClient = Answer<String>()
        HttpClient.newRequest().url("${server.url}/userinfo").converter(StringResponseBodyConverter())
            .configuration(RequestConfig()).enqueue(viaClient)
        assertEquals(200, viaClient.await().response!!.code())
        assertEquals("/userinfo", server.next().path)
    }

    /**
     * Builds an upload part named file whose content is read from the given text. The stream can
     * be read only once, so each part serves one upload.
     */
    private fun file(name: String, text: String) = UploadFile().apply {
        this.name = "file"; filename = name; stream = text.byteInputStream()
    }

    @Test
    fun uploadsSendMultipartFormDataAndReportProgress() {
        val states = mutableListOf<TaskInfo.State>()
        var body: String? = null
        val progress = mutableListOf<Pair<Long, Long>>()
        // A caller-supplied client whose interceptor adds X-Client. This proves the upload goes
        // through that client.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("X-Client", "own").build()) }.build()
        // build() starts the upload and results come back through the callback, so the loop below
        // idles the main looper until COMPLETED is reported.
        RxUploadBuilder<String>().setUrl("${server.url}/upload").setClient(client)
            .setFiles(listOf(file("a.txt", "hello"))).setFormFields(mapOf("kind" to "photo"))
            .setConverter(StringResponseBodyConverter())
            .setCallback(object : UploadCallback<String> {
                override fun onProgress(fileName: String, bytesWritten: Long, bytesTotal: Long) { progress.add(bytesWritten to bytesTotal) }
                override fun onStateChanged(state: TaskInfo.State, throwable: Throwable?) { states.add(state) }
                override fun onFailure(throwable: Throwable) {}
                override fun onResponse(response: Response<ResponseBody>, parsed: String?) { body = parsed }
            }).build()
        val end = System.currentTimeMillis() + 10_000
        while (TaskInfo.State.COMPLETED !in states && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertEquals(TaskInfo.State.COMPLETED, states.last())
        // The last progress report covers the whole file: 5 of 5 bytes for "hello".
        assertEquals(5L to 5L, progress.last())
        val sent = server.next()
        assertTrue(sent.headers["content-type"]!!.startsWith("multipart/form-data"))
        assertEquals("own", sent.headers["x-client"])
        // The raw request holds the file content, and the echoed reply shows the form field as its
        // own part named kind.
        assertTrue(String(sent.body).contains("hello") && body!!.contains("name=\"kind\""))

        // The sync builder's result is ready when build() returns. Query params are appended after
        // the URL's own, giving x=1&y=2.
        val result = SyncUploadBuilder<String>().setUrl("${server.url}/upload?x=1").setQueryParams(mapOf("y" to "2"))
            .setFiles(listOf(file("b.txt", "world"))).setConverter(StringResponseBodyConverter()).build().result
        assertTrue(result.value!!.contains("world"))
        assertEquals("x=1&y=2", server.next().query)
    }

    @Test
    fun anUploadCancelledWhileRunningEndsInCancel() {
        val states = mutableListOf<TaskInfo.State>()
        val uploader = RxUploadBuilder<String>().setUrl("${server.url}/slow").setFiles(listOf(file("c.txt", "z")))
            .setCallback(object : UploadCallback<String> {
                override fun onProgress(fileName: String, bytesWritten: Long, bytesTotal: Long) {}
                override fun onStateChanged(state: TaskInfo.State, throwable: Throwable?) { states.add(state) }
                override fun onFailure(throwable: Throwable) {}
                override fun onResponse(response: Response<ResponseBody>, parsed: String?) {}
            }).build()
        // Once the request has reached the server the upload is in flight, and /slow holds its
        // reply for three seconds.
        server.next()
        // Cancelling mid-request must report CANCEL as the final state once the looper is idled,
        // and must dispose of the uploader.
        uploader.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TaskInfo.State.CANCEL, states.last())
        assertTrue(uploader.isDisposed)
    }

    @Test
    fun retryWithDelayRetriesConnectionFailuresOnly() {
        val attempts = AtomicInteger()
        // The callable fails twice with ConnectException and then succeeds. With up to 3 retries
        // allowed, that makes three attempts in all.
        val result = Observable.fromCallable {
            if (attempts.incrementAndGet() < 3) throw ConnectException("refused") else "done"
        }.retryWhen(RetryWithDelay(3, 10, 10)).blockingFirst()
        assertEquals("done", result)
        assertEquals(3, attempts.get())

        val other = AtomicInteger()
        // A non-connection error passes straight through without any retry: a single attempt.
        val error = runCatching {
            Observable.fromCallable<String> { other.incrementAndGet(); throw IllegalStateException("bad") }
                .retryWhen(RetryWithDelay(3, 10, 10)).blockingFirst()
        }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertEquals(1, other.get())

        val down = AtomicInteger()
        // With two retries allowed and the server always down, the callable runs three times (the
        // first try plus two retries) before the last ConnectException surfaces.
        val last = runCatching {
            Observable.fromCallable<String> { down.incrementAndGet(); throw ConnectException("down") }
                .retryWhen(RetryWithDelay(2, 10, 10)).blockingFirst()
        }.exceptionOrNull()
        // blockingFirst wraps the checked exception
        assertTrue(last!!.cause is ConnectException)
        assertEquals(3, down.get())
    }
}
