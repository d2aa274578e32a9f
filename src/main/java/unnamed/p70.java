package unnamed;

/**
 * scene2d Group, as h70.
 */
public class p70 extends h70 {
}
