/*
 * Four named int constants, fixed at compile time; the class has no methods or state.
 */
package resources.ids;

/**
 * dimen资源ID
 *
 */
public final class DimenResIds {

    public static final int fourth = 2131165679;

    public static final int first = 2131165393;

    public static final int second = 2131165397;

    public static final int third = 2131165675;
}
