/*
 * Holds up to three objects under a kind tag. Kind 0 keeps three text views, and kind 1 keeps a
 * name and a chain of GlMatrix nodes that toString renders as name{v1, v2}.
 */
package app.screen;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import java.util.Arrays;

import ads.loader.GlMatrix;

public final class ValueHolder {

    public final int kind;
    public final Object second;
    public Object third;
    public final Object first;

    public ValueHolder(AppUIBoldTextView text, AppUIBoldTextView subText, AppUIBoldTextView valueText) {
        this.kind = 0;
        this.first = text;
        this.second = subText;
        this.third = valueText;
    }

    /**
     * second is the head node. third starts on the same node, and toString never reads it.
     */
    public ValueHolder(String name) {
        this.kind = 1;
        this.second = new GlMatrix(2);
        this.third = second;
        this.first = name;
    }

    @Override
    public String toString() {
        switch (kind)
        {
            default:
                // Kind 0 falls back to Object's class-name-and-hash form.
                return super.toString();
            case 1:
                StringBuilder buffer = new StringBuilder(32);
                buffer.append((String) first);
                buffer.append('{');
                String infix = "";
                // Starts at the head's target, so the head's own payload never appears, and
                // follows each node's target until null. For example, name "Cfg" with payloads 5
                // and null gives Cfg{5, null}.
                for (GlMatrix node = (GlMatrix) ((GlMatrix) second).target; node != null; node = (GlMatrix) node.target) {
                    Object val = node.payload;
                    buffer.append(infix);
                    if (val == null || !val.getClass().isArray()) {
                        buffer.append(val);
                    } else {
                        // Wrap so nested arrays are rendered, then strip the outer brackets.
                        String arrayString = Arrays.deepToString(new Object[]{val});
                        // For an int[] {1, 2}, deepToString gives [[1, 2]] and this slice keeps
                        // [1, 2].
                        buffer.append(arrayString, 1, arrayString.length() - 1);
                    }
                    infix = ", ";
                }
                buffer.append('}');
                return buffer.toString();
        }
    }
}
