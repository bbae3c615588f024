/*
 * Shows a cancelable contact dialog. onCreate inflates the layout, confirms each required child
 * view by id, builds the binding and wires click listeners. onCopyClick copies either the contact
 * address or the contact title to the system clipboard, then fades in a status message naming what
 * was copied. onCopyClick reads the binding, so onCreate must have completed first.
 */
package ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.support.ViewAnimUtils;
import app.clicks.SwitchClickListener;
import app.dialog.BaseDialog;
import androidx.viewbinding.ViewBindings;
import app.views.ContactDialogBinding;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class ContactDialog extends BaseDialog{
    /**
     * This field stays null until onCreate finds every required view.
     */
    public ContactDialogBinding binding;
    public ContactDialog(Context context) {
        super(context);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent. The root is later cast to RelativeLayout, so
        // the layout's top element must be one.
        View rootView = getLayoutInflater().inflate(2131492975, null, false);
        // missingId is updated before each lookup, so if a lookup fails, the exception names that
        // exact view.
        int missingId = 2131296443;
        // Some lookups only confirm that a view exists and are not kept in the binding. The close
        // button, both layouts, the status text and the divider are kept.
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131296443) != null) {
            missingId = 2131296651;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, 2131296651);
            if (closeButton != null) {
                missingId = 2131296771;
                if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296771) != null) {
                    missingId = 2131296772;
                    LinearLayout emailAddressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296772);
                    if (emailAddressLayout != null) {
                        missingId = 2131296773;
                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296773) != null) {
                            missingId = 2131296774;
                            LinearLayout emailTitleLayout =
                                    (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296774);
                            if (emailTitleLayout != null) {
                                missingId = 2131297370;
                                AppUIBoldTextView statusText =
                                        (AppUIBoldTextView) ViewBindings.findChildViewById(rootView, 2131297370);
                                if (statusText != null) {
                                    missingId = 2131297384;
                                    if ((TextView) ViewBindings.findChildViewById(rootView, 2131297384) != null) {
                                        missingId = 2131297385;
                                        if ((AppUIBoldTextView) ViewBindings.findChildViewById(rootView, 2131297385) != null) {
                                            missingId = 2131297576;
                                            View divider = ViewBindings.findChildViewById(rootView, 2131297576);
                                            if (divider != null) {
                                                RelativeLayout root = (RelativeLayout) rootView;
                                                binding = new ContactDialogBinding(root, closeButton,
                                                        emailAddressLayout, emailTitleLayout, statusText, divider);

                                                setContentView(root);
                                                // The dialog can be cancelled, unlike PromptDialog.
                                                // The close button also dismisses it directly.
                                                setCancelable(true);

                                                ((LinearLayout) binding.emailAddressLayout).setOnClickListener(new SwitchClickListener(this, 5));
                                                ((LinearLayout) binding.emailTitleLayout).setOnClickListener(new SwitchClickListener(this, 5));
                                                ((ImageView) binding.closeButton).setOnClickListener(v -> this.dismiss());
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached as soon as any lookup returns null. getResourceName turns the numeric id
        // into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only email_address_layout selects the address. Any other view, such as the title layout,
     * copies contact_title under the clip label "email_title".
     */
    public final void onCopyClick(View view) {
        Context context = getContext();
        ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData;
        final int contactCopiedResourceId;
        if (view.getId() == R.id.email_address_layout) {
            clipData = ClipData.newPlainText("email_address", context.getString(R.string.contact_address));
            contactCopiedResourceId = R.string.contact_address_copied;
        } else {
            clipData = ClipData.newPlainText("email_title", context.getString(R.string.contact_title));
            contactCopiedResourceId = R.string.contact_title_copied;
        }
        // setPrimaryClip replaces whatever the clipboard held before.
        systemService.setPrimaryClip(clipData);
        ((AppUIBoldTextView) binding.statusText).setText(contactCopiedResourceId);

        // The status text is set before it fades in, so the message shown always matches the
        // copied item.
        ViewAnimUtils.fadeIn((AppUIBoldTextView) binding.statusText);
    }
}
