/*
 * Holds a fixed, statically shared array of eleven integer identifiers.
 */
package app.ui;

public final class ViewAttrIds {
  public static final int[] ids = {16842927, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923,
      2130968924, 2130968925, 2130969016, 2130969100};
}
