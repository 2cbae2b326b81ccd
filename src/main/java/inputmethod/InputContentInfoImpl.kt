/*
 * getInputContentInfo hands back the underlying object as Any?, and each URI getter may return
 * null.
 */
package inputmethod

import android.content.ClipDescription
import android.net.Uri

/** Content that an input method hands to an editor: its URIs and description. */
interface InputContentInfoImpl {
    fun getInputContentInfo(): Any?

    fun getContentUri(): Uri?

    fun requestPermission()

    fun getDescription(): ClipDescription?

    fun getLinkUri(): Uri?
}
