package app.state;

public final class PageState {

    public String text;

    public boolean enabled;
}
