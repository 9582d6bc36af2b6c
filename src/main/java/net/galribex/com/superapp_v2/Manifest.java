package net.galribex.com.superapp_v2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * This permission name uses the superapp_512 package, which is the same package named in
     * DB_PATH.
     */
    public static final String C2D_MESSAGE="net.galribex.com.superapp_512.permission.C2D_MESSAGE";
  }
}
