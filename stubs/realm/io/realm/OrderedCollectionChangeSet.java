// Stands in for Realm's io.realm.OrderedCollectionChangeSet (Realm's native core runs only on
// Android).
package io.realm;

/**
 * Positions removed (in the old order), added and changed (both in the new order) by one
 * transaction. The stand-in sends no INITIAL set; every set it sends is an UPDATE.
 */
public class OrderedCollectionChangeSet {
    public enum State {
        INITIAL,
        UPDATE,
        ERROR
    }

    private final int[] deletions;
    private final int[] insertions;
    private final int[] changes;

    OrderedCollectionChangeSet(int[] deletions, int[] insertions, int[] changes) {
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    public State getState() {
        return State.UPDATE;
    }

    public int[] getDeletions() {
        return deletions;
    }

    public int[] getInsertions() {
        return insertions;
    }

    public int[] getChanges() {
        return changes;
    }
}
