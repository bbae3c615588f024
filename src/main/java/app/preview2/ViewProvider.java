/*
 * Lets a holder hand out the PreviewView it owns.
 */
package app.preview2;

public interface ViewProvider {

    PreviewView getView();
}
