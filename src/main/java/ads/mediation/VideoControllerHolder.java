/*
 * Declares a single getter that returns a D0_2 instance.
 */
package ads.mediation;

import L2.D0_2;

public interface VideoControllerHolder {

    D0_2 getVideoController();
}
