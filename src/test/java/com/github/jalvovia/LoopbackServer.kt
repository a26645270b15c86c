/*
 * Runs a JDK HttpServer on a free loopback port. Each request is captured as a Received record and
 * queued before the reply function picks the status, body and delay. Tests can therefore read what
 * was sent with next() while the reply is still pending.
 */
package com.github.jalvovia

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** An HTTP server on 127.0.0.1 that records each request and answers with [reply]. */
class LoopbackServer(private val reply: (Received) -> Triple<Int, String, Long> = { Triple(200, "ok", 0L) }) {
    data class Received(val method: String, val path: String, val query: String?,
                        val headers: Map<String, String>, val body: ByteArray)

    val requests = LinkedBlockingQueue<Received>()
    // Port 0 lets the system choose a free port, which url reads back.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val received = Received(exchange.requestMethod, exchange.requestURI.path, exchange.requestURI.rawQuery,
                exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.joinToString(",") },
                exchange.requestBody.readBytes())
            requests.add(received)
            val (code, text, delayMs) = reply(received)
            // The delay blocks the handler. Because no executor is set, the server's own thread
            // handles requests, so later requests wait behind it.
            Thread.sleep(delayMs)
            val bytes = text.toByteArray()
            // A client that timed out has already closed the connection, so writing the reply can
            // fail.
            try {
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } catch (ignored: java.io.IOException) {
                // the client gave up
            }
        }
        start()
    }

    val url get() = "http://127.0.0.1:${server.address.port}"

    // Waits up to 10 seconds for the next request in arrival order, and fails the test if none
    // arrives.
    fun next(): Received = requests.poll(10, TimeUnit.SECONDS) ?: error("no request arrived")

    fun stop() = server.stop(0)
}
