/*
 * Builds and loads a consent form when the consent status held by a UserConsentManager equals 2;
 * any other status only logs. The configuration comes from the activity through
 * MainActivityCallback, and ConsentSdk.init() runs before the form reference is read. A missing
 * form is reported to the static e_2.c instance as FormError code 3. Otherwise a binding from the
 * config factory takes the form, and the builder's loader loads it with the bridge object and that
 * same instance.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.applovin.exoplayer2.a.q0_2;

import java.util.Objects;

import callback.FormInitializer;
import internal.ConfigHolder;
import internal.ConsentForm;
import internal.ConsentSdk;
import internal.FormBuilder;
import internal.FormError;
import internal.FormLoader;
import internal.FpsItemBinding;
import internal.MainActivityCallback;

public final class ConsentFormInitializer implements FormInitializer {
    public final UserConsentManager manager;
    public final Activity activity;

    @Override
    public final void initConsentForm() {
        UserConsentManager manager = this.manager;
        Activity activity = this.activity;
        Objects.requireNonNull(manager);
        Log.e("UserConsentManager", "initConsentForm: " + manager.consentInfo.getStatus());
        if (manager.consentInfo.getStatus() == 2) {
            q0_2 bridge = new q0_2(manager, activity);
            com.applovin.exoplayer2.e.j.e_2 callback = com.applovin.exoplayer2.e.j.e_2.c;
            ConfigHolder config = MainActivityCallback.from(activity).getConfig();
            // Throws NullPointerException when the activity supplies no configuration, before any
            // SDK or form work starts.
            Objects.requireNonNull(config);
            ConsentSdk.init();
            ConsentForm form = (ConsentForm) config.formRef.get();
            if (form == null) {
                callback.b(new FormError(3, "No available form can be built.").build());
            } else {
                FpsItemBinding binding = (FpsItemBinding) config.factory.create();
                binding.title = form;
                ((FormLoader) ((FormBuilder) binding.getBuilder().builder).createLoader()).load(bridge, callback);
            }
        }
    }

    public ConsentFormInitializer(UserConsentManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
}
