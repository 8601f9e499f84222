package app.web;

/**
 * Shared helper object held by AppUtil.helper. No member of it is used.
 */
public final class HelperHolder {
}
