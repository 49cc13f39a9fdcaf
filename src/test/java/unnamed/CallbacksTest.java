/*
 * Robolectric tests for the small callback and adapter classes, mostly reached through
 * CallbackDispatcher, whose integer kind picks which wrapped object it drives. The test class is
 * itself a PositionCallback, and seen collects everything forwarded to it, so most tests assert on
 * that list's contents and order. Helpers build completed tasks and synthetic QR frames.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.net.Uri;
import android.util.Size;
import android.view.ContentInfo;
import android.view.inputmethod.InputContentInfo;

import camera.device.YuvImage;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest implements PositionCallback {
    final List<Object> seen = new ArrayList<>();

    @Override public void onPosition(Location location) {
        seen.add(location);
    }

    @Override public void onError(LocationError error) {
        seen.add(error);
    }

    /**
     * Builds a task from either a result or a failure, for continuations and listeners to inspect.
     */
    static PendingTask task(Object result, Exception failure) {
        var task = new PendingTask();
        if (failure == null) {
            task.setResult(result);
        }
        task.setException(failure);
        return task;
    }

    /**
     * Draws a 120x120 QR code into a luma plane whose rows are 128 bytes wide, so pixel i=121
     * lands at 1*128+1=129. Chroma is neutral grey at half size in each direction, 60 by 60, which
     * makes 3600 bytes.
     */
    static ImageFrame qrFrame(String text) throws Exception {
        var code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        var luma = new byte[120 * 128];
        for (int i = 0; i < 120 * 120; i++) {
            luma[i / 120 * 128 + i % 120] = (byte) (code.get(i % 120, i / 120) ? 255 : 0);
        }
        var chroma = new byte[3600];
        java.util.Arrays.fill(chroma, (byte) 128);
        return new ImageFrame(new YuvImage(120, 120, 128, luma, chroma, chroma));
    }

    @Test public void plainCallbacksForward() {
        // VoidFunction yields null, the FunctionDispatcher returns its completer, notifyReady
        // resumes with UnitValue, and accept passes its value to the handler.
        assertNull(new CallbackDispatcher((VoidFunction) value -> (Void) null, 0).apply("void"));
        var completer = new FutureCompleter();
        assertSame(completer, new CallbackDispatcher(new FunctionDispatcher(completer, 3), 0).apply(null));
        new CallbackDispatcher(new ResumableContinuation(seen::add), 0).notifyReady();
        new CallbackDispatcher((ResultHandler) seen::add, 7).accept("accepted");
        assertEquals(List.of(UnitValue.INSTANCE, "accepted"), seen);
    }

    @Test public void jobCompletionBecomesFuture() {
        // A job finished with null completes its future with UnitValue; a job finished with an
        // exception leaves that exception in the future.
        var job = new JobHandle();
        var future = (FutureCompleter) job.asListenableFuture();
        job.complete(null);
        assertSame(UnitValue.INSTANCE, future.getValue());
        var failed = new JobHandle();
        failed.complete(new IllegalStateException());
        assertTrue(((FutureCompleter) failed.asListenableFuture()).getException() instanceof IllegalStateException);
    }

    @Test public void shutdownReleasesCamerasOnce() {
        // Camera-thread work is captured in a list rather than run, so the state can be checked
        // before and after it runs.
        var onCameraThread = new ArrayList<Runnable>();
        var runtime = new CameraRuntime(RuntimeEnvironment.getApplication(), onCameraThread::add);
        var camera = new CameraHandle("0");
        runtime.cameraStore.cameras.put("0", camera);
        runtime.cameraStore.cameras.put("1", new CameraHandle("1"));
        var tracker = (RotationTracker) runtime.rotationTrackerLazy.getValue();
        // 100 degrees gives rotation 3, so the final -1 shows that shutdown reset it.
        tracker.orientationListener.onOrientationChanged(100);
        var done = (FutureCompleter) runtime.shutdown();
        // Cameras and the coordinator are released at once, but the future stays pending until the
        // queued task runs.
        assertTrue(camera.released && runtime.coordinator.released && !done.isDone());
        onCameraThread.remove(0).run();
        // Running that task empties the camera store and clears its deinit future.
        assertTrue(done.isDone() && runtime.cameraStore.cameras.isEmpty() && runtime.cameraStore.deinitFuture == null);
        assertEquals(-1, tracker.rotation);
    }

    @Test public void captureNodeGetsImageOrFailure() {
        // The first callback, before any request is set, delivers the offered frame. With request
        // 7 set and the source closed, the second delivers a RequestError with failure code 2.
        var node = new CaptureNodeHandler(seen::add);
        var source = new ImageReaderSource();
        var frame = new ImageFrame(null);
        source.offer(frame);
        new CallbackDispatcher(node, 3).onImageAvailable(source);
        node.currentRequest = new ProcessingRequest(7);
        source.close();
        new CallbackDispatcher(node, 3).onImageAvailable(source);
        assertSame(frame, seen.get(0));
        assertEquals(2, ((RequestError) seen.get(1)).failure.getCode());
    }

    @Test public void queueCountsAndQueuesImages() {
        // Each callback counts one image, but only one frame was offered, so the count is 2 with
        // one queued image.
        var queue = new ImageReaderQueue();
        var source = new ImageReaderSource();
        source.offer(new ImageFrame(null));
        new CallbackDispatcher(queue, 0).onImageAvailable(source);
        new CallbackDispatcher(queue, 0).onImageAvailable(source);
        assertEquals(2, queue.imageCount);
        assertEquals(1, queue.images.size());
    }

    @Test public void previewGetsSizedSurfaceReleasedOnCleanup() throws Exception {
        // The producer is sized from the request's 640x480 resolution, and cleanup invalidates the
        // request.
        var producer = new TextureRegistry.SurfaceProducer();
        var request = new PreviewSurfaceRequest(new Size(640, 480));
        new CallbackDispatcher(null, producer).attachSurface(request);
        assertEquals(480, producer.height);
        producer.cleanup();
        // The release runs on another executor, so this polls for up to 200 × 10 ms = 2 seconds.
        for (int i = 0; i < 200 && request.surface.isValid(); i++) {
            Thread.sleep(10);
        }
        assertFalse(request.surface.isValid());
    }

    @Test public void analysisReadsInvertedCodesAndThrottles() throws Exception {
        // Two frames go in a row with a 500 timeout and inversion on, and only the first is
        // expected to be reported.
        var controller = new ScannerController(DetectionSpeed.NORMAL, 500, true, seen::add, seen::add);
        var analyzer = new CallbackDispatcher(new CallbackDispatcher(controller, 0), 14);
        analyzer.analyzeImage(new AnalysisFrame(qrFrame("hello"), new FrameInfo(90)));
        analyzer.analyzeImage(new AnalysisFrame(qrFrame("throttled"), new FrameInfo(90)));
        // Draining the main looper lets queued work finish before the check.
        ShadowLooper.idleMainLooper();
        var codes = (List<Map>) ((Map) seen.get(0)).get("barcodes");
        assertEquals("hello", codes.get(0).get("rawValue"));
        assertEquals(1, seen.size());
    }

    @Test public void zoomNeedsBoundCamera() {
        // Zoom fails while no camera is bound and succeeds once a BoundCamera wraps the controls,
        // which then record 2.
        var controller = new ScannerController(DetectionSpeed.UNRESTRICTED, 0, false, null, null);
        var zoom = new CallbackDispatcher(new ScannerPlugin(controller), 0);
        assertFalse(zoom.setZoom(2f));
        var controls = new ZoomControls();
        controller.camera = new BoundCamera(controls);
        assertTrue(zoom.setZoom(2f) && controls.zoomRatio == 2f);
    }

    @Test public void scannerClosesWhenItsTaskCompletes() {
        // Completing the wrapped task closes the scanner, so a later process call gives an
        // unsuccessful task.
        var scanner = new BarcodeScanner();
        new CallbackDispatcher(scanner, 0).onComplete(null);
        assertFalse(scanner.process(null).isSuccessful());
    }

    @Test public void serviceStatusRepliesUsableOrDisabled() {
        var reply = new RecordingReply();
        // A successful settings result replies true, and a failed task replies
        // "locationServicesDisabled".
        var status = new CallbackDispatcher(new ServiceStatusRequest(reply), 9);
        status.onComplete(task(new LocationSettingsResult(new SettingsStatus(new LocationStates(false, true))), null));
        status.onComplete(task(null, new Exception()));
        assertEquals(List.of(true, "locationServicesDisabled"), reply.calls);
    }

    @Test public void lastPositionOrError() {
        // accept forwards the location, and onFailure, even with a null exception, reports
        // errorWhileAcquiringPosition.
        var location = new Location("gps");
        new CallbackDispatcher(this, 11).accept(location);
        new CallbackDispatcher(this, 11).onFailure(null);
        assertEquals(List.of(location, LocationError.errorWhileAcquiringPosition), seen);
    }

    @Test public void updatesStartOnceSettingsPass() {
        var app = RuntimeEnvironment.getApplication();
        // Passing the settings step (accept with null) starts GPS updates, and a simulated fix
        // reaches onPosition through the main looper.
        var client = new LocationUpdateClient(app, new LocationRequest.Builder(1000).build(), this);
        new CallbackDispatcher(client, 10).accept(null);
        var fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(fix), seen);
    }

    /**
     * Its constructor always throws, so an instance exists only if constructors are skipped;
     * reading 0 rather than 7 shows that field initializers were skipped too.
     */
    public static class Failing {
        public int value = 7;

        public Failing() {
            throw new IllegalStateException("boom");
        }
    }

    @Test public void createsInstancesWithOrWithoutConstructor() throws Exception {
        // With a Constructor, createInstance calls it and wraps a thrown exception in a
        // RuntimeException whose cause keeps the message; with a Class, it allocates without
        // running constructors.
        assertTrue(new CallbackDispatcher(ArrayList.class.getConstructor(), 5).createInstance() instanceof ArrayList);
        var failed = assertThrows(RuntimeException.class, () -> new CallbackDispatcher(Failing.class.getConstructor(), 5).createInstance());
        assertEquals("boom", failed.getCause().getMessage());
        assertEquals(0, ((Failing) new CallbackDispatcher(Failing.class, 0).createInstance()).value);
    }

    @Test public void uploadsBatchAndReportsRefusal() throws Exception {
        // A local HTTP server on a free port checks that the batch arrives gzip-compressed as a
        // logRequest JSON body, and replies with a 42 ms wait.
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes()));
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"nextRequestWaitMillis\": 42}".getBytes());
            exchange.close();
        });
        server.start();
        var backend = new CallbackDispatcher(new CctBackend(5000), 0);
        var url = "http://127.0.0.1:" + server.getAddress().getPort();
        var batch = new BatchedRequest(List.of(Map.of("event", "open")));
        assertEquals(42, backend.send(new TransportRequest(new URL(url), batch, "key")).nextRequestWaitMillis);
        assertEquals("{\"logRequest\":[{\"event\":\"open\"}]}", seen.get(0));
        server.stop(0);
        // After the server stops, a send to port 1 fails to connect and comes back as code 500
        // instead of throwing.
        assertEquals(500, backend.send(new TransportRequest(new URL("http://127.0.0.1:1"), batch, null)).code);
    }

    @Test public void keyEventReplyUnpacksHandled() throws Exception {
        // A JSON reply's handled flag is passed on, and a null reply counts as not handled.
        var reply = new CallbackDispatcher(new CallbackDispatcher((KeyHandledCallback) seen::add, 0), 0);
        reply.onHandled(new JSONObject("{\"handled\": true}"));
        reply.onHandled(null);
        assertEquals(List.of(true, false), seen);
    }

    @Test public void keyboardContentReachesView() {
        // The view accepts image content, so a gif committed from the keyboard reaches its
        // listener as a ContentInfo whose extras keep the original InputContentInfo.
        var view = new ContentReceiverView(RuntimeEnvironment.getApplication());
        view.setOnReceiveContentListener(new String[]{"image/*"}, (target, payload) -> {
            seen.add(payload);
            return null;
        });
        var info = new InputContentInfo(Uri.parse("content://media/1"), new ClipDescription("gif", new String[]{"image/gif"}));
        assertTrue(new CallbackDispatcher(view, 0).commitContent(new TargetWrapper(new InputContentImpl(info), 0), 1, null));
        assertSame(info, ((ContentInfo) seen.get(0)).getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }

    @Test public void tokenRecoversAfterFidAlreadyUsed() throws Exception {
        // A temporary file backs the installation id store.
        var client = new InstallationsClient(new PersistedStore(File.createTempFile("fid", null)));
        var recovery = new CallbackDispatcher(new TokenFetcher(client), 0);
        var other = task(null, new Exception("SERVICE_NOT_AVAILABLE"));
        // Errors other than FID_ALREADY_USED pass through as the same task.
        assertSame(other, recovery.then(other));
        // For FID_ALREADY_USED the continuation fetches a fresh token, which matches the client's
        // current id.
        var token = ((PendingTask) recovery.then(task(null, new Exception("FID_ALREADY_USED: taken")))).getResult();
        assertNotEquals("", token);
        assertEquals(token, client.getId());
    }
}
