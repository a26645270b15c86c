package com.obdera.prettycamera;

/**
 * The binding variable ids, as the data-binding compiler numbers them: 0 stands for every field,
 * then the variables of all layouts in alphabetical order.
 */
public class BR {
    public static final int _all = 0;
    public static final int allowed = 1;
    public static final int goods = 2;
    public static final int item = 3;
    public static final int name = 4;
    public static final int viewModel = 5;
}
