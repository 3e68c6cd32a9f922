package shared.calc.ui;

import com.fenrotra.calcdialog.CalcEraseButton;

/**
 * The calculator panel's erase hook: CalcEraseButton calls onErase on press and on each repeat.
 */
public final class CalcPanel {
    public interface EraseHandler extends CalcEraseButton.b {
        void onErase();
    }
}
