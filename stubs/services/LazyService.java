// Stand-in for the holder of the shared service provider; none is set here.
package services;

public final class LazyService {
    public static ServiceProvider provider;
}
