/*
 * Base for ad controllers that keep a slot config, an ad task and a context, and load an ad when
 * asked.
 */
package app.ads4;

import android.content.Context;

import app.events.AdSlot;
import app.session.AbstractTask;

public abstract class AdController<T extends AbstractTask> {
    public AdSlot adConfig;
    public T ad;
    public Context context;

    public abstract void loadAd();
}
