package app.realm;

public enum CaseSensitivity {

    /** Case sensitive matching */
    SENSITIVE(true),

    /** Case insensitive matching */
    INSENSITIVE(false);

    /**
     * True only for SENSITIVE, so callers can pass the plain flag.
     */
    public final boolean sensitive;

    CaseSensitivity(final boolean sensitive) {
        this.sensitive = sensitive;
    }
}
