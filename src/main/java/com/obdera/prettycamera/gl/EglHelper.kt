/*
 * Wraps EGL14 setup in steps that must run in this order: setupDisplay initializes the default
 * display and picks a config, createContext builds a context from that config, and
 * createWindowSurface creates the window surface and makes it current together with the context.
 * The display, config, context and surface fields carry state from one step to the next.
 * swapBuffers presents each frame. destroySurface unbinds and frees the surface, and release frees
 * the context and the display.
 */
package com.obdera.prettycamera.gl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.view.Surface

/**
 * An OpenGL ES 2 context on the default display, made current on a window surface: the calling
 * thread draws into that surface until [release].
 */
class EglHelper {
    private var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var context: EGLContext = EGL14.EGL_NO_CONTEXT
    private var surface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var config: EGLConfig? = null

    fun setupDisplay() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        // eglInitialize writes the major version at offset 0 and the minor version at offset 1 of
        // this single array.
        val version = IntArray(2)
        check(EGL14.eglInitialize(display, version, 0, version, 1)) { "eglInitialize failed" }
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
        )
        // Room for one config only, so only the first match is kept; if nothing matches,
        // configs[0] stays null and so does config.
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0)
        config = configs[0]
    }

    fun createContext() {
        val attributes = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        // Client version 2 matches the ES2 renderable bit requested in setupDisplay, and
        // EGL_NO_CONTEXT means this context shares no objects with any other context.
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, attributes, 0)
    }

    fun createWindowSurface(window: Surface) {
        surface = EGL14.eglCreateWindowSurface(display, config, window, intArrayOf(EGL14.EGL_NONE), 0)
        // Making the context current binds it to the calling thread, so GLES20 calls must come
        // from this same thread.
        EGL14.eglMakeCurrent(display, surface, surface, context)
    }

    fun swapBuffers() {
        EGL14.eglSwapBuffers(display, surface)
    }

    fun destroySurface() {
        // The surface is unbound before it is destroyed, and the guard makes a second call do
        // nothing.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        if (surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, surface)
            surface = EGL14.EGL_NO_SURFACE
        }
    }

    /**
     * The surface is not touched here, so destroySurface is the step that frees it; each guard
     * resets its field, so a repeated release does nothing.
     */
    fun release() {
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context)
            context = EGL14.EGL_NO_CONTEXT
        }
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglTerminate(display)
            display = EGL14.EGL_NO_DISPLAY
        }
    }
}
