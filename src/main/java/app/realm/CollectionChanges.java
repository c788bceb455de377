package app.realm;

import java.util.Locale;

/**
 *   Changes to a collection, given as index ranges and as single indexes.
 */
public interface CollectionChanges {

    /**
     * @return the index ranges of the changed elements
     */
    Range[] getChangeRanges();

    /**
     * @return the indexes of the elements which changed
     */
    int[] getChangeIndexes();

    /**
     * @return the index ranges of the inserted elements
     */
    Range[] getInsertionRanges();

    /**
     * @return the indexes of the inserted elements
     */
    int[] getInsertionIndexes();

    /**
     * @return the index ranges of the deleted elements
     */
    Range[] getDeletionRanges();

    /**
     * @return the indexes of the deleted elements
     */
    int[] getDeletionIndexes();

    /**
     * @return the state of the update
     */
    UpdateState getState();

    /**
     * The state of the underlying data update operation.
     */
    enum UpdateState {
        INITIAL,
        UPDATE,
        ERROR;
    }

    /**
     * An index range object:
     * Describes a range in the collection as a startIndex and a length
     */
    class Range {
        /**
         * the start index of the range
         */
        public final int startIndex;
        /**
         * the length of the range
         */
        public final int length;

        /**
         * Values are stored unchecked. Range(3, 2) covers indexes 3 and 4.
         */
        public Range (int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
        @Override
        public String toString () {
            // Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
            return String.format (Locale.ENGLISH, "startIndex: %d, length: %d", startIndex, length);
        }
    }

}
