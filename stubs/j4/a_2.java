// Stands in for the Firebase Crashlytics breadcrumb handler (not served): takes one breadcrumb.
package j4;

public interface a_2 {
    void a(String breadcrumb);
}
