package app.task;

/** Links a loading dialog to the animation controller of the panel behind it. */
public final class TaskHolder {
    public Object controller;
}
