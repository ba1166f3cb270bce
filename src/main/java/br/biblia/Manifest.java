/*
 * Holds a permission name as a string constant in a nested class.
 */
package br.biblia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="br.biblia.permission.C2D_MESSAGE";
  }
}
