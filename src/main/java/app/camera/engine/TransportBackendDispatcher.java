package app.camera.engine;

import android.util.Log;

import app.data.Request2;
import app.permission.PermissionChecker;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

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

/**
 * Each method casts backend to a different type: send() to the transport backend, onResult() to a
 * camera config, onItemSelected() to a size settings layout. A mismatched object throws
 * ClassCastException.
 */
public final class TransportBackendDispatcher implements PermissionChecker.PermissionCallback, SelectableListAdapter.ItemSelectListener {
    public final Object backend;

    public TransportBackendDispatcher(Object obj) {
        this.backend = obj;
    }

    /**
     * Posts one batched request as gzipped JSON. The response holds the status code, a redirect
     * URL for 301/302/307, and on 200 a value parsed from the body; otherwise that value is 0.
     */
    public r2.b_2.b_3 send(r2.b_2.a_2 request) throws IOException {
        r2.b_2.b_3 b_3;
        InputStream inputStream;
        r2.b_2 transportBackend = (r2.b_2) this.backend;
        transportBackend.getClass();
        String c2 = x2.a_2.c("CctTransportBackend");
        if (Log.isLoggable(c2, 4)) {
            Log.i(c2, String.format("Making request to: %s", request.a));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(transportBackend.g);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically; the Location is handed back to the caller
        // instead.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        // The body below is written through a GZIPOutputStream, so this header must stay in step
        // with that stream.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = request.c;
        if (str != null) {
            // The API key header is sent only when the request carries one.
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    B0.a_2 dataEncoder = transportBackend.a;
                    s2.i_2 batchedRequest = request.b;
                    // The writer wraps the gzip stream. Flushing it moves the JSON into the
                    // compressor, and closing the gzip stream writes the gzip trailer. Both happen
                    // before the status is read, so the server receives a complete body.
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    w4.d_2 encoderConfig = (w4.d_2) dataEncoder.p;
                    w4.e_2 jsonEncoder = new w4.e_2(bufferedWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
                    jsonEncoder.g(batchedRequest);
                    jsonEncoder.i();
                    jsonEncoder.b.flush();
                } catch (Throwable th) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gZIPOutputStream.close();
            } catch (Throwable th3) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            x2.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new r2.b_2.b_3(500, null, 0L);
        } catch (u4.b_2 | IOException e) {
            x2.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new r2.b_2.b_3(400, null, 0L);
        }
        // From here on, I/O failures while reading the status or body propagate to the caller.
        int responseCode = httpURLConnection.getResponseCode();
        Integer valueOf = Integer.valueOf(responseCode);
        String c3 = x2.a_2.c("CctTransportBackend");
        if (Log.isLoggable(c3, 4)) {
            Log.i(c3, String.format("Status Code: %d", valueOf));
        }
        x2.a_2.a(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        x2.a_2.a(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        // For 301, 302 and 307 the Location header is returned as a URL. If the header is missing,
        // new URL(null) throws MalformedURLException.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new r2.b_2.b_3(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Every other non-200 code, 303 and 308 included, returns with no URL and a value of 0.
        if (responseCode != 200) {
            return new r2.b_2.b_3(responseCode, null, 0L);
        }
        InputStream inputStream2 = httpURLConnection.getInputStream();
        try {
            // The body is unzipped only when the server labels it gzip; otherwise the raw stream
            // is parsed.
            if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                inputStream = new GZIPInputStream(inputStream2);
            } else {
                inputStream = inputStream2;
            }
            try {
                b_3 = new r2.b_2.b_3(responseCode, null, s2.s_2.a(new BufferedReader(new InputStreamReader(inputStream))).a);
            } catch (Throwable th5) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th6) {
                        th5.addSuppressed(th6);
                    }
                }
                throw th5;
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable th) {
            if (inputStream2 != null) {
                try {
                    inputStream2.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        if (inputStream2 != null) {
            inputStream2.close();
        }
        return b_3;
    }

    /**
     * Result 0 means granted: the camera opens unless a device is already open. 1 means denied, 2
     * means denied permanently, and any other value is ignored.
     */
    @Override
    public void onResult(int result) {
        CameraConfig cameraConfig = (CameraConfig) this.backend;
        switch (result) {
            case 0:
                if (cameraConfig.camera == null) {
                    cameraConfig.openCamera();
                    return;
                }
                return;
            case 1:
                cameraConfig.onPermissionDenied();
                return;
            case 2:
                cameraConfig.onPermissionDeniedForever();
                return;
            default:
                return;
        }
    }

    /**
     * Uses the position to index sizeInfoList, so that list must have the same order as the adapter's
     * items.
     */
    @Override
    public void onItemSelected(int position, Object item) {
        Request2 option = (Request2) item;
        SettingSizeLayout layout = (SettingSizeLayout) this.backend;
        layout.selectedSize = option;
        if (layout.selectCallback != null) {
            layout.selectCallback.onResult(layout.sizeInfoList.get(position));
        }
    }
}
