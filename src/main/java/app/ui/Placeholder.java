package app.ui;

public abstract class Placeholder {
}
