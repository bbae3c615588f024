package app.event;

/**
 * Declares no members. Subclasses get all behavior from the inherited base type.
 */
public abstract class AbstractAppEvent extends O2.a_2 {
}
