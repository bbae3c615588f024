/*
 * Builds a non-cancelable two-option menu dialog from a fixed layout. onCreate checks that seven
 * views exist and keeps five of them, plus the root, in MenuViews. It then attaches click
 * listeners to the two options, the close icon and the content layout, and each listener receives
 * this dialog. Neither a back press nor a touch outside closes it.
 */
package app.dialog;

import com.risingcabbage.hd.camera.R;
import app.clicks.ClickActionListener;
import app.clicks.DialogClickListener;
import app.clicks.MultiActionClickListener2;
import app.media.ViewUtils;
import app.screen.MenuViews;
import app.task.ClickCallbacks;
import app.task.ClickHandler;
import app.task.DialogCallbacks;
import app.task.LayoutRunnable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class MenuDialog extends BaseDialog {
    public static final int INITIAL_VALUE = 0;
    public MenuViews views;
    public DialogCallbacks dialogCallbacks;
    public ClickCallbacks clickCallbacks;
    public LayoutRunnable layoutRunnable;

    public MenuDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_menu_options, null, false);
        // Lookups run in a fixed chain, and id is updated before each one, so if any lookup
        // returns null the exception after the chain names that view. For example, if
        // tv_menu_first is absent, the message ends with its resource name.
        int id = R.id.iv_prompt_image;
        ImageView firstIcon = (ImageView) ViewUtils.findChildViewById(view, R.id.iv_prompt_image);
        if (firstIcon != null) {
            id = R.id.iv_menu_close;
            ImageView iconButton = (ImageView) ViewUtils.findChildViewById(view, R.id.iv_menu_close);
            if (iconButton != null) {
                id = R.id.ll_prompt_content;
                LinearLayout optionLayout = (LinearLayout) ViewUtils.findChildViewById(view, R.id.ll_prompt_content);
                if (optionLayout != null) {
                    id = R.id.tv_menu_message;
                    // The message and title views are only checked for presence; their references
                    // are not kept in MenuViews.
                    if ((AppUITextView) ViewUtils.findChildViewById(view, R.id.tv_menu_message) != null) {
                        id = R.id.tv_menu_first;
                        AppUITextView firstOption = (AppUITextView) ViewUtils.findChildViewById(view, R.id.tv_menu_first);
                        if (firstOption != null) {
                            id = R.id.tv_menu_second;
                            AppUITextView secondOption = (AppUITextView) ViewUtils.findChildViewById(view, R.id.tv_menu_second);
                            if (secondOption != null) {
                                id = R.id.tv_title;
                                if ((AppUIBoldTextView) ViewUtils.findChildViewById(view, R.id.tv_title) != null) {
                                    // The inflated view itself is the root and must be a
                                    // RelativeLayout; any other root type fails this cast.
                                    RelativeLayout root = (RelativeLayout) view;
                                    views = new MenuViews(root, firstIcon, iconButton, optionLayout, firstOption,
                                            secondOption);
                                    setContentView(root);
                                    // Listeners are created only after views is assigned and the
                                    // content is set, so the bound views already exist when any of
                                    // them is attached.
                                    views.firstOption.setOnClickListener(new ClickHandler(this, 5));
                                    views.iconButton.setOnClickListener(new ClickActionListener(this, 5));
                                    views.secondOption.setOnClickListener(new MultiActionClickListener2(4, this));
                                    views.optionLayout.setOnClickListener(new DialogClickListener(this, 3));
                                    // Both flags are cleared after the content is set, so neither
                                    // the back key nor an outside tap closes the menu.
                                    setCancelable(false);
                                    setCanceledOnTouchOutside(false);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
