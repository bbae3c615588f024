// Stand-in for the no-argument action EditorHelper implements.
package tasks;

public interface Action {
    void run();
}
