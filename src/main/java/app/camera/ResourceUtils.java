/*
 * Holds fixed arrays of attribute resource ids, one array per set of view or fragment attributes,
 * together with three standalone helpers. The helpers are an int clamp with a ceiling of
 * 1073741823 that rejects a larger minimum, a character interleaver for two strings, and a UTF-8
 * byte test. No method reads or writes the arrays, and each result depends only on the arguments.
 */
package app.camera;

import com.risingcabbage.hd.camera.R;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ResourceUtils {

    public static final int[] fragmentAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    public static final int[] fragmentContainerAttrs = {android.R.attr.name, android.R.attr.tag};

    public static final int[] shareViewAttrs = {R.attr.share_view_channel_icon, R.attr.share_view_channel_name};

    public static final int[] assetAttrs = {R.attr.assetTypeface, R.attr.autoIndent, R.attr.autoIndentText};

    public static final int[] progressBarAttrs = {R.attr.psb_hasIndicator, R.attr.psb_indicatorDrawable,
            R.attr.psb_indicatorMargin, R.attr.psb_maxProgress, R.attr.psb_minProgress, R.attr.psb_pivotColor,
            R.attr.psb_pivotProgress, R.attr.psb_pivotRadius, R.attr.psb_progress, R.attr.psb_progressBackColor,
            R.attr.psb_progressColor, R.attr.psb_progressHeight, R.attr.psb_showIndicatorOnlyInPress,
            R.attr.psb_textColor, R.attr.psb_textMargin, R.attr.psb_textSize, R.attr.psb_thumbColor,
            R.attr.psb_thumbDrawable, R.attr.psb_thumbRadius, R.attr.psb_trackRadius, R.attr.psb_width};

    public static final int[] paramAttrs = {R.attr.hasManualLine, R.attr.paramIconBelow, R.attr.paramName,
            R.attr.paramShowType, R.attr.paramValue};

    public static final int[] roundLinearAttrs = {R.attr.rll_background_color, R.attr.rll_bottomLeftRadius,
            R.attr.rll_bottomRightRadius, R.attr.rll_radius, R.attr.rll_topLeftRadius, R.attr.rll_topRightRadius};

    public static final int[] roundRectAttrs = {R.attr.rrl_background_color, R.attr.rrl_bottomLeftRadius,
            R.attr.rrl_bottomRightRadius, R.attr.rrl_radius, R.attr.rrl_topLeftRadius, R.attr.rrl_topRightRadius};

    public static final int[] roundDividerAttrs = {R.attr.rdv_bottomLeftRadius, R.attr.rdv_bottomRightRadius,
            R.attr.rdv_color, R.attr.rdv_radius, R.attr.rdv_topLeftRadius, R.attr.rdv_topRightRadius};

    public static final int[] rotateAttrs = {R.attr.allow_out_bounds, R.attr.default_rotation,
            R.attr.end_rotation, R.attr.normal_inner_r, R.attr.src_rotate, R.attr.start_rotation};

    public static final int[] settingItemViewAttrs = {R.attr.siv_desc, R.attr.siv_has_desc, R.attr.siv_icon,
            R.attr.siv_is_switch, R.attr.siv_padding_start, R.attr.siv_title};

    public static final int[] shadowAttrs = {R.attr.shadowBPadding, R.attr.shadowColor,
            R.attr.shadowLPadding, R.attr.shadowPadding, R.attr.shadowR, R.attr.shadowRPadding,
            R.attr.shadowTPadding};

    public static final ResourceUtils instance = new ResourceUtils();

    /**
     * Clamps value into min..1073741823: a value below min becomes min, and one above the ceiling
     * becomes 1073741823; for example (5, 10) gives 10. A min above 1073741823 instead throws
     * IllegalArgumentException with a formatted message, whatever value is.
     */
    public static int clampChecked(int value, int min) {
        boolean bool = min <= 1073741823;
        if (!bool) {
            // Each argument is turned into text first. null becomes "null", and a toString that
            // throws is logged at WARNING and replaced by a marker naming the object's class, its
            // identity hash and the exception class.
            Object[] args = {min, 1073741823};
            for (int j = 0; j < 2; j ++) {
                Object arg = args[j];
                if (arg == null) {
                    arg = "null";
                } else {
                    try {
                        arg = arg.toString();
                    } catch (Exception e) {
                        String className = arg.getClass().getName();
                        String hash = Integer.toHexString(System.identityHashCode(arg));
                        String objectName = new StringBuilder(1 + className.length() + String.valueOf(hash).length()).append(className).append('@').append(hash).toString();
                        Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + objectName, e);
                        String exceptionName = e.getClass().getName();
                        arg = new StringBuilder(9 + String.valueOf(objectName).length() + exceptionName.length()).append("<").append(objectName).append(" threw ").append(exceptionName).append(">").toString();
                    }
                }
                args[j] = arg;
            }
            StringBuilder builder = new StringBuilder(79);
            int start = 0;
            int i = 0;
            // Fills each %s in turn with the next argument, appending the template text before it
            // and moving start past the placeholder. With min 2000000000 the message reads "min
            // (2000000000) must be less than or equal to max (1073741823)".
            for (; i < 2; i ++) {
                int found = "min (%s) must be less than or equal to max (%s)".indexOf("%s", start);
                if (found == -1) {
                    break;
                }
                builder.append("min (%s) must be less than or equal to max (%s)", start, found).append(args[i]);
                start = found + 2;
            }
            // Appends the rest of the template from start to its full length of 47, which is the
            // closing parenthesis.
            builder.append("min (%s) must be less than or equal to max (%s)", start, 47);
            // Taken only when the template has fewer placeholders than arguments, in which case
            // the leftovers are listed in brackets; with two placeholders and two arguments it is
            // skipped.
            if (i < 2) {
                builder.append(" [").append(args[i]);
                for (int n = i + 1; n < 2; n ++) {
                    builder.append(", ").append(args[n]);
                }
                builder.append(']');
            }
            throw new IllegalArgumentException(builder.toString());
        }
        return Math.min(Math.max(value, min), 1073741823);
    }

    /**
     * Alternates characters, starting with str1, which must be as long as str2 or one character
     * longer; any other length difference throws. For example "ace" and "bd" give "abcde".
     */
    public static String interleave(String str1, String str2) {
        int num = str1.length() - str2.length();
        if ((num < 0) || (num > 1)) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder builder = new StringBuilder(str1.length() + str2.length());
        for (int i = 0; i < str1.length(); i ++) {
            builder.append(str1.charAt(i));
            if (str2.length() > i) {
                builder.append(str2.charAt(i));
            }
        }
        return builder.toString();
    }

    // True unless the byte is a UTF-8 continuation byte.
    public static boolean isNotContinuationByte(byte value)
    {
        // Bytes are signed, so 0x80 to 0xBF are -128 to -65 and return false; every other byte
        // returns true.
        return value > -65;
    }
}
