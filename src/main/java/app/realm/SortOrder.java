/*
 * Sort directions, each carrying a flag that is true only for ascending.
 */
package app.realm;

public enum SortOrder {
    ASCENDING (true),
    DESCENDING (false);

    public final boolean ascending;

    private SortOrder(boolean ascending) {
        this.ascending = ascending;
    }
}
