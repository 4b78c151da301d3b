package com.evrirex.yummy.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.InetAddresses;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.TextureView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * The host's part: what Android does on a device and Robolectric doesn't, and no more. The start
 * (AppStartTest) and the job tests call device() before the app runs; it gives the app
 * <ul>
 * <li>permission requests answered as a user who allows them (every permission the manifest asks for);</li>
 * <li>a back and a front camera that give preview frames and take pictures ({@link DeviceCamera}), texture
 * views that get their surface ({@link DeviceTexture}), a gallery that imports image files
 * ({@link DeviceGallery}), and a microphone that hears, in real time, a 300 Hz tone as loud as
 * {@link #voice} (0 is silence);</li>
 * <li>media info for MediaPlayer (every source lasts 4 s, so progress bars have a length) and, through
 * the {@link DeviceAudio} shadow, a decoder for the sound files that YMMp3Player plays; video and
 * audio encoders for the class recording;</li>
 * <li>the download library's service bound to the app, as the system binds it, with free space.</li>
 * </ul>
 * Besides: {@link #pauseFrames()} for screens with endless animators, {@link #pageLoaded} and
 * {@link #pageSends} for what a web page and its script do, {@link #installWeChat()} for jobs
 * that pay or share through WeChat, {@link #push} for a message from the push service, {@link #next} and
 * {@link #open} for the screen the app started, {@link #returnResult} for handing a finished
 * screen's result back, and the {@link NumericAddress} shadow (robolectric.properties).
 */
public final class Host {

    /** Amplitude of the tone the microphone hears; 0 is silence, 6000 a clear answer. */
    public static volatile int voice = 0;

    /** WeChat's signing certificate, which the WeChat SDK checks before it calls WeChat. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * The download service, one for the whole JVM as there is one per app process: the library
     * keeps its connection to the first service it bound in statics that outlive a test.
     */
    private static IBinder downloads;

    private Host() {
    }

    /** The device as a user has it, before the app runs (call it in @Before). */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                shadowOf(app).grantPermissions(asked);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, camera(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, camera(Camera.CameraInfo.CAMERA_FACING_FRONT));
        voice = 0;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long heard;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 16));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (voice * Math.sin(2 * Math.PI * 300 * (heard + i) / 16000.0));
                }
                heard += size;
                return size;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        DeviceAudio.install();
        // The device's encoders for what StreamingRecorder records (camera frames, the microphone):
        // they hand each buffer on as it came, so the muxer writes a file.
        int frame = 640 * 480 * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frame, frame,
                (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(16384, 16384,
                (in, out) -> out.put(in)));
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 100_000, 100_000);
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (downloads == null) {
            downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                    .create().get().onBind(service);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloads);
    }

    /**
     * Frames drawn only as time passes (a paused Choreographer), for screens whose endless
     * animators (AIClassActivity, SpeakingActivity) keep the looper from ever idling, so that
     * ActivityController.setup() returns; waitFor() still lets them draw as the clock moves.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * WeChat installed on the device, signed as the WeChat SDK expects and naming its pay entry in
     * its meta-data, where the SDK looks for the screen that takes a pay request.
     */
    public static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * A pass-through message from the push service, as it hands one to the app: the push SDK's
     * broadcast to the app's receiver (the stand-in's XGPushBaseReceiver reads these extras).
     */
    public static void push(String title, String content, String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(com.tencent.android.tpush.XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(app.getPackageName()).putExtra("title", title).putExtra("content", content)
                .putExtra("custom_content", customContent));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (and the clock) until the value appears, while network calls answer.
     * It gives up once both 30 s of real time (the servers) and 60 s of the app's clock
     * (animations, players) have passed, or after 2 minutes: on a busy machine the app's clock
     * moves more slowly than the real one.
     */
    public static <T> T waitFor(Supplier<T> value) {
        return waitFor(() -> null, value);
    }

    /**
     * waitFor for a job that goes on in steps (a speaking round): the limits count from the last
     * change of the app's progress, as the progress supplier reads it off the screen, so a slow
     * machine's long round doesn't time out while the app still moves on.
     */
    public static <T> T waitFor(Supplier<?> progress, Supplier<T> value) {
        long start = System.currentTimeMillis();
        long appStart = SystemClock.uptimeMillis();
        Object shown = progress.get();
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.get();
            if (result != null) {
                return result;
            }
            Object now = progress.get();
            if (!Objects.equals(shown, now)) {
                shown = now;
                start = System.currentTimeMillis();
                appStart = SystemClock.uptimeMillis();
            }
            long real = System.currentTimeMillis() - start;
            if (real >= 120_000 || real >= 30_000 && SystemClock.uptimeMillis() - appStart >= 60_000) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The intent of the next screen that the app started (for a result or not), waiting for it.
     * Robolectric keeps one queue for all activities, so any activity reads it; a start for a
     * result stands in its list of those as well, and is taken from both.
     */
    public static Intent next(Activity any) {
        return waitFor(() -> {
            Intent next = shadowOf(any).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadowOf(any).peekNextStartedActivityForResult();
            if (next != null && forResult != null && forResult.intent.filterEquals(next)) {
                shadowOf(any).getNextStartedActivityForResult();
            }
            return next;
        });
    }

    /** Creates, starts and resumes the screen that this intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) {
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    public static void returnResult(Activity finished, Activity caller, Intent request) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page in this WebView has loaded, as the WebView reports it once its URL is in (no page
     * loads under Robolectric).
     */
    public static void pageLoaded(WebView page) {
        shadowOf(page.getSystemWebView()).getWebViewClient().onPageFinished(page.getSystemWebView(), page.getUrl());
    }

    /**
     * The page's script sends this call through the bridge's prompt channel, as the injected
     * bridge script does (no JavaScript runs under Robolectric); returns the app's answer.
     */
    public static String pageSends(WebView page, String call) {
        AtomicReference<String> answer = new AtomicReference<>();
        page.getWebChromeClient().onJsPrompt(page, page.getUrl(), call, "", new JsPromptResult() {
            @Override
            public void confirm(String result) {
                answer.set(result);
            }

            @Override
            public void confirm() {
                answer.set("");
            }

            @Override
            public void cancel() {
            }
        });
        return answer.get();
    }

    private static Camera.CameraInfo camera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
        return info;
    }

    /**
     * The device's audio decoding (MediaExtractor and MediaCodec), which Robolectric lacks for real
     * files: a sound file reads as one audio track (a WAV file with its own rate, channels and
     * samples, any other as 44.1 kHz mono MP3 frames), and the decoders registered by device() hand
     * the bytes on as 16-bit PCM. So YMMp3Player decodes, plays and reports the end as on a device.
     */
    @Implements(MediaExtractor.class)
    public static class DeviceAudio extends ShadowMediaExtractor {

        private static final String WAV = "audio/raw";
        private static final String MP3 = "audio/mpeg";

        static void install() {
            ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(16384, 16384,
                    (in, out) -> out.put(in));
            ShadowMediaCodec.addDecoder(WAV, passThrough);
            ShadowMediaCodec.addDecoder(MP3, passThrough);
        }

        @Implementation
        @Override
        protected void setDataSource(String path) {
            try {
                byte[] bytes = Files.readAllBytes(new File(path).toPath());
                if (bytes.length > 44 && new String(bytes, 0, 4, "US-ASCII").equals("RIFF")) {
                    ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                    MediaFormat format = MediaFormat.createAudioFormat(WAV, header.getInt(24), header.getShort(22));
                    addTrack(DataSource.toDataSource(path), format, Arrays.copyOfRange(bytes, 44, bytes.length));
                } else if (bytes.length > 0) {
                    addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat(MP3, 44100, 1), bytes);
                }
            } catch (IOException e) {
                // A file that cannot be read has no tracks, as on a device.
            }
            super.setDataSource(path);
        }
    }

    /**
     * The device's cameras at work, which Robolectric's camera doesn't do: while the preview runs
     * it hands a frame (NV21 of the preview size) to the preview callback ten times a second, and
     * takePicture gives the shutter and a JPEG picture of that size, on the main looper.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {

        private final Handler looper = new Handler(Looper.getMainLooper());
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                if (isPreviewing() && !isReleased()) {
                    Camera.Size size = getParameters().getPreviewSize();
                    invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
                    looper.postDelayed(this, 100);
                }
            }
        };
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void startPreview() {
            super.startPreview();
            looper.removeCallbacks(frame);
            looper.postDelayed(frame, 100);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            takePicture(shutter, raw, null, jpeg);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            Camera.Size size = getParameters().getPreviewSize();
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, picture);
            // Taking a picture stops the preview, as on a device.
            stopPreview();
            looper.post(() -> {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (jpeg != null) {
                    jpeg.onPictureTaken(picture.toByteArray(), camera);
                }
            });
        }
    }

    /**
     * A TextureView's surface, which a device makes when the view is first drawn in hardware and
     * Robolectric never makes: it comes with the view's first size, reported to the listener as
     * available (later sizes as changed).
     */
    @Implements(TextureView.class)
    public static class DeviceTexture extends ShadowView {

        @RealObject
        private TextureView view;

        @Implementation
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
            SurfaceTexture surface = view.getSurfaceTexture();
            if (surface == null && width > 0 && height > 0) {
                surface = new SurfaceTexture(0);
                ReflectionHelpers.setField(view, "mSurface", surface);
                if (listener != null) {
                    listener.onSurfaceTextureAvailable(surface, width, height);
                }
            } else if (surface != null && listener != null) {
                listener.onSurfaceTextureSizeChanged(surface, width, height);
            }
        }
    }

    /**
     * The gallery's import of an image file: Robolectric's ImageDecoder reads no files, so the
     * file is read as a device reads it (BitmapFactory) and handed to the gallery as a bitmap.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceGallery {

        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description)
                throws FileNotFoundException {
            Bitmap image = BitmapFactory.decodeFile(path);
            if (image == null) {
                throw new FileNotFoundException(path);
            }
            return MediaStore.Images.Media.insertImage(resolver, image, name, description);
        }
    }

    /**
     * Under Robolectric InetAddresses.isNumericAddress resolves the name, so a host name from the
     * hosts file counts as numeric and the OSS SDK refuses the endpoint. On a device only an IPv4
     * or IPv6 literal is numeric.
     */
    @Implements(InetAddresses.class)
    public static class NumericAddress {

        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("\\[?[0-9a-fA-F:.]*:[0-9a-fA-F:.%]*]?");
        }
    }
}
