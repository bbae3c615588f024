// Stands in for Firebase Components' component factory (Firebase is not served here): builds
// one component.
package component;

public interface Factory {
    Object create();
}
