/*
 * Performs an HTTPS GET with URL-encoded query parameters and optional headers, and returns the
 * status code together with the response body as text. appendParams builds the final URL. execute
 * opens the connection, applies timeouts and headers, reads the whole body as UTF-8 and closes
 * everything in a finally block. Headers must be added with addHeader before execute is called.
 */
package net.jalvovia;

import shader.ShaderAssetPath;

import text.ShareTextBuilder;

import android.util.Log;

import com.google.android.gms.internal.ads.oD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {
   public final String url;
   public final HashMap params;
   public final HashMap headers;

   public HttpGetRequest(HashMap params, String url) {
      this.url = url;
      this.params = params;
      this.headers = new HashMap();
   }

   /**
    * Keys are appended as given and only values are URL-encoded as UTF-8; a null value becomes an
    * empty one. HashMap iteration order decides the parameter order. Example: {q: "a b"} yields
    * "q=a+b".
    */
   public static String appendParams(HashMap queryParams, String baseUrl) throws UnsupportedEncodingException {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = queryParams.entrySet().iterator();
      if (iterator.hasNext()) {
         Map.Entry first = (Map.Entry) iterator.next();
         builder.append((String) first.getKey());
         builder.append("=");
         builder.append(first.getValue() != null ? URLEncoder.encode((String) first.getValue(), "UTF-8") : "");
      }

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         builder.append("&");
         builder.append((String) entry.getKey());
         builder.append("=");
         builder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
      }

      String query = builder.toString();
      // With no parameters the URL is returned unchanged. If it already contains '?', the query
      // follows an '&' unless the URL already ends with one; otherwise it is attached after '?'.
      return query.isEmpty() ? baseUrl : (baseUrl.contains("?") ? ShaderAssetPath.concat(baseUrl, !baseUrl.endsWith("&") ? "&".concat(query) : query) : ShareTextBuilder.join(baseUrl, "?", query));
   }

   public final oD execute() throws IOException {
      HttpsURLConnection connection = null;
      InputStream stream = null;
      String body = null;

      try {
         String fullUrl = appendParams(this.params, this.url);
         String message = "GET Request URL: " + fullUrl;
         // The full URL, parameters included, is logged only when verbose logging is enabled for
         // that tag.
         if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, (Throwable) null);
         }

         connection = (HttpsURLConnection) (new URL(fullUrl)).openConnection();
         // Allows 10 seconds each for connecting and for waiting on reads.
         connection.setReadTimeout(10000);
         connection.setConnectTimeout(10000);
         connection.setRequestMethod("GET");
         Iterator headerIterator = this.headers.entrySet().iterator();

         while (headerIterator.hasNext()) {
            Map.Entry header = (Map.Entry) headerIterator.next();
            connection.addRequestProperty((String) header.getKey(), (String) header.getValue());
         }

         connection.connect();
         int responseCode = connection.getResponseCode();
         // HttpURLConnection throws IOException here for error statuses, so those come out as
         // exceptions, not as a returned result.
         stream = connection.getInputStream();
         if (stream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            char[] buffer = new char[8192];
            StringBuilder builder = new StringBuilder();

            while (true) {
               int read = reader.read(buffer);
               if (read == -1) {
                  break;
               }

               builder.append(buffer, 0, read);
            }

            body = builder.toString();
         }

         // body stays null only when no stream was returned.
         return new oD(responseCode, body);
      } finally {
         // Runs on success and on every exception, closing the stream before disconnecting.
         if (stream != null) {
            stream.close();
         }

         if (connection != null) {
            connection.disconnect();
         }
      }
   }

   public final void addHeader(String name, String value) {
      // Adding the same name again replaces the earlier value.
      this.headers.put(name, value);
   }
}
