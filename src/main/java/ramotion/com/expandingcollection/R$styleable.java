/*
 * Holds one constant array of three resource integers, named attrs.
 */
package ramotion.com.expandingcollection;

public final class R$styleable {
    public static final int[] attrs = new int[]{2130968714, 2130968715, 2130968720};
}
