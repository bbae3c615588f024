// Stands in for the Firebase Crashlytics breadcrumb source (not served): given the handler that
// receives its breadcrumbs.
package j4;

public interface b_2 {
    void a(a_2 handler);
}
