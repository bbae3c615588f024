/*
 * One stored target serves three unrelated callbacks, each casting it to its own type. The first
 * sends a gzip JSON POST and turns the HTTP outcome into a t5.b_2.b_3 result. The second handles
 * panorama progress samples: it moves the guide indicators and shows tips, and it stops capture
 * after a stall, a reversal or near the end of the sweep. The third, a dialog confirmation, opens
 * the app's settings. A call to a callback that does not match the target's type fails with
 * ClassCastException, and invoke forwards the target to a_2.q.
 */
package com.applovin.exoplayer2.a;

import app.analytics.PermissionHelper;

import app.callback.ActionRunnable;

import com.applovin.exoplayer2.l.p_2;
import app.dialog.BaseDialog;
import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;
import com.prilaren.zendavo.function.pano.PanoramaTracker;

import id.CameraFeatures;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import u5.h_2;

import app.watermark.LocationPermissionCallback;

public final class m0_2 implements p_2.a_2, PanoramaTracker.Listener, BaseDialog.DialogListener {

    public final int b;

    /**
     * This target is shared by every callback, and each casts it differently: t5.b_2 in a,
     * LocationPermissionCallback in onConfirm, PanoramaIndicatorView in b, and b_2.a_2 in invoke.
     */
    public final Object c;

    public m0_2(Object target, int mode) {
        this.b = mode;
        this.c = target;
    }

    /**
     * Writes request.b through backend.a as gzip-compressed JSON, POSTs it to request.a, and maps
     * the outcome. An unreachable host gives 500, a failure while writing gives 400, and 301, 302
     * or 307 give the status with the Location URL. Any other non-200 status is returned on its
     * own, and 200 gives the status with field a of the parsed body. An IOException raised after
     * the body is written, for example by getResponseCode or while reading, propagates to the
     * caller.
     */
    public final Object a(Object obj) throws IOException {
        final t5.b_2.a_2 request = (t5.b_2.a_2) obj;
        final t5.b_2 backend = (t5.b_2) this.c;
        backend.getClass();
        z5.a_2.e("Making request to: %s", request.a);
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
        // The connect timeout is fixed at 30,000 ms (30 s), while the read timeout comes from
        // backend.g.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.g);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so 301, 302 and 307 reach the status check below and go back
        // to the caller along with their Location.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        // The gzip Content-Encoding header declares the compressed body written below. The gzip
        // Accept-Encoding header is the reason the response header is checked before the body is
        // unzipped.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.c;
        // The API key header is sent only when request.c is non-null.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // Closing the GZIPOutputStream on success writes the gzip trailer and closes the
                // underlying stream, so the body is complete before the status is read.
                final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    backend.a.a(request.b, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                } catch (Throwable th) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gzipOutputStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            z5.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new t5.b_2.b_3(500, null, 0L);
        } catch (z9.b_2 | IOException e) {
            z5.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new t5.b_2.b_3(400, null, 0L);
        }
        // Reading the status completes the exchange. The Content-Type and Content-Encoding headers
        // that follow are only logged.
        int responseCode = httpURLConnection.getResponseCode();
        z5.a_2.e("Status Code: %d", responseCode);
        z5.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        z5.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // For example, a 307 response with a Location header yields b_3(307, that URL, 0). A
        // malformed header makes new URL throw MalformedURLException, which propagates as an
        // IOException.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new t5.b_2.b_3(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other status, such as 404 or 503, is returned with no URL and 0 as the third value.
        if (responseCode != 200) {
            return new t5.b_2.b_3(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        try {
            // The body is unzipped only when the response is labelled gzip; otherwise the raw
            // stream is parsed directly.
            InputStream gzipInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // u5.n_2.a parses the body from a reader, and field a of its result, cast to h_2,
                // becomes the third value of the success result.
                t5.b_2.b_3 response = new t5.b_2.b_3(responseCode, null, ((h_2) u5.n_2.a(new BufferedReader(new InputStreamReader(gzipInputStream)))).a);
                // On success the wrapper is closed before the raw stream. The outer handler closes
                // the raw stream only when something throws.
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return response;
            } catch (Throwable th) {
                if (gzipInputStream != null) {
                    try {
                        gzipInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (Throwable th3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
            }
            throw th3;
        }
    }

    /**
     * Dismisses the dialog first, and then opens the app's settings screen for the activity held
     * by the callback's owner.
     */
    @Override
    public final void onConfirm(BaseDialog dialog) {
        LocationPermissionCallback locationPermissionCallback = (LocationPermissionCallback) this.c;
        locationPermissionCallback.getClass();
        dialog.dismiss();
        new PermissionHelper(locationPermissionCallback.owner.activity, null).openAppSettings();
    }

    /**
     * Handles one panorama tracking sample, made up of progress along the sweep and a vertical
     * offset. Samples after a stop are ignored. Once the direction is fixed, the sample moves the
     * indicators, shows drift and speed tips, and can stop capture.
     */
    @Override
    public void b(float progress, float offset) {
        PanoramaIndicatorView panoramaIndicatorView = (PanoramaIndicatorView) this.c;
        if (panoramaIndicatorView.stopped) {
            return;
        }
        // With a mirrored camera, progress is negated first, so the direction and position logic
        // below sees the same sign in either case.
        if (CameraFeatures.getInstance().mirrored) {
            progress = -progress;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The first sample starts the stall timer; a value of zero or less means the timer was
        // never set.
        if (panoramaIndicatorView.lastMoveTime <= 0) {
            panoramaIndicatorView.lastMoveTime = currentTimeMillis;
        }
        // A change of at least 0.001 counts as movement and resets the stall timer. Smaller jitter
        // lets the timer keep running; a move from 0.5000 to 0.5004, for example, does not reset
        // it.
        if (Math.abs(progress - panoramaIndicatorView.lastProgress) >= 0.001f) {
            panoramaIndicatorView.lastProgress = progress;
            panoramaIndicatorView.lastMoveTime = currentTimeMillis;
        } else if (currentTimeMillis - panoramaIndicatorView.lastMoveTime > 120000 && !panoramaIndicatorView.stopped) {
            // No movement for two minutes: stop capturing
            CameraFeatures.getInstance().setCapturing(false);
            return;
        }
        // The direction is fixed once, by the first sample outside ±threshold: negative progress
        // sets leftShift to false and positive progress sets it to true. Samples inside that band
        // change nothing below.
        if (!panoramaIndicatorView.directionDetermined) {
            float threshold = panoramaIndicatorView.threshold;
            if (progress < -threshold) {
                panoramaIndicatorView.leftShift = false;
                panoramaIndicatorView.directionDetermined = true;
            } else if (progress > threshold) {
                panoramaIndicatorView.leftShift = true;
                panoramaIndicatorView.directionDetermined = true;
            }
            if (panoramaIndicatorView.directionDetermined) {
                panoramaIndicatorView.startTip.enabled = false;
                panoramaIndicatorView.binding.progressView.setShifting(true);
                panoramaIndicatorView.binding.progressView.setLeftShift(panoramaIndicatorView.leftShift);
            }
        }
        // The progress view receives the sign as measured. For a non-left sweep the value is then
        // negated, so the rest of the method works with progress that grows along the sweep.
        if (panoramaIndicatorView.directionDetermined) {
            panoramaIndicatorView.binding.progressView.setProgress(progress);
            if (!panoramaIndicatorView.leftShift) {
                progress = -progress;
            }
            // The horizontal span is the track length minus the indicator width. Progress 0 is the
            // start of the track, 1 puts the indicator flush with the far end, and 0.5 puts it
            // halfway along that span.
            float horizontalOffset = (PanoramaIndicatorView.TRACK_LENGTH - PanoramaIndicatorView.INDICATOR_SIZE) * progress;
            float verticalOffset = PanoramaIndicatorView.VERTICAL_SCALE * offset;
            int sampleIndex = panoramaIndicatorView.sampleCount;
            // Speed is checked every 50 samples, at sampleCount 0, 50, 100 and so on. A jump
            // larger than SPEED_TIP_THRESHOLD since the last check shows the speed tip (visibility
            // 0 is VISIBLE) and posts ActionRunnable with mode 3 to run one second later.
            // lastOffset is refreshed at every check, whether or not the tip appears.
            if (sampleIndex % 50 == 0) {
                if (Math.abs(horizontalOffset - panoramaIndicatorView.lastOffset) > PanoramaIndicatorView.SPEED_TIP_THRESHOLD && panoramaIndicatorView.binding.speedTip.getVisibility() != 0) {
                    panoramaIndicatorView.binding.speedTip.setVisibility(0);
                    panoramaIndicatorView.binding.speedTip.postDelayed(new ActionRunnable(panoramaIndicatorView, 3), 1000L);
                }
                panoramaIndicatorView.lastOffset = horizontalOffset;
            }
            panoramaIndicatorView.sampleCount = sampleIndex + 1;
            float x = panoramaIndicatorView.originX + horizontalOffset;
            float y = panoramaIndicatorView.originY + verticalOffset;
            // Visibility 4 is INVISIBLE. A non-left sweep hides the left guide, and x grows from
            // originX. A left sweep hides the right guide and mirrors x from the right end of the
            // track, so the indicator starts there and moves left as progress grows.
            if (!panoramaIndicatorView.leftShift) {
                panoramaIndicatorView.binding.leftGuide.setVisibility(4);
            } else {
                panoramaIndicatorView.binding.rightGuide.setVisibility(4);
                x = (panoramaIndicatorView.originX + PanoramaIndicatorView.TRACK_LENGTH) - PanoramaIndicatorView.INDICATOR_SIZE - horizontalOffset;
            }
            panoramaIndicatorView.binding.horizontalIndicator.setX(x);
            panoramaIndicatorView.binding.verticalIndicator.setY(y);
            // All three drift tips are hidden on every sample and shown again only while the
            // vertical offset is beyond OFFSET_TIP_THRESHOLD. A positive offset shows belowTip, a
            // negative one shows aboveTip, and either one also shows offsetTip.
            panoramaIndicatorView.binding.aboveTip.setVisibility(4);
            panoramaIndicatorView.binding.belowTip.setVisibility(4);
            panoramaIndicatorView.binding.offsetTip.setVisibility(4);
            if (verticalOffset > PanoramaIndicatorView.OFFSET_TIP_THRESHOLD) {
                panoramaIndicatorView.binding.belowTip.setVisibility(0);
                panoramaIndicatorView.binding.offsetTip.setVisibility(0);
            } else if (verticalOffset < (-PanoramaIndicatorView.OFFSET_TIP_THRESHOLD)) {
                panoramaIndicatorView.binding.aboveTip.setVisibility(0);
                panoramaIndicatorView.binding.offsetTip.setVisibility(0);
            }
            float threshold = panoramaIndicatorView.threshold;
            float checkpoint = panoramaIndicatorView.checkpointProgress;
            // Until a checkpoint has been set, the step equals threshold. After that, it is half
            // the indicator's share of the track length, and the float cast keeps that division
            // fractional.
            float step = checkpoint > 0.0f ? (float) PanoramaIndicatorView.INDICATOR_SIZE / PanoramaIndicatorView.TRACK_LENGTH * 0.5f : threshold;
            // maxProgress moves only in jumps of at least threshold above its last value.
            if (progress - panoramaIndicatorView.maxProgress >= threshold) {
                panoramaIndicatorView.maxProgress = progress;
            }
            // A gain of at least one step advances the checkpoint. Otherwise capture stops if
            // progress has fallen back from the checkpoint by threshold or more, or has reached
            // 0.98. For example, with checkpoint 0.40 and threshold 0.03, progress 0.36 stops
            // capture. A sample that reaches 0.98 while also advancing the checkpoint does not
            // stop capture on that call.
            if (progress - checkpoint >= step) {
                panoramaIndicatorView.checkpointProgress = progress;
            } else {
                if ((checkpoint - progress >= threshold || progress >= 0.98d) && !panoramaIndicatorView.stopped) {
                    CameraFeatures.getInstance().setCapturing(false);
                }
            }
        }
    }

    /**
     * Forwards the target, cast to b_2.a_2, and the incoming b_2 to a_2.q.
     */
    @Override
    public final void invoke(Object obj) {
        a_2.q((b_2.a_2) this.c, (b_2) obj);
    }
}
