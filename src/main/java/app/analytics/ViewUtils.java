/*
 * Bulk setters for views passed as varargs: visibility, enabled and selected state, plus margins.
 * The varargs setters skip null entries, and the enabled and clear-selection helpers walk
 * ViewGroups depth-first so a whole subtree gets the same state.
 */
package app.analytics;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    /**
     * Returns at the first VISIBLE view; INVISIBLE and GONE count as hidden, no arguments give
     * false, and a null entry throws NullPointerException since it isn't skipped.
     */
    public static boolean anyVisible(View... views) {
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * A ViewGroup argument is handled by setEnabledRecursive, so setEnabledAll(false, container)
     * disables every descendant as well as the container.
     */
    public static void setEnabledAll(boolean enabled, View... views) {
        if (views.length >= 1) {
            for (View view : views) {
                if (view != null) {
                    if (view instanceof ViewGroup) {
                        setEnabledRecursive((ViewGroup) view, enabled);
                    } else {
                        view.setEnabled(enabled);
                    }
                }
            }
        }
    }

    public static void setEnabledRecursive(ViewGroup viewGroup, boolean enabled) {
        // The group is set before its children, and nested groups recurse the same way down to the
        // leaves.
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                setEnabledRecursive((ViewGroup) childAt, enabled);
            } else {
                childAt.setEnabled(enabled);
            }
        }
    }

    /**
     * INVISIBLE hides the view but keeps its layout space, unlike the GONE used by
     * setVisibleOrGone.
     */
    public static void setInvisibleAll(View... views) {
        if (views.length >= 1) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    // A value of -1 keeps the current margin on that side.
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // If the layout params are not margin params, nothing changes; setMargins(v, -1, 16, -1,
        // -1) sets only the top margin to 16 px, so -1 itself can never be applied as a margin.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (left == -1) {
                left = marginLayoutParams.leftMargin;
            }
            if (top == -1) {
                top = marginLayoutParams.topMargin;
            }
            if (right == -1) {
                right = marginLayoutParams.rightMargin;
            }
            if (bottom == -1) {
                bottom = marginLayoutParams.bottomMargin;
            }
            marginLayoutParams.setMargins(left, top, right, bottom);
            // Passing the params back makes the view request a new layout; editing them in place
            // alone does not.
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Only the listed views change; unlike clearSelectedAll, children are not touched.
     */
    public static void setSelectedAll(boolean selected, View... views) {
        if (views.length >= 1) {
            for (View view : views) {
                if (view != null) {
                    view.setSelected(selected);
                }
            }
        }
    }

    public static void clearSelectedRecursive(ViewGroup... groups) {
        if (groups.length >= 1) {
            for (ViewGroup viewGroup : groups) {
                if (viewGroup != null) {
                    viewGroup.setSelected(false);
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View childAt = viewGroup.getChildAt(i);
                        if (childAt instanceof ViewGroup) {
                            // Recursion passes one child group at a time, clearing each level's
                            // own flag before its children.
                            clearSelectedRecursive((ViewGroup) childAt);
                        } else {
                            childAt.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    public static void setVisibleOrGone(boolean visible, View... views) {
        // True goes through setVisibilityAll with VISIBLE; false uses GONE, which also frees the
        // views' layout space.
        if (visible) {
            setVisibilityAll(View.VISIBLE, views);
        } else if (views.length >= 1) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public static void clearSelectedAll(View... views) {
        if (views.length >= 1) {
            for (View view : views) {
                if (view != null) {
                    if (view instanceof ViewGroup) {
                        // Groups are cleared with all their descendants; plain views only
                        // themselves.
                        clearSelectedRecursive((ViewGroup) view);
                    } else {
                        view.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * The value goes straight to setVisibility, so it should be VISIBLE, INVISIBLE or GONE.
     */
    public static void setVisibilityAll(int visibility, View... views) {
        if (views.length >= 1) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }
}
