package app.web;

/**
 * An analytics event, named by its numeric id (332341 is recorded when a full-screen video is shown).
 */
public final class StatEvent {
    public final int id;

    public StatEvent(int id) {
        this.id = id;
    }
}
