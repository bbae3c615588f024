// Stand-in for the supplier interface EditorHelper implements.
package services;

public interface ServiceRegistry {
    Object get();
}
