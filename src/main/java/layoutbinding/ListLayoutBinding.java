package layoutbinding;

import android.view.View;

/**
 * Views of dialog_setting_list as SettingListLayout looks them up; the root is not kept.
 */
public final class ListLayoutBinding {
    public final View closeButton;
    public final View container;
    public final View listView;
    public final View panelLayout;
    public final View titleText;

    public ListLayoutBinding(View root, View closeButton, View container, View listView, View panelLayout, View titleText) {
        this.closeButton = closeButton;
        this.container = container;
        this.listView = listView;
        this.panelLayout = panelLayout;
        this.titleText = titleText;
    }
}
