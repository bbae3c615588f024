// Stand-in for a Mobile Ads internal state holder (Play services ads is not served here).
package adsupport;

public class StateTracker {
    public Object current;
    public Object latest;
}
