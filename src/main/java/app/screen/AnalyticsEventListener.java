package app.screen;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.AG;
import com.google.android.gms.internal.ads.Pd;
import com.google.android.gms.internal.ads.Qd;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.jj;
import com.google.android.gms.internal.ads.sG;
import com.google.android.gms.internal.ads.yd;
import com.prilaren.zendavo.album.AlbumScaleImageView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ads5.AdLogger;
import app.bootstrap.AnalyticsEventReceiver;
import app.bootstrap.AppBootstrapper;
import app.bootstrap.CloseListener;
import app.logging.DebugLogger;

public final class AnalyticsEventListener implements jj, AnalyticsEventReceiver, CloseListener {
    public final Object engine;
    public final Object session;
    public Object state;

    public AnalyticsEventListener(Qd state, Pd engine, sG session) {
        this.state = state;
        this.engine = engine;
        this.session = session;
    }

    public AnalyticsEventListener(RelativeLayout otherLayout, ImageView initialImage, AlbumScaleImageView zoomedImage) {
        this.engine = otherLayout;
        this.session = initialImage;
        this.state = zoomedImage;
    }

    /**
     * state starts null, so onEvent ignores events until onClosed installs a latch.
     */
    public AnalyticsEventListener(AppBootstrapper engine) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.session = new Object();
        this.engine = engine;
    }

    @Override
    public void onClosed(final Bundle bundle) {
        final Object session = this.session;
        // Holding session serializes closes, so only one latch exists at a time.
        synchronized (session) {
            final DebugLogger logger = DebugLogger.instance;
            logger.debug("Logging event _ae to Firebase Analytics with params " + bundle);
            // The latch is created before restoreState, so an "_ae" event fired during that call
            // can already release it.
            this.state = new CountDownLatch(1);
            ((AppBootstrapper)this.engine).restoreState(bundle);
            logger.debug("Awaiting app exception callback from Analytics...");
            try {
                // The wait lasts at most 500 ms. A timeout or an interruption is logged, and the
                // close goes on.
                if (((CountDownLatch)this.state).await(500L, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.");
                }
                else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            }
            catch (InterruptedException ex) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", (Throwable) null);
            }
            // state is cleared afterwards, so late events count down nothing.
            this.state = null;
        }
    }

    @Override
    public void onEvent(final Bundle bundle, final String s) {
        // state is read once into a local, so a concurrent reset to null between the check and
        // countDown cannot cause a NullPointerException.
        final CountDownLatch countDownLatch = (CountDownLatch)this.state;
        if (countDownLatch != null && "_ae".equals(s)) {
            countDownLatch.countDown();
        }
    }

    @Override
    public void h(final Object o) {
        final yd loaded = (yd)o;
        final Object monitor = ((Qd)this.state).a;
        synchronized (monitor) {
            ((Qd)this.state).g = 0;
            final Pd previous = ((Qd)this.state).f;
            // A different previous engine is marked destroyable before it is replaced. Reloading
            // the same engine leaves it alone.
            if (previous != null && (Pd)this.engine != previous) {
                AdLogger.log("New JS engine is loaded, marking previous one as destroyable.");
                ((Qd)this.state).f.b();
            }
            ((Qd)this.state).f = (Pd)this.engine;
            if (((Boolean)da.d.d()).booleanValue()) {
                final AG observer = ((Qd)this.state).e;
                if (observer != null) {
                    final sG request = (sG)this.session;
                    request.k0(true);
                    observer.b(request.l());
                }
            }
        }
    }
}
