package app.realm;

/**
 * Class that applies changeset ranges to a {@link ChangeTarget}.
 */
public class ChangesetApplier implements ChangeListener {

  public final ChangeTarget target;

  public ChangesetApplier(ChangeTarget target) {
    this.target = target;
  }

  /**
   * An INITIAL change set only resets the adapter. Later ones apply deletions, then insertions,
   * then change ranges, the last only when target.reportChanges is set.
   */
  @Override
  public void onChange(Object collection, CollectionChanges changes) {
    if (changes.getState() == CollectionChanges.UpdateState.INITIAL) {
      target.adapter.reset();
      return;
    }

    // NB: ordering of these operations is crucial!

    // Deletions run from the last range to the first so that earlier positions stay valid.
    CollectionChanges.Range[] deletions = changes.getDeletionRanges();
    for (int i = deletions.length - 1; i >= 0; i--) {
      CollectionChanges.Range range = deletions[i];
      int adjustedStartIndex = range.startIndex;
      target.prepare();
      int amount = range.length;
      target.adapter.removeRange(adjustedStartIndex, amount);
    }

    // Insertions are applied in the order given, after every deletion has been removed.
    for (CollectionChanges.Range range : changes.getInsertionRanges()) {
      int adjustedStartIndex = range.startIndex;
      target.prepare();
      int amount = range.length;
      target.adapter.insertRange(adjustedStartIndex, amount);
    }

    // With reportChanges false, modified ranges are skipped; deletions and insertions are still
    // applied.
    if (!target.reportChanges) {
      return;
    }

    for (CollectionChanges.Range range : changes.getChangeRanges()) {
      int adjustedStartIndex = range.startIndex;
      target.prepare();
      int amount = range.length;
      target.adapter.changeRange(adjustedStartIndex, amount);
    }
  }

}
