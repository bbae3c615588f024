/*
 * Immutable link from a banner load to its manager, slot id and ad unit id, read by PendingAction
 * and WorkerTask.
 */
package app.events;

public final class AdSlot {
    public final AdManager manager;
    public final String slotId;

    public final String adUnitId;

    public AdSlot(AdManager manager, String slotId, String adUnitId) {
        this.manager = manager;
        this.slotId = slotId;
        this.adUnitId = adUnitId;
    }
}
