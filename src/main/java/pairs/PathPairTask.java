package pairs;

/** A job that reads two text files off the main thread and gets both texts back on its own thread. */
public interface PathPairTask {
    String firstPath();

    String secondPath();

    boolean post(Runnable runnable);

    void onTextsRead(String firstText, String secondText);
}
