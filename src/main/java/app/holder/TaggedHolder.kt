/*
 * Bundles many unrelated jobs into one class: the int kind picks the role, and three untyped slots
 * (first, second, third) hold that role's state. Each constructor sets kind and fills the slots
 * with the types its role needs, and each method casts the slots back to those types. Calling a
 * method on an instance built for another role therefore fails with a ClassCastException or a
 * NullPointerException. Roles include a per-activity layout cache with listener dispatch,
 * upload-response handling, native-library extraction from zip archives, AES encryption with a
 * stored key, a small frame buffer for camera images, ViewModel lookup and an encoder registry.
 */
package app.holder

import adapter.AdapterCallback

import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.Surface
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelFactory
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView

import api.TelemetryClient
import app.tasks.MultiTaskRunnable
import bridge.CallbackHolder
import camera.CameraImage
import camera.OperationCancelledException
import camera.Strings
import capture.CaptureResultImageInfo
import client.ClientSettings

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.config.EncoderConfig

import common.CameraExecutors
import common.FallbackObjectEncoder
import common.Preconditions
import common.Threads
import common.Throwables
import concurrent.ObservableFuture
import daylight.DaylightState
import di.LazyProvider
import di.Provider
import encoding.FallbackEncoder
import executor.CancellationTask
import executor.HandlerScheduledFuture
import extras.EmptyExtras
import extras.Extras
import extras.MutableExtras
import futures.CallbackListener
import futures.FutureCallback
import futures.Futures
import imagecapture.ImageCallback
import inputmethod.InputContentInfoImpl
import layout.LayoutListener
import layout.LayoutListenerRegistry
import measurement.BatchResponseCallback
import measurement.Flags
import measurement.LibraryInstaller
import measurement.LibraryLoader
import measurement.PendingUpload
import measurement.QueuedBatch
import measurement.ResponseCallback
import measurement.ServiceComponent
import measurement.ServiceRoot
import measurement.UploadStatus
import measurement.UploadStatusUpdate
import measurement.Uploader
import pool.SimplePool
import priority.Priority
import processing.OutputConfig
import processing.ProcessorNode
import processing.SurfaceConnection
import processing.SurfaceOutputFactory
import reflection.FieldAccessException
import reorder.Reorderer
import runtime.BackendContext
import runtime.Texts
import splitcompat.NativeLibEntry
import splitcompat.NativeLibraryHandler
import splitcompat.NativeLibraryScanner
import splitcompat.SplitFile
import splitcompat.ZipFileProcessor
import splitinstall.ConfigProvider
import splitinstall.ModuleConfig
import splitinstall.SplitInstallService
import splitinstall.SplitStorage
import splitload.SplitLoader
import support.PooledItem
import support.TaggedTask
import tasks.TaskExecutors
import widget.TaggedCallback
import windowinfo.LayoutInfo

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.ZipFile

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Holder whose fields and behaviour depend on [kind]; each constructor fills the fields for one use.
 */
open class TaggedHolder : FutureCallback, androidx.concurrent.futures.Resolver<Any?>, EncoderConfig<TaggedHolder>,
    ResponseCallback, BatchResponseCallback, ZipFileProcessor, NativeLibraryHandler, Provider, InputContentInfoImpl,
    Cloneable {

    /**
     * Chooses the branch taken by toString, clone, get() and the batch onResponse. Each
     * constructor sets it, for example 14 or 15 for the two uploader roles.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Untyped slot whose type depends on kind, for example a Cipher for kind 22, an ArrayDeque of
     * frames for kind 5 or a ViewModelStore for kind 17.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot; often a lock or monitor object, a name or a factory, depending on kind.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third untyped slot; often a collection, a completer or the object that receives results.
     */
    @JvmField
    var third: Any? = null

    companion object {
        @JvmField
        var firstInstance: TaggedHolder? = null

        @JvmField
        var secondInstance: TaggedHolder? = null

        // Formats the message; the result is not used.
        @JvmStatic
        fun format(message: String, vararg args: Any?) {
            // Locale.US keeps number formatting the same whatever the device locale is.
            String.format(Locale.US, message, *args)
        }
    }

    /**
     * Sets only kind; first, second and third stay null, so any method that reads a slot needs
     * them assigned first through the public fields.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Builds a path inside the app-private "lib" directory. The cast checks that second holds a
     * LibraryLoader, as it does for kind 24.
     */
    fun getNativeLibraryFile(context: Context): File {
        second as LibraryLoader
        // mapLibraryName adds the platform prefix and suffix, so on Android a name "x" becomes
        // "libx.so".
        val name = System.mapLibraryName("flutter")
        // getDir with MODE_PRIVATE creates the directory if needed, with an "app_" prefix
        // on its name.
        return File(context.getDir("lib", Context.MODE_PRIVATE), name)
    }

    /**
     * Caches the latest info per activity and, only when it changed, gives it to every listener
     * registered for that activity. The WeakHashMap lets an entry go once its activity is no
     * longer referenced elsewhere.
     */
    fun updateLayoutInfo(activity: Activity, info: LayoutInfo) {
        val lock = second as ReentrantLock
        lock.lock()
        val map = third as WeakHashMap<Any?, Any?>
        try {
            // equals-based check, so repeating the same info sends no duplicate callback, while a
            // first report (previous value null) always passes.
            if (info == map[activity]) {
                return
            }
            map.put(activity, info)
        } finally {
            lock.unlock()
        }
        // Dispatch runs after the lock is released, so consumers never run while holding it.
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may be added or removed
        // during dispatch.
        for (listener in ((first as CallbackHolder).target as LayoutListenerRegistry).listeners
                as CopyOnWriteArrayList<LayoutListener>) {
            // Listeners registered for other activities are skipped.
            if (listener.activity != activity) {
                continue
            }
            // lastInfo is set before accept, so a consumer that reads it sees the new value.
            listener.lastInfo = info
            listener.consumer.accept(info)
        }
    }

    /**
     * Returns each item to the pool in first, then empties the list.
     */
    fun recycleAll(items: ArrayList<*>) {
        val size = items.size
        for (i in 0 until size) {
            val item = items[i] as PooledItem
            val pool = first as SimplePool
            val count = pool.size
            var index = 0
            val slots = pool.items as Array<Any?>
            // Linear scan over the occupied slots. An item already pooled, including one listed
            // twice in items, throws on its second insertion.
            while (index < count) {
                if (slots[index] === item) {
                    throw IllegalStateException("Already in the pool!")
                }
                index++
            }
            var newSize = pool.size
            // When size already equals the array length, the item is not stored and size is
            // unchanged.
            if (newSize < slots.size) {
                slots[newSize] = item
                newSize++
                pool.size = newSize
            }
        }
        items.clear()
    }

    /**
     * Builder-style setter paired with build(), which requires this backend name in second.
     */
    fun setBackendName(name: String?) {
        if (name == null) {
            throw NullPointerException("Null backendName")
        }
        second = name
    }

    // Reports at most once per 30 minutes.
    @Synchronized
    fun logInvocation(status: Int, duration: Int, startTime: Long, endTime: Long) {
        (first as ServiceRoot).clock!!
        // elapsedRealtime counts from boot and ignores wall-clock changes, so the interval check
        // holds even if the user changes the time.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Holds the time of the last report; the kind 12 constructor starts it at -1, meaning
        // nothing has been reported yet.
        val lastLogTime = third as AtomicLong
        // 1800000 ms is 30 minutes. With a last time of 1000000, a call at 2800000 is skipped
        // (difference equal, not greater) and one at 2800001 reports. This method does not store
        // the new time itself.
        if (lastLogTime.get() == -1L || elapsedRealtime - lastLogTime.get() > 1800000L) {
            val client = second as TelemetryClient
            // A single-event list whose duration and status come from the arguments.
            val list = Arrays.asList(TelemetryEvent(36301, status, 0, startTime, endTime, null, null, 0, duration))
            val task = client.logTelemetry(TelemetryData(0, list))
            // The completion listener receives this elapsedRealtime and this holder.
            val listener = TaggedTask(2, elapsedRealtime, this)
            task.addOnCompleteListener(TaskExecutors.DEFAULT, listener)
        }
    }

    /**
     * Reads a field reflectively on the object in first, with second the Field and third the
     * expected type. Class.cast lets null through and throws on a mismatched value, and any
     * failure is rethrown as FieldAccessException with the field and type names.
     */
    fun getValue(): Any? {
        val target = first
        val field = second as Field
        val type = third as Class<*>
        try {
            return type.cast(field.get(target))
        } catch (e: Exception) {
            throw FieldAccessException("Failed to get value of field " + field.name + " of type " + target!!.javaClass.name
                    + " on object of type " + type.name, e)
        }
    }

    /**
     * Writes the field reflectively. Reflection rejects a value of the wrong type with an
     * exception, which is wrapped like the failures in getValue.
     */
    fun setValue(value: Any?) {
        val target = first
        val field = second as Field
        try {
            field.set(target, value)
        } catch (e: Exception) {
            throw FieldAccessException("Failed to set value of field " + field.name + " of type " + target!!.javaClass.name
                    + " on object of type " + (third as Class<*>).name, e)
        }
    }

    /**
     * Handles the response for one pending upload in third: it picks an UploadStatus, queues a
     * status update with the store and then wakes any thread waiting on the reference in second.
     */
    override fun onResponse(status: Int, error: IOException?, body: ByteArray?) {
        val component = first as ServiceComponent
        component.checkOnWorkerThread()
        val upload = third as PendingUpload
        val result: UploadStatus
        // 200, 204 and 304 count as success only when no exception arrived; for example a 304 that
        // comes with an IOException is treated as a failure.
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val logger = (component.service as ServiceRoot).logger
            ServiceRoot.requireInitialized(logger)
            logger.verbose.logValue(upload.rowId, "[sgtm] Upload succeeded for row_id")
            result = UploadStatus.SUCCESS
        } else {
            val logger = (component.service as ServiceRoot).logger
            ServiceRoot.requireInitialized(logger)
            logger.warning.logDetails("[sgtm] Upload failed for row_id. response, exception", upload.rowId, status, error)
            // The flag is a comma-separated list of codes matched as exact strings. With "429,503"
            // a 503 gives BACKOFF and a 500 gives FAILURE; a listed " 503" with a space would not
            // match.
            result = if ((Flags.backoffStatusCodes.get(null) as String).split(",").contains(status.toString())) {
                UploadStatus.BACKOFF
            } else {
                UploadStatus.FAILURE
            }
        }
        val reference = second as AtomicReference<Any?>
        val statusStore = (component.service as ServiceRoot).statusStore()
        val rowId = upload.rowId
        val code = result.code()
        val timestamp = upload.timestamp
        // The update carries the numeric status code, the row id and the upload's original
        // timestamp.
        val update = UploadStatusUpdate(code, rowId, timestamp)
        // Both checks run before metadata is loaded, so a call off the worker thread or before
        // initialization fails here.
        statusStore.checkOnWorkerThread()
        statusStore.checkInitialized()
        val appMetadata = statusStore.loadAppMetadata(true)
        statusStore.enqueue(MultiTaskRunnable(statusStore, appMetadata, update, 8))
        val logger = (component.service as ServiceRoot).logger
        ServiceRoot.requireInitialized(logger)
        logger.verbose.logValues(rowId, result, "[sgtm] Updated status for row_id")
        // notifyAll must be called while holding the monitor, or it throws
        // IllegalMonitorStateException. Setting the result inside the same block means a woken
        // waiter reads the new status.
        synchronized(reference) {
            reference.set(result)
            (reference as java.lang.Object).notifyAll()
        }
    }

    /**
     * Used by kind 1 holders, whose constructor puts the future in first and the completer in
     * third. The Surface value itself is not passed on.
     */
    override fun onSuccess(result: Any?) {
        result as Surface?
        Futures.propagate(true, first as ObservableFuture?, third as androidx.concurrent.futures.Completer<Any?>?,
            CameraExecutors.direct())
    }

    /**
     * Kind 14 hands a whole batch list to the uploader. Every other kind treats first as a single
     * QueuedBatch and processes its result here.
     */
    override fun onResponse(appId: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        when (kind) {
            14 -> {
                val batches = first as ArrayList<*>?
                (third as Uploader).onBatchResponse(true, status, error, body, second as String?, batches)
            }

            else -> {
                val uploader = third as Uploader
                uploader.scheduler().checkOnWorkerThread()
                uploader.checkStarted()
                var responseBody = body
                try {
                    // A missing body becomes an empty array, so the failure branch can still
                    // decode it to text.
                    if (responseBody == null) {
                        responseBody = ByteArray(0)
                    }
                    val batchId = (first as QueuedBatch).id
                    val batchAppId = second as String?
                    if ((status == 200 || status == 204) && error == null) {
                        val store = uploader.store
                        Uploader.requireInitialized(store)
                        store.deleteBatch(batchId)
                        uploader.logger().verbose
                            .logValues(batchAppId, status, "Successfully uploaded batch from upload queue. appId, status")
                        val network = uploader.network
                        Uploader.requireInitialized(network)
                        // When online, the next batch for the same app is sent at once if one is
                        // queued; otherwise, or when offline, an upload is only scheduled.
                        if (network.isConnected()) {
                            val pendingStore = uploader.store
                            Uploader.requireInitialized(pendingStore)
                            if (pendingStore.hasQueuedBatches(batchAppId)) {
                                uploader.uploadNext(batchAppId)
                            } else {
                                uploader.scheduleUpload()
                            }
                        } else {
                            uploader.scheduleUpload()
                        }
                    } else {
                        val text = String(responseBody, StandardCharsets.UTF_8)
                        // Keeps at most 32 characters for the log, so a 100-character body logs 32
                        // and a 10-character body logs all 10.
                        val snippet = text.substring(0, Math.min(32, text.length))
                        uploader.logger().error
                            .logDetails("Network upload failed. Will retry later. appId, status, error", batchAppId, status,
                                if (error == null) snippet else error)
                        val store = uploader.store
                        Uploader.requireInitialized(store)
                        // The batch stays stored but marked failed, and a retry is scheduled.
                        store.markBatchFailed(batchId)
                        uploader.scheduleUpload()
                    }
                } finally {
                    // Runs whatever happens, including a thrown exception, so the uploader never
                    // stays flagged as uploading and queued work continues.
                    uploader.uploading = false
                    uploader.processPending()
                }
            }
        }
    }

    /**
     * Only kind 21 supports copying. The new holder gets a clone of first, its constructor clones
     * that again into second, and each event in third is cloned into the copy's list. Other kinds
     * throw CloneNotSupportedException.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        when (kind) {
            21 -> {
                val copy = TaggedHolder((first as com.google.android.gms.internal.measurement.ProgramEvent).clone())
                for (item in third as ArrayList<com.google.android.gms.internal.measurement.ProgramEvent>) {
                    (copy.third as ArrayList<Any?>).add(item.clone())
                }
                return copy
            }

            else -> throw CloneNotSupportedException()
        }
    }

    @Throws(IOException::class)
    override fun process(zipFile: ZipFile, libraries: HashSet<*>) {
        // A fresh set per archive. The scanner calls back into the kind 19 handler built below,
        // and its files are merged into first only after scan returns; if scan throws, none are
        // merged.
        val extracted = HashSet<Any?>()
        val splitFile = second as SplitFile?
        val handler = TaggedHolder(extracted, splitFile, zipFile, 19, false)
        (third as NativeLibraryScanner).scan(splitFile, libraries, handler)
        (first as HashSet<Any?>).addAll(extracted)
    }

    override fun getInputContentInfo(): Any? {
        return null
    }

    /**
     * These accessors return the content Uri in first, the ClipDescription in second and the link
     * Uri in third.
     */
    override fun getContentUri(): Uri? {
        return first as Uri?
    }

    override fun requestPermission() {}

    override fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun getLinkUri(): Uri? {
        return third as Uri?
    }

    /**
     * Gathers the names of every missing required property before failing. With both absent the
     * message is "Missing required properties: backendName priority"; the extras bytes in first
     * are optional.
     */
    fun build(): BackendContext {
        var missing: String
        if ((second as String?) == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if ((third as Priority?) == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return BackendContext(second as String?, first as ByteArray?, third as Priority?)
    }

    /**
     * Stores null rather than removing the key, so the next updateLayoutInfo for this activity
     * always differs from the cached value and is dispatched.
     */
    fun resetLayoutInfo(activity: Activity) {
        val lock = second as ReentrantLock
        lock.lock()
        try {
            (third as WeakHashMap<Any?, Any?>).put(activity, null)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Links one output (OutputConfig key, SurfaceConnection value) to the input. The surface
     * output is created asynchronously once the source surface is ready.
     */
    fun linkOutput(input: SurfaceConnection, entry: Map.Entry<*, *>) {
        val output = entry.value as SurfaceConnection
        val resolution = input.spec.resolution
        val targets = (entry.key as OutputConfig).targets
        val cropRect = (entry.key as OutputConfig).cropRect
        val rotationDegrees = (entry.key as OutputConfig).rotationDegrees
        val mirroring = (entry.key as OutputConfig).mirroring
        // The camera in second (kind 6) is passed on only when the input asks for it.
        val camera = if (input.attachCamera) second as androidx.camera.core.impl.CameraInternal? else null
        Threads.checkMainThread()
        output.checkNotClosed()
        // linked is set before the asynchronous work starts, so a second call throws even if the
        // first surface future later fails.
        Preconditions.checkState(!output.linked, "Consumer can only be linked once.")
        output.linked = true
        val source = output.source
        // Waits for the source surface, then builds the output from the crop, rotation and
        // mirroring values read above, on the main thread.
        val future = Futures.transformAsync(source.surfaceFuture(),
            SurfaceOutputFactory(output, source, targets, resolution, cropRect, rotationDegrees, mirroring, camera),
            CameraExecutors.mainThread())
        val callback = TaggedCallback(25, this)
        val executor = CameraExecutors.mainThread()
        // The result callback also runs on the main thread.
        future.addListener(CallbackListener(0, future, callback), executor)
    }

    /**
     * Frames are added with addFirst, so removeLast takes the oldest. Monitors are reentrant, so
     * offerImage can call this while already holding the same lock.
     */
    fun removeOldest(): Any? {
        synchronized(second!!) {
            return (first as ArrayDeque<Any?>).removeLast()
        }
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, BadPaddingException::class,
        IllegalBlockSizeException::class)
    /**
     * Output layout is IV followed by ciphertext. With a 16-byte IV and 20 bytes of input, CBC
     * with PKCS7 padding gives 32 bytes of ciphertext and 48 bytes in total.
     */
    fun encrypt(input: ByteArray): ByteArray {
        val ivSize = getIvSize()
        val iv = ByteArray(ivSize)
        (second as SecureRandom).nextBytes(iv)
        val spec = getParameterSpec(iv)
        val key = third as Key?
        val cipher = first as Cipher
        // Mode 1 is Cipher.ENCRYPT_MODE. The shared cipher in first is initialised again on each
        // call with the key from third.
        cipher.init(1, key, spec)
        val encrypted = cipher.doFinal(input)
        val output = ByteArray(encrypted.size + ivSize)
        System.arraycopy(iv, 0, output, 0, ivSize)
        System.arraycopy(encrypted, 0, output, ivSize, encrypted.size)
        return output
    }

    // Keeps up to three frames whose focus, exposure and white balance have settled.
    fun offerImage(image: CameraImage) {
        val info = image.getImageInfo()
        val isCaptureResult = info is CaptureResultImageInfo
        var removed: Any? = null
        // Only CaptureResultImageInfo carries a capture result; any other info leaves it null, and
        // the frame is rejected.
        val result = if (isCaptureResult) (info as CaptureResultImageInfo).captureResult else null
        // Frames without a capture result, or whose focus is not locked or passively focused, or
        // whose exposure or white balance has not converged, are closed at once and never stored.
        if (result == null || result.afState() != androidx.camera.core.impl.AfState.LOCKED_FOCUSED
                && result.afState() != androidx.camera.core.impl.AfState.PASSIVE_FOCUSED || (result.aeState()
                != androidx.camera.core.impl.AeState.CONVERGED || result.awbState() != androidx.camera.core.impl.AwbState.CONVERGED)) {
            third as ImageCallback?
            image.close()
        } else {
            synchronized(second!!) {
                // With three stored, the oldest goes first. Holding [C, B, A] and offering D
                // evicts A and leaves [D, C, B].
                if ((first as ArrayDeque<Any?>).size >= 3) {
                    removed = removeOldest()
                }
                (first as ArrayDeque<Any?>).addFirst(image)
            }
            // The evicted frame is closed outside the lock.
            if (removed != null) {
                (removed as CameraImage).close()
            }
        }
    }

    fun offsetPosition(position: Int, start: Int): Int {
        val ops = third as ArrayList<*>
        val size = ops.size
        var index = start
        while (index < size) {
            ops[index] as PooledItem
            index++
        }
        return position
    }

    /**
     * Derives the default key from the canonical name, so a class a.b.Model maps to
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.Model". Local and anonymous classes
     * have no canonical name.
     */
    fun get(modelClass: Class<*>): ViewModel {
        val canonicalName = modelClass.canonicalName
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        return get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    /**
     * Returns the stored model when it is an instance of modelClass; otherwise it creates one with
     * the key added to the extras and stores it under that key.
     */
    fun get(modelClass: Class<*>, key: String): ViewModel {
        val store = first as ViewModelStore
        val models = store.map
        val existing = models.get(key) as ViewModel?
        val isInstance = modelClass.isInstance(existing)
        val factory = second as ViewModelFactory
        if (isInstance) {
            val stateFactory: androidx.lifecycle.SavedStateViewModelFactory?
            if (factory is androidx.lifecycle.SavedStateViewModelFactory) {
                stateFactory = factory
            } else {
                stateFactory = null
            }
            // For a saved-state factory that has a lifecycle, the reused model is attached to its
            // saved-state registry again.
            if (stateFactory != null) {
                val lifecycle = stateFactory.lifecycle
                if (lifecycle != null) {
                    val registry = stateFactory.registry
                    androidx.lifecycle.SavedStateAttacher.attach(existing, registry, lifecycle)
                }
            }
            return existing as ViewModel
        }
        val extras = MutableExtras(third as Extras?)
        val keyOfViewModel = androidx.lifecycle.CreationExtrasKey.VIEW_MODEL_KEY
        extras.map.put(keyOfViewModel, key)
        // A factory class that lacks the extras overload raises AbstractMethodError at call time,
        // and the single-argument create is used instead.
        val model: ViewModel = try {
            factory.create(modelClass as Class<ViewModel>, extras)
        } catch (e: AbstractMethodError) {
            factory.create(modelClass as Class<ViewModel>)
        }
        // A model of another class stored under the same key is replaced and then cleared.
        val previous = models.put(key, model) as ViewModel?
        if (previous != null) {
            previous.clear()
        }
        return model
    }

    /**
     * Names the SharedPreferences entry that holds the wrapped AES key; subclasses may override it
     * to use another entry.
     */
    open fun getPreferencesKey(): String {
        return "VGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK"
    }

    /**
     * Registering an object encoder removes any value encoder for the same type, so a type has at
     * most one of the two. Both branches do the same thing.
     */
    override fun <U> registerEncoder(type: Class<U>, encoder: ObjectEncoder<in U>): TaggedHolder {
        when (kind) {
            7 -> {
                (first as HashMap<Any?, Any?>).put(type, encoder)
                (second as HashMap<Any?, Any?>).remove(type)
                return this
            }

            else -> {
                (first as HashMap<Any?, Any?>).put(type, encoder)
                (second as HashMap<Any?, Any?>).remove(type)
                return this
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    open fun getCipher(): Cipher {
        return Cipher.getInstance("AES/CBC/PKCS7Padding")
    }

    /**
     * 16 bytes matches the AES block size, which a CBC IV must equal.
     */
    open fun getIvSize(): Int {
        return 16
    }

    /**
     * Kind 4 shows the task plus the hidden list's size, and kind 26 renders "name{a, b}" from the
     * node chain. Other kinds use the default text.
     */
    override fun toString(): String {
        when (kind) {
            4 -> return (second as TaggedTask).toString() + ", hidden list:" + (third as ArrayList<*>).size
            26 -> {
                val builder = StringBuilder(32)
                builder.append(second as String?)
                builder.append('{')
                // The node in first is an empty head; its second points to the first real entry.
                var node = (first as HolderNode).second as HolderNode?
                var separator = ""
                while (node != null) {
                    val value = node.first
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the array lets deepToString handle every element type. An int
                        // array 1, 2 gives "[[1, 2]]", and trimming the outer brackets leaves "[1,
                        // 2]".
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.second as HolderNode?
                    separator = ", "
                }
                return builder.append('}').toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * A cancellation becomes an OperationCancelledException whose message is built from the tag in
     * second and " cancelled."; checkState fails if the completer was already set. Any other
     * failure completes the completer normally with null.
     */
    override fun onFailure(t: Throwable) {
        val isCancelled = t is CancellationException
        val completer = third as androidx.concurrent.futures.Completer<Any?>
        if (isCancelled) {
            Preconditions.checkState(
                completer.setException(OperationCancelledException(Strings.concat(StringBuilder(), second as String?, " cancelled."), t)),
                null)
        } else {
            completer.set(null)
        }
    }

    /**
     * CBC takes its IV as an IvParameterSpec; encrypt passes the bytes generated for it.
     */
    open fun getParameterSpec(iv: ByteArray): AlgorithmParameterSpec {
        return IvParameterSpec(iv)
    }

    /**
     * Records every file in first. Extraction runs only when the file is not already extracted.
     */
    @Throws(IOException::class)
    override fun handle(entry: NativeLibEntry, file: File, alreadyExtracted: Boolean) {
        (first as HashSet<Any?>).add(file)
        if (!alreadyExtracted) {
            val split = second as SplitFile
            val splitId = split.splitId
            val archivePath = split.file.absolutePath
            val zipEntry = entry.entry
            val entryName = zipEntry.name
            val targetPath = file.absolutePath
            Log.i("SplitCompat",
                "NativeLibraryExtractor: split '" + splitId + "' has native library '" + entry.name
                        + "' that does not exist; extracting from '" + archivePath + "!" + entryName + "' to '" + targetPath
                        + "'")
            val buffer = ByteArray(4096)
            // An existing file is removed first, so the copy starts from an empty file.
            if (file.exists()) {
                file.delete()
            }
            val input = (third as ZipFile).getInputStream(zipEntry)
            try {
                val output = FileOutputStream(file)
                try {
                    // Write permission is removed for the owner and then for everyone. The stream
                    // opened just above keeps writing, because permissions are checked only when a
                    // file is opened.
                    file.setWritable(false, true)
                    file.setWritable(false, false)
                    // Copies in 4096-byte chunks until read reports end of stream (-1).
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                } catch (e: Throwable) {
                    try {
                        output.close()
                    } catch (closeError: Throwable) {
                        Throwables.addSuppressed(e, closeError)
                    }
                    throw e
                }
                output.close()
            } catch (e: Throwable) {
                if (input != null) {
                    try {
                        input.close()
                    } catch (closeError: Throwable) {
                        Throwables.addSuppressed(e, closeError)
                    }
                }
                throw e
            }
            input.close()
        }
    }

    /**
     * Both delegate to the RecyclerView held as the target of the callback in first.
     */
    fun getChildAt(index: Int): View {
        return ((first as TaggedCallback).target as RecyclerView).getChildAt(index)
    }

    fun getChildCount(): Int {
        return ((first as TaggedCallback).target as RecyclerView).childCount
    }

    /**
     * Adds a cancel task to the completer's cancellation future on a direct executor and hands the
     * completer to the scheduled future in third. The returned string is a debug tag built from
     * the callable in second.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.Completer<Any?>): Any? {
        val cancelTask = CancellationTask(0, this)
        val executor = CameraExecutors.direct()
        val cancellationFuture = completer.cancellationFuture
        if (cancellationFuture != null) {
            cancellationFuture.addListener(cancelTask, executor)
        }
        (third as HandlerScheduledFuture).completerRef.set(completer)
        return "HandlerScheduledFuture-" + (second as Callable<*>).toString()
    }

    /**
     * Kind 20 wraps its three providers lazily and builds a SplitInstallService. Other kinds, such
     * as 25, read the storage provider straight away and build a SplitLoader.
     */
    override fun get(): Any {
        when (kind) {
            20 -> {
                val firstLazy = LazyProvider.of(first as Provider?)
                val secondLazy = LazyProvider.of(second as Provider?)
                val thirdLazy = LazyProvider.of(third as Provider?)
                return SplitInstallService(firstLazy, secondLazy, thirdLazy)
            }

            else -> {
                (first as Provider).get() as File?
                val storage = (second as Provider).get() as SplitStorage?
                LazyProvider.of(third as ConfigProvider?)
                return SplitLoader(storage)
            }
        }
    }

    /**
     * Builds a kind 25 holder, which takes the default branch of get().
     */
    constructor(config: ModuleConfig, fileProvider: Provider, storageProvider: Provider, configProvider: ConfigProvider) {
        kind = 25
        first = fileProvider
        second = storageProvider
        third = configProvider
    }

    /**
     * Argument order is third, first, second. The next constructor takes them in slot order with
     * an extra flag, so the two are easy to confuse.
     */
    constructor(thirdValue: Any?, firstValue: Any?, secondValue: Any?, kind: Int) {
        this.kind = kind
        third = thirdValue
        first = firstValue
        second = secondValue
    }

    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        first = firstValue
        second = secondValue
        third = thirdValue
    }

    /**
     * Fills default slots for kinds 9, 21 and 24. Kind 9 and the fallback case differ only in the
     * encoder placed in third.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                third = FallbackEncoder.INSTANCE
            }

            21 -> {
                first = com.google.android.gms.internal.measurement.ProgramEvent("", 0L, null)
                second = com.google.android.gms.internal.measurement.ProgramEvent("", 0L, null)
                third = ArrayList<Any?>()
            }

            24 -> {
                val loader = LibraryLoader(26)
                val installer = LibraryInstaller(26)
                first = HashSet<Any?>()
                second = loader
                third = installer
            }

            else -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                third = FallbackObjectEncoder.INSTANCE
            }
        }
    }

    override fun <U> registerEncoder(type: Class<U>, encoder: ValueEncoder<in U>): TaggedHolder {
        when (kind) {
            7 -> {
                (second as HashMap<Any?, Any?>).put(type, encoder)
                (first as HashMap<Any?, Any?>).remove(type)
                return this
            }

            else -> {
                (second as HashMap<Any?, Any?>).put(type, encoder)
                (first as HashMap<Any?, Any?>).remove(type)
                return this
            }
        }
    }

    /**
     * Kind 15 takes the single-batch branch of the batch onResponse. requireNonNull throws before
     * third is set.
     */
    constructor(uploader: Uploader, appId: String?, batch: QueuedBatch?) {
        kind = 15
        second = appId
        first = batch
        Objects.requireNonNull(uploader)
        third = uploader
    }

    /**
     * Kind 14 passes the batch list and app id to the uploader.
     */
    constructor(uploader: Uploader, appId: String?, batches: ArrayList<*>?) {
        kind = 14
        second = appId
        first = batches
        Objects.requireNonNull(uploader)
        third = uploader
    }

    /**
     * Kind 12 feeds logInvocation; the -1 start means the first call always reports.
     */
    constructor(context: Context, service: ServiceRoot?) {
        kind = 12
        third = AtomicLong(-1L)
        val options = TelemetryOptions("measurement:api")
        second = TelemetryClient(context, TelemetryClient.API, options, ClientSettings.DEFAULT)
        first = service
    }

    /**
     * second is a separate clone, so later changes to the original event do not reach it.
     */
    constructor(event: com.google.android.gms.internal.measurement.ProgramEvent) {
        kind = 21
        first = event
        second = event.clone()
        third = ArrayList<Any?>()
    }

    // Loads the stored AES key, or creates one and stores it wrapped with the key store's public key.
    @Throws(Exception::class)
    constructor(context: Context, keyCipher: HolderNode) {
        kind = 22
        second = SecureRandom()
        val preferencesKey = getPreferencesKey()
        // MODE_PRIVATE keeps the file readable only by this app.
        val preferences = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        val encoded = preferences.getString(preferencesKey, null)
        first = getCipher()
        if (encoded != null) {
            try {
                // If unwrapping fails, the error is logged and a new key is created, replacing the
                // stored one; data encrypted under the old key is then not readable with the new
                // one.
                third = keyCipher.unwrapKey(Base64.decode(encoded, Base64.DEFAULT))
                return
            } catch (e: Exception) {
                Log.e("StorageCipher18Impl", "unwrap key failed", e)
            }
        }
        // 16 random bytes form a 128-bit AES key.
        val keyBytes = ByteArray(16)
        (second as SecureRandom).nextBytes(keyBytes)
        val secretKey = SecretKeySpec(keyBytes, "AES")
        third = secretKey
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // AndroidKeyStore is loaded with a null parameter and no input stream.
        keyStore.load(null)
        val alias = keyCipher.second as String?
        val certificate = keyStore.getCertificate(alias)
        if (certificate == null) {
            // At this point third already holds the new key, but nothing has been saved to
            // preferences.
            throw Exception(Texts.concat("No certificate found under alias: ", alias))
        }
        val publicKey = certificate.publicKey
        if (publicKey == null) {
            throw Exception(Texts.concat("No key found under alias: ", alias))
        }
        val cipher = keyCipher.getWrapCipher()
        // Mode 3 is Cipher.WRAP_MODE, which wraps the secret key with the public key from the
        // certificate.
        cipher.init(3, publicKey, keyCipher.getWrapParameterSpec())
        editor.putString(preferencesKey, Base64.encodeToString(cipher.wrap(secretKey), Base64.DEFAULT))
        // apply writes the preferences asynchronously; the key in third is usable at once.
        editor.apply()
    }

    /**
     * Kind 17 backs the two get methods for ViewModels.
     */
    constructor(store: ViewModelStore, factory: ViewModelFactory, extras: Extras) {
        kind = 17
        first = store
        second = factory
        third = extras
    }

    /**
     * Kind 5: second is a plain object used only as the monitor for the frame deque; 3 is the
     * deque's starting capacity.
     */
    constructor(listener: ImageCallback?) {
        kind = 5
        second = Any()
        first = ArrayDeque<Any?>(3)
        third = listener
    }

    constructor(callback: TaggedCallback?) {
        kind = 4
        first = callback
        second = TaggedTask()
        third = ArrayList<Any?>()
    }

    /**
     * Uses empty extras when none are given.
     */
    constructor(store: ViewModelStore, factory: ViewModelFactory) : this(store, factory, EmptyExtras.INSTANCE)

    constructor(context: Context?, manager: LocationManager?) {
        kind = 27
        third = DaylightState()
        first = context
        second = manager
    }

    /**
     * Kind 3: first is the pool that recycleAll returns items to, and the two lists start empty.
     */
    constructor(callback: AdapterCallback?) {
        kind = 3
        first = SimplePool(30)
        second = ArrayList<Any?>()
        third = ArrayList<Any?>()
        Reorderer(this)
    }

    /**
     * Kind 6: the camera in second is what linkOutput attaches.
     */
    constructor(camera: androidx.camera.core.impl.CameraInternal?, node: ProcessorNode?) {
        kind = 6
        second = camera
        first = node
    }

    /**
     * Takes the store, factory and extras from the owner.
     */
    constructor(owner: androidx.fragment.app.ViewModelOwner) : this(
        owner.viewModelStore,
        owner.defaultViewModelProviderFactory,
        owner.defaultViewModelCreationExtras
    )

    /**
     * Kind 26: third starts at the same head node as first, so the chain begins empty.
     */
    constructor(name: String?) {
        kind = 26
        first = HolderNode(28, false)
        third = first
        second = name
    }

    /**
     * Kind 1: future in first, completer in third and tag in second, as onSuccess and onFailure
     * read them.
     */
    constructor(future: ObservableFuture?, completer: androidx.concurrent.futures.Completer<Any?>?, tag: String?) {
        kind = 1
        first = future
        third = completer
        second = tag
    }

    /**
     * Kind 16: the lock in second guards the WeakHashMap in third, for updateLayoutInfo and
     * resetLayoutInfo.
     */
    constructor(holder: CallbackHolder?) {
        kind = 16
        first = holder
        second = ReentrantLock()
        third = WeakHashMap<Any?, Any?>()
    }
}
