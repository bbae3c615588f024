/*
 * Builds the photo watermark text, which is a cached location line over the current date and time,
 * and draws it into the bottom-right corner of a bitmap. Text size, shadow and padding scale with
 * the shorter image side divided by 288. drawStamp gets the location line from currentStampText.
 * That returns the cached stampText, or asks refreshLocation to hand a found location to
 * background work, at most once per ten seconds.
 */
package app.watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.ThreadUtils;
import app.callback.ActionRunnable;
import com.prilaren.zendavo.CameraController;
import app.camera.CameraUtils;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import java.util.Date;
import java.util.Objects;

import timeformat.DateFormats;

public final class StampText {


    /**
     * Cached location line. An empty string means nothing is cached, and both currentStampText and
     * refreshLocation test for that.
     */
    public static String stampText = "";

    // avoids searching again and again while none location is found
    public static long lastLocationTime = 0;

    /**
     * Joins the parts that are neither empty nor the text null in any case, with the delimiter
     * between them. For example, join(", ", "A", null, "B") builds "A, B, ", and cutting at the
     * last delimiter, index 4, gives "A, B". With no parts left it returns "", and with an empty
     * delimiter the cut keeps the whole string.
     */
    public static String join(String delim, String... strings) {
        StringBuilder builder = new StringBuilder();

        for (String string : strings) {
            if (TextUtils.isEmpty(string) || string.equalsIgnoreCase("null"))
                continue;

            builder.append(string).append(delim);
        }

        String ret = builder.toString();

        if (!TextUtils.isEmpty(ret)) {
            int foo = ret.lastIndexOf(delim);
            if (foo > 0) {
                ret = ret.substring(0, foo);
            }
        }

        return ret;
    }

    public static Pair<Integer,Integer> scaleStampPadding(int imageWidth, int imageHeight) {
        // Rounded to the nearest pixel: a 1080x1920 image gives 1080 / 288 * 8 = 30 on both axes.
        int stampPaddingHorizontal = (int) (Math.min(imageWidth, imageHeight) / 288f * 8f + 0.5f);
        int stampPaddingVertical = stampPaddingHorizontal;
        return new Pair<>(stampPaddingHorizontal, stampPaddingVertical);
    }


    public static String currentStampText() {
        if (CameraUtils.isGpsNone())
            return "";

        if (!TextUtils.isEmpty(stampText))
            return stampText;

        // refreshLocation only schedules background work, so the value returned here may still be
        // empty.
        refreshLocation();

        return stampText;
    }

    public static String formatAddress(Address address) {
        String adminArea = address.getAdminArea();
        String locality = address.getLocality();
        String subLocality = address.getSubLocality();
        String thoroughfare = address.getThoroughfare();
        String subThoroughfare = address.getSubThoroughfare();

        StringBuilder sb = new StringBuilder();

        // Chinese addresses run from region down to street, with the two street parts joined
        // without a space and no gap before them. Other locales run from house number up to
        // region, separated by commas.
        if (address.getLocale().getLanguage().equals("zh")) {
            String part1 = join(" ", adminArea, locality, subLocality);
            String part2 = join("", thoroughfare, subThoroughfare);
            sb.append(part1).append(part2);
        }
        else {
            String foo = join(", ", subThoroughfare, thoroughfare, subLocality, locality, adminArea);
            sb.append(foo);
        }

        return sb.toString();
    }

    public static String formatDateTime() {
        // One Date feeds both parts, so the date and the time come from the same moment; join
        // drops an empty part.
        Date date = new Date();
        String datePart = DateFormats.formatDate(CameraUtils.getDateFormat(), date);
        String timePart = DateFormats.formatTime(CameraUtils.getTimeFormat(), date);
        return join(" ", datePart, timePart);
    }

    public static View createStampView(String text, int imageWidth, int imageHeight) {
        float scale = Math.min(imageWidth, imageHeight) / 288f;
        // The size is in pixels: a setting of 12 on a 1080-pixel short side gives 12 * 3.75 = 45.
        int stampSize = (int) (CameraUtils.getTextSize() * scale + 0.5f);

        Objects.requireNonNull(CameraController.Holder.instance);
        int stampColor = Color.parseColor(CameraUtils.getTextColor());

        LayoutInflater inflater = LayoutInflater.from(App.appContext);
        View stampLayout = inflater.inflate(R.layout.stamp_image_text, null);

        LinearLayout layout = stampLayout.findViewById(R.id.layout);
        TextView textView = stampLayout.findViewById(R.id.text_view);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(stampColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, stampSize); // text size
        textView.setGravity(Gravity.END);

        String textStyle = CameraUtils.getTextStyle();
        Objects.requireNonNull(textStyle);
        switch (textStyle) {
            case "preference_stamp_style_background":
                // Quarter-opaque black, alpha 0x40 of 0xFF; any style other than these two cases
                // adds no background or shadow.
                textView.setBackgroundColor(Color.argb(0x40, 0x00, 0x00, 0x00));
                break;
            case "preference_stamp_style_shadowed":
                // Shadow radius grows with the scale, but never below 1.
                textView.setShadowLayer(Math.max(scale + 0.5f, 1), 0, 0, Color.BLACK);
                break;
        }

        textView.setMaxWidth(imageWidth);
        textView.setText(text);

        layout.measure(imageWidth, imageHeight);
        layout.layout(0, 0, imageWidth, imageHeight);

        return layout;
    }


    /**
     * Draws the stamp text onto the given bitmap.
     *
     * @param image The bitmap to be stamped.
     * @return The stamped bitmap.
     */
    public static Bitmap drawStamp(Bitmap image) {

        String stamp = "";

        // When CameraUtils.isTotalNo() holds, the bitmap is returned untouched.
        if (CameraUtils.isTotalNo()) {
            return image;
        }
        else {
            String datetime = formatDateTime();
            stamp = join("\n", currentStampText(), datetime);
        }

        if (stamp.length() > 0) {
            int width = image.getWidth();
            int height = image.getHeight();

            Canvas canvas;
            if (image.isMutable()) {
                canvas = new Canvas(image);
            }
            else {
                // An immutable bitmap is copied into a new ARGB_8888 one and the original is
                // recycled. Callers must therefore use the returned bitmap, not the one they
                // passed in.
                Bitmap mutableImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(mutableImage);
                canvas.drawBitmap(image, 0, 0, null);
                image.recycle();
                image = mutableImage;
            }

            LinearLayout stampLayout = (LinearLayout) createStampView(stamp, width, height);
            TextView textView = stampLayout.findViewById(R.id.text_view);
            textView.setText(stamp);

            Pair<Integer, Integer> padding = scaleStampPadding(width, height);
            int stampPaddingHorizontal = padding.first;
            int stampPaddingVertical = padding.second;

            // Moves the origin so the text's right and bottom edges sit one padding away from the
            // image's right and bottom edges.
            canvas.translate(width - stampPaddingHorizontal - textView.getWidth(), height - stampPaddingVertical - textView.getHeight());
            stampLayout.draw(canvas);
        }

        return image;
    }


    public static void refreshLocation() {

        if (!TextUtils.isEmpty(stampText))
            return;

        final long now = System.currentTimeMillis();
        // Throttles lookups to one per 10000 ms after the last location that was found.
        if (now - lastLocationTime <= 10000)
            return;

        Location location = CameraController.Holder.instance.getLocation();
        if (location == null)
            return;
        // The time is stored only when a location exists, so a null location lets the next call
        // try again at once.
        lastLocationTime = now;

        ThreadUtils.executeOnBackground(new ActionRunnable(location, 8));
    }
}
