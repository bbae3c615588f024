package di2;

import di2.b_2;
import di2.c_2;
import di2.k_2;
import di2.m_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// Restricts access to the wrapped container to the dependencies the component declared
public final class ComponentRuntime extends androidx.fragment.app.o_2 {

  /**
   * Handed out instead of the container's own y4.c_2 object, so the component receives a separate
   * object that keeps the original in delegate.
   */
  public static final class ComponentWrapper implements y4.c_2 {
    public final y4.c_2 delegate;

    public ComponentWrapper(y4.c_2 eventPublisher) {
      this.delegate = eventPublisher;
    }
  }

  public final Set<Class<?>> instances;
  public final Set<Class<?>> providers;
  public final Set<Class<?>> deferreds;
  public final Set<Class<?>> setInstances;
  public final Set<Class<?>> providerSets;

  public final c_2 container;

  // create ComponentRuntime based on the original Component items
  public ComponentRuntime(b_2<?> component, c_2 container) {
    super(0);
    // use set to save the unique dependency class
    Set<Class<?>> instancesDeps = new HashSet<>();
    Set<Class<?>> providersDeps = new HashSet<>();
    Set<Class<?>> deferredDeps = new HashSet<>();
    Set<Class<?>> setInstancesDeps = new HashSet<>();
    Set<Class<?>> setProvidersDeps = new HashSet<>();
    // Each declared dependency lands in exactly one set. c == 0 goes to the instance sets, split
    // by b == 2. c == 2 goes to deferred. Any other c goes to the provider sets, split by b.
    // Duplicates collapse in the sets.
    for (k_2 dep : component.c) {
      boolean directInjection = dep.c == 0;
      final Class<?> dependencyClass = dep.a;
      if (directInjection) {
        if (dep.b == 2) {
          // directly injected set of values
          setInstancesDeps.add(dependencyClass);
        } else {
          // directly injected single value
          instancesDeps.add(dependencyClass);
        }
      } else if (dep.c == 2) {
        // deferred dependency
        deferredDeps.add(dependencyClass);
      } else {
        // dependency obtained through a provider
        if (dep.b == 2) {
          // provider of a set of values
          setProvidersDeps.add(dependencyClass);
        } else {
          // provider of a single value
          providersDeps.add(dependencyClass);
        }
      }
    }
    // if publisher is not empty, put a publisher dependency, the desired component can rely on it
    if (!component.g.isEmpty()) {
      // A component with any entry in g may always request y4.c_2 through a(), even when it never
      // declared it in c.
      instancesDeps.add(y4.c_2.class);
    }
    // Read-only views, so the allowed dependencies are fixed once construction ends.
    instances = Collections.unmodifiableSet(instancesDeps);
    providers = Collections.unmodifiableSet(providersDeps);
    deferreds = Collections.unmodifiableSet(deferredDeps);
    setInstances = Collections.unmodifiableSet(setInstancesDeps);
    providerSets = Collections.unmodifiableSet(setProvidersDeps);
    this.container = container;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final <T> T a(Class<T> anInterface) {
    // check whether the requested instance was declared as a dependency
    if (!instances.contains(anInterface)) {
      // The check runs before the container lookup, so an undeclared request never reaches the
      // container.
      throw new m_2(
          "Attempting to request an undeclared dependency " + anInterface + ".");
    }
    // then get the instance from the container
    final Object object = container.a(anInterface);

    // Only the y4.c_2 lookup is wrapped; every other value is returned exactly as the container
    // gave it.
    if (!anInterface.equals(y4.c_2.class)) {
      return (T) object;
    } else {
      return (T) new ComponentWrapper((y4.c_2) object);
    }
  }

  @Override
  public final <T> Set<T> e(Class<T> anInterface) {
    // Each accessor consults only its own set. A class declared only as a single instance still
    // fails when requested as a Set, Provider or Deferred.
    if (!setInstances.contains(anInterface)) {
      throw new m_2(
          "Attempting to request an undeclared dependency Set<" + anInterface + ">.");
    }
    return container.e(anInterface);
  }

  @Override
  public final <T> A4.b_2<T> f(Class<T> anInterface) {
    if (!providers.contains(anInterface)) {
      throw new m_2(
          "Attempting to request an undeclared dependency Provider<" + anInterface + ">.");
    }
    return container.f(anInterface);
  }

  @Override
  public final <T> A4.b_2<Set<T>> j(Class<T> anInterface) {
    if (!providerSets.contains(anInterface)) {
      throw new m_2(
          "Attempting to request an undeclared dependency Provider<Set<" + anInterface + ">>.");
    }
    return container.j(anInterface);
  }

  @Override
  public final <T> A4.a_2<T> l(Class<T> anInterface) {
    if (!deferreds.contains(anInterface)) {
      throw new m_2(
          "Attempting to request an undeclared dependency Deferred<" + anInterface + ">.");
    }
    return container.l(anInterface);
  }
}
