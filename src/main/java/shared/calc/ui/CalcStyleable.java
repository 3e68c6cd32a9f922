package shared.calc.ui;

import co.evnero.bossemployee.R;

/**
 * Styleable attribute arrays of the calculator views. ERASE_BUTTON holds, in order, the haptic
 * feedback flag, the hold delay before repeating and the repeat interval (both in ms).
 */
public final class CalcStyleable {
    public static final int[] ERASE_BUTTON = R.styleable.CalcEraseButton;
}
