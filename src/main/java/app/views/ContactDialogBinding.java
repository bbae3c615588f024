/*
 * Holds the contact dialog's RelativeLayout root and five child views in final fields. Every child
 * is typed as plain View, so callers must cast before any text or image call. The compiler also
 * won't catch swapped arguments.
 */
package app.views;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The views of the contact dialog that ContactDialog's handlers use.
 */
public final class ContactDialogBinding {
    public final RelativeLayout root;
    public final View closeButton;
    public final View emailAddressLayout;
    public final View emailTitleLayout;
    public final View statusText;
    public final View divider;

    public ContactDialogBinding(RelativeLayout root, View closeButton, View emailAddressLayout, View emailTitleLayout, View statusText, View divider) {
        this.root = root;
        this.closeButton = closeButton;
        this.emailAddressLayout = emailAddressLayout;
        this.emailTitleLayout = emailTitleLayout;
        this.statusText = statusText;
        this.divider = divider;
    }
}
