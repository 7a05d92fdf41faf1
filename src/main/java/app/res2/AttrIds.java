/*
 * Holds a fixed, statically shared array of three integer identifiers.
 */
package app.res2;

public final class AttrIds {
  public static final int[] ids = {2130968996, 2130969095, 2130969359};
}
