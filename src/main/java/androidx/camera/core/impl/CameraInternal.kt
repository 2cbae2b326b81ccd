package androidx.camera.core.impl

/** A camera; a surface output carries it when its input asks for the camera to be attached. */
open class CameraInternal
