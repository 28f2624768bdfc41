/*
 * A single named int constant, fixed at compile time; no behavior.
 */
package resources.ids;

/**
 * string资源ID
 */
public final class StringResIds {

    public static final int stringId = 2131361794;
}
