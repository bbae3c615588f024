/*
 * Holds a white balance renderer with its strength, which starts at 50.
 */
package filter2;

import filter4.WhiteBalanceFilter;

public final class WhiteBalanceState {
    public int strength = 50;
    public WhiteBalanceFilter whiteBalance;
}
