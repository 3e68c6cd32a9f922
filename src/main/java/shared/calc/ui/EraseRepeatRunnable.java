package shared.calc.ui;

import com.fenrotra.calcdialog.CalcEraseButton;

/**
 * Erases once and posts itself again after the button's repeat interval, until the button
 * removes it on release.
 */
public final class EraseRepeatRunnable implements Runnable {
    private final CalcEraseButton button;

    public EraseRepeatRunnable(CalcEraseButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.m != null) {
            ((CalcPanel.EraseHandler) button.m).onErase();
            button.j.postDelayed(this, button.h);
        }
    }
}
