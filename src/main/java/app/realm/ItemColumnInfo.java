/*
 * Column-index holder with ten numbered indices plus maxColumnIndex. Its a() copies all eleven
 * from one ItemColumnInfo into another, and an argument of any other type makes the cast throw
 * ClassCastException.
 */
package app.realm;

import io.realm.internal.ColumnInfo;

public final class ItemColumnInfo extends ColumnInfo {
  public long maxColumnIndex;
  public long firstColumnIndex;
  public long secondColumnIndex;
  public long thirdColumnIndex;
  public long fourthColumnIndex;
  public long fifthColumnIndex;
  public long sixthColumnIndex;
  public long seventhColumnIndex;
  public long eighthColumnIndex;
  public long ninthColumnIndex;
  public long tenthColumnIndex;

  @Override
  public final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ItemColumnInfo src = (ItemColumnInfo) rawSrc;
      final ItemColumnInfo dst = (ItemColumnInfo) rawDst;
      dst.firstColumnIndex = src.firstColumnIndex;
      dst.secondColumnIndex = src.secondColumnIndex;
      dst.thirdColumnIndex = src.thirdColumnIndex;
      dst.fourthColumnIndex = src.fourthColumnIndex;
      dst.fifthColumnIndex = src.fifthColumnIndex;
      dst.sixthColumnIndex = src.sixthColumnIndex;
      dst.seventhColumnIndex = src.seventhColumnIndex;
      dst.eighthColumnIndex = src.eighthColumnIndex;
      dst.ninthColumnIndex = src.ninthColumnIndex;
      dst.tenthColumnIndex = src.tenthColumnIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
  }

  /**
   * Resolves no column names, so every index starts at 0 until a() copies values in from another
   * instance.
   */
  protected ItemColumnInfo() {
      super(0, false);
  }
}
