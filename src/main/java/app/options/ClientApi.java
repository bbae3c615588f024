/*
 * Marker interface for this API's client type; it adds no members to ServiceApi.Client.
 */
package app.options;

import common.api.ServiceApi;

public interface ClientApi extends ServiceApi.Client {
}
