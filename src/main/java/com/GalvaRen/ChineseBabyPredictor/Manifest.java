/*
 * Holds the full name of the C2D_MESSAGE permission as a string constant.
 */
package com.GalvaRen.ChineseBabyPredictor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.GalvaRen.ChineseBabyPredictor.permission.C2D_MESSAGE";
  }
}
