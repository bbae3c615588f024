// Stands in for the Firebase component that a component factory builds from the Application
// (Firebase is not served here): it only keeps the Application.
package component;

import android.app.Application;

public final class ApplicationComponent {
    public final Application application;

    public ApplicationComponent(Application application) {
        this.application = application;
    }
}
