/*
 * Rebuilds the components returned by a ComponentRegistrar so that each named component's f is
 * reached through a TracedComponent, which runs it inside an android.os.Trace section named by the
 * component's a. The output has one entry per input, in registrar order.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import di2.b_2;
import di2.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ComponentWrapper {
    public final List<b_2<?>> wrapComponents(ComponentRegistrar registrar) {
        List<b_2<?>> wrapped = new ArrayList<>();
        for (b_2<?> component : registrar.getComponents()) {
            String id = component.a;
            b_2<?> result = component;
            // A component whose a is null has no trace name, so it is added unchanged.
            if (id != null) {
                TracedComponent traced = new TracedComponent(id, component);
                int type = component.e;
                Set publicIds = component.g;
                Set classIds = component.b;
                Set<k_2> injectables = component.c;
                int priority = component.d;
                // Every field except f is carried over. The constructor takes them in the order a,
                // b, c, d, e, then the wrapper in place of f, then g.
                result = new b_2<>(id, classIds, injectables, priority, type, traced, publicIds);
            }
            wrapped.add(result);
        }
        return wrapped;
    }
}
