/*
 * Pairs a key with a payload and plays one of two roles depending on what they hold. As e_2, key
 * is a String trace tag and component a b_2 whose f runs inside a trace section. As
 * TaskQueue.Executable, key is a ComponentHolder and the payload's elements are added to its
 * store.
 */
package app.components;

import android.os.Trace;

import app.holder.ComponentHolder;
import app.queue.TaskQueue;

import di2.b_2;
import di2.e_2;
import di2.u_2;

public final class TracedComponent implements e_2, TaskQueue.Executable {
    public final Object component;
    public final Object key;

    public TracedComponent(Object key, Object component) {
        this.key = key;
        this.component = component;
    }

    @Override
    public Object a(u_2 runtime) {
        String tag = (String) key;
        b_2<?> comp = (b_2<?>) component;
        try {
            Trace.beginSection(tag);
            return comp.f.a(runtime);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public Object execute() {
        ComponentHolder holder = (ComponentHolder) key;
        holder.store.addAll((Iterable) component);
        return null;
    }
}
