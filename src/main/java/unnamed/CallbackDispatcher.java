/*
 * Routes callbacks from many single-method interfaces through one class: each instance holds a
 * delegate object and an integer kind, and each interface method casts the delegate to the type it
 * needs, switching on kind where one method serves several roles. The bodies cover camera
 * shutdown, image delivery and barcode analysis, reflective instance creation, gzip JSON upload
 * over HTTP, input-method content commits, key-event replies, location settings and position
 * results, and platform channel method calls. The kind passed at construction must match the
 * method later invoked, because a mismatched delegate fails its cast. The class keeps no state of
 * its own beyond its two final fields; locks and flags it touches belong to the delegates.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.Image;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.inputmethod.InputConnection;

import co.nyracore.nyra_clients.MainActivity;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;
import com.hiennv.flutter_callkit_incoming.CallkitNotificationService;
import com.hiennv.flutter_callkit_incoming.Data;

import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing every interface lets one object be handed out as any of them. attachSurface,
 * notifyReady, send, commitContent, onHandled, onFailure, setZoom and then ignore kind and cast
 * the delegate directly, and apply chooses by the delegate's type instead.
 */
public final class CallbackDispatcher implements CompleterResolver, ImageAvailableListener, InstanceFactory, AsyncTransform, ReadySignal, CompletionListener, SuccessListener, VoidTransform, FailureListener, TaskContinuation, ReplyHandler, CallHandler, SurfaceRequestHandler, ZoomSuggestionOptions.ZoomCallback {
    // Selects which callback body runs for the wrapped delegate
    public final int kind;
    /**
     * Target of every callback; its runtime type depends on which method and kind are in play, and
     * it is cast without instanceof checks except in apply.
     */
    public final Object delegate;

    /**
     * Builds the kind-22 instance whose delegate is the surface producer that attachSurface casts
     * and configures.
     */
    public CallbackDispatcher(ScannerController controller, TextureRegistry.SurfaceProducer surfaceProducer) {
        kind = 22;
        delegate = surfaceProducer;
    }

    /**
     * General constructor; the caller picks a kind matching the switch case of the method it will
     * hand this object to.
     */
    public CallbackDispatcher(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Future resolver: receives the completer for a new future and returns a label string used to
     * describe that future. Kind 0 ties completion to a job, kind 1 parks the completer in a
     * camera store, and the default kind tears down a camera runtime.
     */
    @Override public Object shutdown(FutureCompleter completer) {
        int kind = this.kind;
        final Object delegate = this.delegate;
        switch (kind) {
            // The completer is wrapped in a kind-3 function dispatcher and registered to run when
            // the job completes.
            case 0: {
                ((JobHandle) delegate).invokeOnCompletion(new FunctionDispatcher(completer, 3));
                return "Job.asListenableFuture";
            }
            case 1: {
                final CameraStore cameraStore = (CameraStore) delegate;
                // The completer is stored under the store's own lock so code that later reads it
                // while holding that lock sees it.
                synchronized (cameraStore.lock) {
                    cameraStore.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            }
            default: {
                final CameraRuntime runtime = (CameraRuntime) delegate;
                // The coordinator is released before the cameras, and the default path returns
                // without waiting for any of it to finish.
                runtime.coordinator.release();
                // Checking isInitialized first avoids creating a rotation tracker just to shut it
                // down.
                if (runtime.rotationTrackerLazy.isInitialized()) {
                    RotationTracker rotationTracker = (RotationTracker) runtime.rotationTrackerLazy.getValue();
                    // Disabling the listener, dropping listeners and resetting rotation to -1
                    // happen under the tracker's lock so no concurrent caller sees a partly reset
                    // tracker.
                    synchronized (rotationTracker.lock) {
                        rotationTracker.orientationListener.disable();
                        rotationTracker.listeners.clear();
                        rotationTracker.rotation = -1;
                    }
                }
                CameraStore cameraStore = runtime.cameraStore;
                ListenableResult deinitFuture;
                // All reads and writes of the camera map and deinit future happen under one lock.
                // With no cameras, an existing deinit future is reused or an already-done result
                // stands in; with cameras, one deinit future is created once and saved so repeated
                // shutdowns share it.
                synchronized (cameraStore.lock) {
                    final boolean isEmpty = cameraStore.cameras.isEmpty();
                    deinitFuture = cameraStore.deinitFuture;
                    if (isEmpty) {
                        if (deinitFuture == null) {
                            deinitFuture = ImmediateResult.DONE;
                        }
                    } else {
                        if (deinitFuture == null) {
                            // The future's resolver is a kind-1 dispatcher, so its completer ends
                            // up in cameraStore.deinitCompleter.
                            deinitFuture = FutureAdapter.getFuture(new CallbackDispatcher(cameraStore, 1));
                            cameraStore.deinitFuture = deinitFuture;
                        }
                        // Each camera is moved to releasingCameras before the map is cleared, and
                        // its release future gets a kind-12 listener on the direct executor, which
                        // runs it on whichever thread finishes the release.
                        cameraStore.releasingCameras.addAll(cameraStore.cameras.values());
                        for (final CameraHandle camera : cameraStore.cameras.values()) {
                            camera.release().addListener(new DispatchRunnable(12, cameraStore, camera), DirectExecutors.directExecutor());
                        }
                        // Clearing inside the lock means a later shutdown sees an empty map and
                        // takes the reuse branch instead of releasing cameras twice.
                        cameraStore.cameras.clear();
                    }
                }
                // The rest of the runtime shutdown, with the outer completer, runs on the camera
                // executor only after the deinit future finishes.
                deinitFuture.addListener(new DispatchRunnable(14, runtime, completer), runtime.cameraExecutor);
                return "CameraX shutdownInternal";
            }
        }
    }

    /**
     * Success-style callback. Kind 10 reacts to a passed location settings check, kind 11 forwards
     * a location, kind 23 forwards a barcode scan result, and any other kind forwards the raw
     * value to a ResultHandler.
     */
    @Override public void accept(Object obj) {
        int kind = this.kind;
        final Object delegate = this.delegate;
        switch (kind) {
            case 10: {
                final LocationUpdateClient updateClient = (LocationUpdateClient) delegate;
                final LocationSettingsResult settingsResult = (LocationSettingsResult) obj;
                // Once the settings check succeeds, updates are requested with the client's stored
                // location request.
                updateClient.requestUpdates(updateClient.locationRequest);
                return;
            }
            case 11: {
                ((PositionCallback) delegate).onPosition((Location) obj);
                return;
            }
            case 23: {
                ((ScanSuccessHandler) delegate).invoke(obj);
                return;
            }
            default: {
                ((ResultHandler) delegate).invoke(obj);
                return;
            }
        }
    }

    // One method serves both the future-returning and the void transform
    @Override public ListenableResult apply(Object obj) {
        // The branch is picked by delegate type, not kind: a void function runs for its effect and
        // the method returns null, while a function dispatcher's return value is cast to the
        // future type.
        if (this.delegate instanceof VoidFunction) {
            ((VoidFunction) this.delegate).invoke(obj);
            return null;
        }
        return (ListenableResult) ((FunctionDispatcher) this.delegate).invoke(obj);
    }

    /**
     * Supplies a preview surface for a request. The producer's callback is set to a kind-8 wrapper
     * around the request, the producer is sized to the requested resolution, and its surface is
     * handed over with a new single-thread executor and a kind-1 release callback for that
     * surface.
     */
    @Override public void attachSurface(PreviewSurfaceRequest request) {
        final TextureRegistry.SurfaceProducer surfaceProducer = (TextureRegistry.SurfaceProducer) this.delegate;
        // getClass() throws NullPointerException on a null request before any producer state
        // changes.
        request.getClass();
        surfaceProducer.setCallback(new TargetWrapper(request, 8));
        final Size size = request.resolution;
        // The size is set before getSurface so the surface is fetched after the producer has the
        // requested dimensions.
        surfaceProducer.setSize(size.getWidth(), size.getHeight());
        final Surface surface = surfaceProducer.getSurface();
        surface.getClass();
        request.provideSurface(surface, Executors.newSingleThreadExecutor(), new ReleaseCallback(surface, 1));
    }

    /**
     * Image-ready callback. Kind 3 feeds a capture node; any other kind counts the image in a
     * reader queue and lets the queue handle it.
     */
    @Override public void onImageAvailable(ImageReaderSource reader) {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 3: {
                CaptureNodeHandler captureNode = (CaptureNodeHandler) delegate;
                try {
                    // A null image and an IllegalStateException from acquireLatestImage lead to
                    // the same outcome: an error with code 2 for the current request, or nothing
                    // if no request is active.
                    final ImageFrame imageInternal = reader.acquireLatestImage();
                    ProcessingRequest request = captureNode.currentRequest;
                    CameraLog.debug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = " + (request != null ? request.requestId : null) + ", image.isNull = " + (imageInternal == null));
                    if (imageInternal != null) {
                        captureNode.handleImage(imageInternal);
                    } else {
                        ProcessingRequest currentRequest = captureNode.currentRequest;
                        if (currentRequest != null) {
                            captureNode.sendError(new RequestError(currentRequest.requestId, new CaptureFailure(2, "Failed to acquire latest image", null)));
                        }
                    }
                } catch (IllegalStateException e) {
                    ProcessingRequest currentRequest = captureNode.currentRequest;
                    if (currentRequest != null) {
                        captureNode.sendError(new RequestError(currentRequest.requestId, new CaptureFailure(2, "Failed to acquire latest image", e)));
                    }
                }
                return;
            }
            default: {
                ImageReaderQueue readerQueue = (ImageReaderQueue) delegate;
                synchronized (readerQueue.lock) {
                    // The count is raised under the queue's lock before the queue handles the
                    // reader, so the handler already sees the new image counted.
                    readerQueue.imageCount++;
                }
                readerQueue.handleImageAvailable(reader);
                return;
            }
        }
    }

    /**
     * Resumes a suspended continuation with the unit value, with no payload.
     */
    @Override public void notifyReady() {
        ((ResumableContinuation) this.delegate).resume(UnitValue.INSTANCE);
    }

    /**
     * Creates objects for a JSON deserializer. Kind 5 calls a no-argument constructor
     * reflectively; any other kind allocates an instance of the class without running a
     * constructor.
     */
    @Override public Object createInstance() {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 5: {
                Constructor constructor = (Constructor) delegate;
                Object instance = null;
                try {
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    // InstantiationException is rethrown directly, while the other two failures go
                    // through ErrorSupport.fail; instance remains null only if that call returns.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    ErrorSupport.fail("Failed to invoke constructor '" + ReflectionSupport.constructorToString(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    ErrorSupport.fail("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
                return instance;
            }
            default: {
                Class cls = (Class) delegate;
                try {
                    // Any allocation failure is wrapped with a message listing ways to register a
                    // creator for the type.
                    return InstanceAllocator.INSTANCE.allocate(cls);
                } catch (Exception e4) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e4);
                }
            }
        }
    }

    /**
     * Runs barcode detection on one camera frame. Kind 14 forwards to a nested dispatcher, so that
     * nested one needs a different kind or the call recurses again.
     */
    public void analyzeImage(AnalysisFrame frame) {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 14: {
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) delegate;
                callbackDispatcher.analyzeImage(frame);
                return;
            }
            default: {
                FrameInfo imageInfo = frame.imageInfo;
                ScannerController controller = (ScannerController) delegate;
                Image image = frame.proxy.getImage();
                // A frame without an image is closed at once so the camera can deliver the next
                // one.
                if (image == null) {
                    frame.close();
                } else {
                    DetectionSpeed speed = controller.detectionSpeed;
                    ErrorReporter errorReporter = controller.errorReporter;
                    // In NORMAL speed, a set throttled flag means this frame is closed
                    // unprocessed; otherwise the flag is set and a kind-3 delayed task is posted
                    // to the main looper after timeoutMs. Every frame arriving while the flag is
                    // set is dropped.
                    if (speed == DetectionSpeed.NORMAL && controller.throttled) {
                        frame.close();
                    } else {
                        if (speed == DetectionSpeed.NORMAL) {
                            controller.throttled = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(controller, 3), controller.timeoutMs);
                        }
                        // The bitmap holder and done flag are shared with the success, failure and
                        // complete handlers and with finishFrame, so whichever path ends the frame
                        // works on the same bitmap and flag.
                        ValueRef bitmapRef = new ValueRef();
                        AtomicBoolean done = new AtomicBoolean(false);
                        InputImage inputImage;
                        try {
                            // With inversion on, the frame becomes a bitmap, is inverted into a
                            // second bitmap kept in bitmapRef, and the source is recycled in
                            // finally even if inversion throws.
                            if (controller.invertImage) {
                                Bitmap bitmap = FrameBitmaps.toBitmap(frame);
                                try {
                                    bitmapRef.element = BitmapInverter.invert(bitmap);
                                } finally {
                                    bitmap.recycle();
                                }
                                inputImage = InputImage.fromBitmap((Bitmap) bitmapRef.element, imageInfo.getRotationDegrees());
                            } else {
                                inputImage = (InputImage) controller.imageConverter.convert(image, imageInfo.getRotationDegrees());
                            }
                        } catch (Exception e) {
                            ScannerController.finishFrame(done, bitmapRef, frame);
                            String localizedMessage = e.getLocalizedMessage();
                            errorReporter.invoke(localizedMessage == null ? e.toString() : localizedMessage);
                            return;
                        }
                        inputImage.getClass();
                        BarcodeScanner barcodeScanner = controller.barcodeScanner;
                        // Without a scanner the frame is finished with no detection and no error.
                        if (barcodeScanner == null) {
                            ScannerController.finishFrame(done, bitmapRef, frame);
                        } else {
                            try {
                                PendingTask scanTask = barcodeScanner.process(inputImage);
                                ScanSuccessHandler successHandler = new ScanSuccessHandler(controller, frame, inputImage, done, bitmapRef);
                                // Success goes through a kind-23 dispatcher (accept case 23).
                                // Failure and completion listeners run on the main executor, and
                                // the kind-4 completion dispatcher gets the same done flag, bitmap
                                // holder and frame.
                                ChainedTask chainedTask = scanTask.addSuccessListener(new CallbackDispatcher(successHandler, 23));
                                ScanFailureHandler failureHandler = new ScanFailureHandler(controller, done, bitmapRef, frame);
                                MainExecutor mainExecutor = TaskThreads.MAIN;
                                chainedTask.addFailureListener(mainExecutor, failureHandler);
                                chainedTask.addCompleteListener(mainExecutor, new CompletionDispatcher(done, bitmapRef, frame, 4));
                            } catch (Exception e2) {
                                ScannerController.finishFrame(done, bitmapRef, frame);
                                String localizedMessage2 = e2.getLocalizedMessage();
                                errorReporter.invoke(localizedMessage2 == null ? e2.toString() : localizedMessage2);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Uploads one encoded batch and maps the outcome to a SendResponse of status code, redirect
     * URL and next-request wait in milliseconds. The body is gzip-compressed JSON, and only a 200
     * reply yields a wait time parsed from the response.
     */
    public SendResponse send(TransportRequest request) throws IOException {
        CctBackend backend = (CctBackend) this.delegate;
        URL url = request.url;
        String tag = TransportLog.tag("CctTransportBackend");
        // The URL is logged only when that tag allows info output.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, and the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically; the 301, 302 and 307 branch below returns the
        // Location header so the caller decides what to do.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            // The API key header is sent only when the request carries one.
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Resources close in reverse order, so the gzip stream writes its trailer before the
        // connection stream closes and before the response code is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            EncoderHolder holder = backend.encoder;
            BatchedRequest payload = request.payload;
            EncoderConfig config = (EncoderConfig) holder.value;
            // The JSON writer is built from the encoder config's object encoders, value encoders,
            // fallback encoder and null-skipping flag.
            JsonEncodingWriter encodingWriter = new JsonEncodingWriter(new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)), config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            encodingWriter.add(payload);
            encodingWriter.finish();
            encodingWriter.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new SendResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
        } catch (EncodingFailure | IOException e2) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new SendResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // For example, a 307 with a Location header returns that status and the parsed URL, with a
        // zero wait.
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new SendResponse(responseCode, new URL(headerField), 0L);
        }
        // Any other non-200 status returns the code with no URL and no wait.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return new SendResponse(responseCode, null, 0L);
        }
        // The body is gunzipped only when the reply's Content-Encoding is exactly gzip; otherwise
        // it is read as is.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            return new SendResponse(responseCode, null, BatchResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis);
        }
    }

    /**
     * Turns content committed by an input method into a receive-content call on the view,
     * returning false when the read grant cannot be obtained.
     */
    public boolean commitContent(TargetWrapper contentInfo, int flags, Bundle bundle) {
        final ContentReceiverView view = (ContentReceiverView) this.delegate;
        // The flag asks for a read grant on the content URI. On API 25 and above the grant is
        // requested first, and a failure rejects the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContentImpl) contentInfo.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentImpl) contentInfo.target).unwrap();
            // Copying the bundle keeps the caller's extras unchanged, and a null bundle gets a
            // fresh one.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentImpl content = (InputContentImpl) contentInfo.target;
        // The clip has the content's description and one item holding its content URI.
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and above use the platform builder; older versions fill the compat builder's clip
        // and source fields directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both builders mark the content as coming from an input method.
            builder = new PlatformContentInfoBuilder(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            CompatContentInfoBuilder compatBuilder = new CompatContentInfoBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD;
        }
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(bundle);
        // True only when the receive call returns null.
        return ViewContentHelper.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * Reads a key-event channel reply; the delegate is another dispatcher whose own delegate is
     * the key-handled callback.
     */
    @Override
    public void onHandled(Object obj) {
        CallbackDispatcher dispatcher = (CallbackDispatcher) this.delegate;
        boolean handled = false;
        // A null reply, or JSON without a readable boolean "handled", counts as not handled; the
        // JSON case is also logged.
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyHandledCallback) dispatcher.delegate).onKeyHandled(handled);
    }

    /**
     * Task completion. Kind 9 answers a location service status request; any other kind closes the
     * barcode scanner once its task ends, whatever the outcome.
     */
    @Override
    public void onComplete(PendingTask task) {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 9: {
                final ChannelReply reply = ((ServiceStatusRequest) delegate).reply;
                // A failed task and a successful task with a null result both reply with the
                // location-services-disabled error.
                if (!task.isSuccessful()) {
                    LocationError locationServicesDisabled = LocationError.locationServicesDisabled;
                    reply.error(locationServicesDisabled.toString(), locationServicesDisabled.description(), null);
                    return;
                }
                LocationSettingsResult settingsResult = (LocationSettingsResult) task.getResult();
                if (settingsResult != null) {
                    final LocationStates states = settingsResult.result.states;
                    // Null states count as both providers unusable. Example: gps unusable and
                    // network usable replies true; both unusable replies false as a success, not
                    // an error.
                    boolean gpsUsable = states != null && states.gpsUsable;
                    boolean networkUsable = states != null && states.networkUsable;
                    reply.success(gpsUsable || networkUsable);
                    return;
                }
                LocationError locationServicesDisabled = LocationError.locationServicesDisabled;
                reply.error(locationServicesDisabled.toString(), locationServicesDisabled.description(), null);
                return;
            }
            default: {
                ((BarcodeScanner) delegate).close();
                return;
            }
        }
    }

    /**
     * Reports a failed last-known-location lookup to the position callback with a fixed error,
     * logging a fixed message.
     */
    @Override
    public void onFailure(Exception exc) {
        PositionCallback positionCallback = (PositionCallback) this.delegate;
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        positionCallback.onError(LocationError.errorWhileAcquiringPosition);
    }

    /**
     * Platform channel handler. Kind 20 serves the main activity's methods, kind 28 answers
     * "check", and any other kind serves the VPN methods; a null or unknown method name gets
     * notImplemented.
     */
    @Override
    public void onMethodCall(final ChannelCall call, final ChannelResult result) throws JSONException {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 20: {
                final MainActivity mainActivity = (MainActivity) delegate;
                String method = call.method;
                if (method != null) {
                    switch (method) {
                        case "prepareCallAudio":
                            try {
                                final Object arguments = call.arguments;
                                // Non-map arguments fall back to an empty map, so the call ID is
                                // blank and the request fails below.
                                final Map map = arguments instanceof Map ? (Map) arguments : null;
                                final Data data = new Data(map == null ? EmptyMap.INSTANCE : map);
                                if (StringChecks.isBlank(data.getId())) {
                                    throw new IllegalArgumentException("Missing call ID");
                                }
                                // The call service is started with the call-start action and the
                                // call data as a bundle.
                                CallkitNotificationService.Companion.startServiceWithAction(mainActivity, "com.hiennv.flutter_callkit_incoming.ACTION_CALL_START", data.toBundle());
                                result.success(null);
                                return;
                            } catch (Exception e) {
                                // Any failure, including a missing ID, replies with the
                                // call_audio_service error, a fixed prefix and the exception
                                // message.
                                result.error("call_audio_service", StringJoin.concat("Unlock Corvia to start call audio. ", e.getMessage()), null);
                                return;
                            }
                        case "pendingEvents":
                            // Marks that events were requested, then wraps each stored share as a
                            // map with type "share" and its JSON converted to a map.
                            mainActivity.eventsRequested = true;
                            ArrayList pendingShares = mainActivity.loadPendingShares();
                            ArrayList merged = new ArrayList(CollectionSizes.sizeOrDefault(pendingShares));
                            for (Object share : pendingShares) {
                                merged.add(MapBuilder.mapOf(new ValuePair[]{new ValuePair("type", "share"), new ValuePair("data", MainActivity.toMap((JSONObject) share))}));
                            }
                            result.success(merged);
                            return;
                        case "saveDownloadedFile":
                            // Only one save may be pending; a second request is refused until the
                            // first is cleared.
                            if (mainActivity.pendingSave != null) {
                                result.error("save_busy", "Finish saving the current file first.", null);
                                return;
                            }
                            try {
                                final String path = (String) call.argument("path");
                                // Canonicalizing resolves ".." and symlinks before the prefix
                                // test, so a path like cacheDir/download-prefix/../other ends
                                // outside the allowed prefix and is rejected. A null path becomes
                                // an empty path.
                                final File canonicalFile = new File(path == null ? "" : path).getCanonicalFile();
                                boolean inDownloadCache = StringPrefix.startsWith(canonicalFile.getPath(), mainActivity.getCacheDir().getCanonicalPath() + "/nyra-download-", false);
                                if (!inDownloadCache || !canonicalFile.isFile()) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                // The result is not answered here; it is stored with the file in
                                // pendingSave while the document-creation activity runs with the
                                // activity's save request code.
                                mainActivity.pendingSave = new ValuePair(canonicalFile, result);
                                final Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                                intent.addCategory("android.intent.category.OPENABLE");
                                final String requestedMime = (String) call.argument("mime");
                                // A blank or missing MIME type falls back to
                                // application/octet-stream, and the file name becomes the
                                // suggested title.
                                intent.setType(StringChecks.isBlank(requestedMime) ? "application/octet-stream" : requestedMime);
                                intent.putExtra("android.intent.extra.TITLE", canonicalFile.getName());
                                mainActivity.startActivityForResult(intent, mainActivity.saveRequestCode);
                                return;
                            } catch (Exception unused) {
                                // Any failure clears pendingSave so a retry is not refused as
                                // busy.
                                mainActivity.pendingSave = null;
                                result.error("save_file", "The file could not be saved. Please retry.", null);
                                return;
                            }
                        case "discardShare":
                            final String requestedId = (String) call.argument("id");
                            final String shareId = requestedId != null ? requestedId : "";
                            // The ID must be exactly 36 characters of hex digits and hyphens, for
                            // example a standard UUID string. Anything else skips removal, yet the
                            // reply is still success.
                            if (Pattern.compile("[a-fA-F0-9-]{36}").matcher(shareId).matches()) {
                                final ArrayList storedShares = mainActivity.loadPendingShares();
                                final ArrayList mutableList = new ArrayList();
                                for (Object obj : storedShares) {
                                    if (!Equality.areEqual(((JSONObject) obj).optString("id"), shareId)) {
                                        mutableList.add(obj);
                                    }
                                }
                                // The filtered list is written back with commit, which writes
                                // synchronously, before the kind-16 background task runs with the
                                // same ID.
                                mainActivity.getSharedPreferences("nyra-share-intake", Context.MODE_PRIVATE).edit().putString("pending", new JSONArray(mutableList).toString()).commit();
                                mainActivity.backgroundExecutor.execute(new RunnableDispatcher(16, mainActivity, shareId));
                            }
                            result.success(null);
                            return;
                        default:
                            result.notImplemented();
                            return;
                    }
                }
                result.notImplemented();
                return;
            }
            case 28: {
                CheckHandler checkHandler = (CheckHandler) delegate;
                if (Equality.areEqual(call.method, "check")) {
                    // The check runs on the handler's executor and answers through the result
                    // there.
                    checkHandler.executor.execute(new RunnableDispatcher(26, checkHandler, result));
                    return;
                }
                result.notImplemented();
                return;
            }
            default: {
                VpnPlugin vpnPlugin = (VpnPlugin) delegate;
                Executor executor = vpnPlugin.executor;
                final ChannelReply reply = result;
                // Every VPN reply goes through a kind-5 result dispatcher, and error codes go
                // through a kind-9 function dispatcher that wraps it.
                final ResultDispatcher resultDispatcher = new ResultDispatcher(5, vpnPlugin, reply);
                final FunctionDispatcher failureDispatcher = new FunctionDispatcher(resultDispatcher, 9);
                String method = call.method;
                if (method != null) {
                    switch (method) {
                        case "connect":
                            final Object arguments = call.arguments;
                            // Settings must arrive as a String; any other argument type replies
                            // invalid_settings.
                            String settings = arguments instanceof String ? (String) arguments : null;
                            if (settings == null) {
                                failureDispatcher.invoke("invalid_settings");
                                return;
                            }
                            final ConnectAction connectAction = new ConnectAction(vpnPlugin, settings, resultDispatcher, failureDispatcher, 2);
                            Intent consentIntent = VpnService.prepare(vpnPlugin.context);
                            // A null intent from VpnService.prepare means consent is already
                            // granted, so the connection starts at once.
                            if (consentIntent == null) {
                                connectAction.start();
                                return;
                            }
                            Activity activity = vpnPlugin.activity;
                            // Without an activity the consent screen cannot be shown, so the reply
                            // is consent_needed.
                            if (activity == null) {
                                failureDispatcher.invoke("consent_needed");
                                return;
                            }
                            // The pending connect and consent callback are stored before the
                            // consent activity launches with request code 20054, so the activity
                            // result can resume or fail it.
                            vpnPlugin.pendingConnect = connectAction;
                            vpnPlugin.consentCallback = new CallbackBinder(failureDispatcher, 10);
                            activity.startActivityForResult(consentIntent, 20054);
                            return;
                        case "disconnect":
                            // Disconnect and status run on the plugin's executor and reply through
                            // the same result dispatcher.
                            executor.execute(new VpnTask(vpnPlugin, resultDispatcher));
                            return;
                        case "status":
                            executor.execute(new VpnTask(resultDispatcher, vpnPlugin));
                            return;
                        case "resetKey":
                        case "publicKey":
                            // resetKey and publicKey share one task, which receives the call along
                            // with both dispatchers.
                            executor.execute(new ChannelTask(call, vpnPlugin, resultDispatcher, failureDispatcher, 9));
                            return;
                        case "available":
                            // Availability is answered immediately with ok and available both
                            // true.
                            JSONObject availability = new JSONObject().put("ok", true).put("available", true);
                            resultDispatcher.invoke(availability);
                            return;
                        default:
                            reply.notImplemented();
                            return;
                    }
                }
                reply.notImplemented();
                return;
            }
        }
    }

    /**
     * Zoom callback: returns false only when no camera is bound. With a camera bound it returns
     * true even when controls are null and no zoom is applied.
     */
    @Override
    public boolean setZoom(float zoomRatio) {
        ScannerPlugin scannerPlugin = (ScannerPlugin) this.delegate;
        try {
            ScannerController controller = scannerPlugin.controller;
            BoundCamera camera = controller.camera;
            if (camera == null) {
                throw new NoCameraException();
            }
            CameraControls controls = camera.getControls();
            if (controls != null) {
                ((ZoomControls) controls).setZoomRatio(zoomRatio);
            }
            return true;
        } catch (NoCameraException unused) {
            return false;
        }
    }

    /**
     * Continuation for a token fetch. A failed task whose message contains FID_ALREADY_USED: has
     * its persisted installation data file deleted, and a new fetch is returned in its place.
     * Every other task, successful or failed, is returned unchanged.
     */
    @Override
    public Object then(PendingTask task) {
        TokenFetcher tokenFetcher = (TokenFetcher) this.delegate;
        tokenFetcher.getClass();
        if (!task.isSuccessful()) {
            Throwable exception = task.getException();
            if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && exception.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((InstallationsClient) tokenFetcher.installations).persistedStore.getDataFile().delete();
                return tokenFetcher.fetch();
            }
        }
        return task;
    }
}
