// Stand-in for a Mobile Ads internal task owner (Play services ads is not served here).
package adsupport;

public class TaskOwner {
    public Task task;

    public interface Task {
        Object execute();
    }
}
