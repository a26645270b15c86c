package com.obdera.prettycamera

import backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * A test class of the app: the backend stand-in starts, and the app is pointed at it, before the
 * application is created, and it closes after the class's tests.
 */
abstract class AppTest {
    companion object {
        lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppRunner.configure()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
