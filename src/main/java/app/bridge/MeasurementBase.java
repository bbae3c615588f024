/*
 * Abstract base that declares MeasurementService but implements none of its methods.
 */
package app.bridge;

import measurement.MeasurementService;

public abstract class MeasurementBase implements MeasurementService {
}
