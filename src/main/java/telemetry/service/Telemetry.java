/*
 * Declares the CLIENT_TELEMETRY feature key and a one-element array holding it.
 */
package telemetry.service;

import common.CsiKey;

public final class Telemetry {
   public static final CsiKey telemetryFeature = new CsiKey("CLIENT_TELEMETRY");
   public static final CsiKey[] telemetryFeatures = new CsiKey[]{telemetryFeature};
}
