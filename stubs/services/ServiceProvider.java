// Stand-in for the service provider EditorHelper.get looks up.
package services;

public interface ServiceProvider {
}
