// Stand-in for CalcDialog (com.maltaisn:calcdialog), which no package registry serves.
package com.maltaisn.calcdialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.math.BigDecimal
import java.math.MathContext

/**
 * A calculator in a dialog: digits and + - × ÷ build an expression, OK evaluates it (× and ÷ before
 * + and -) and hands the value to the parent fragment's or the activity's [CalcDialogCallback].
 */
class CalcDialog : DialogFragment() {
    val settings = CalcSettings()

    private val numbers = arrayListOf(StringBuilder())
    private val operators = ArrayList<Char>()
    private lateinit var expressionText: TextView
    private lateinit var valueText: TextView

    interface CalcDialogCallback {
        fun onValueEntered(requestCode: Int, value: BigDecimal?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        expressionText = TextView(context)
        expressionText.gravity = Gravity.END
        if (!settings.isExpressionShown) expressionText.visibility = TextView.GONE
        valueText = TextView(context)
        valueText.gravity = Gravity.END
        valueText.textSize = 28f
        layout.addView(expressionText)
        layout.addView(valueText)
        val grid = GridLayout(context)
        grid.columnCount = 4
        for (key in listOf("7", "8", "9", "÷", "4", "5", "6", "×", "1", "2", "3", "−", ".", "0", "⌫", "+", "C")) {
            val button = Button(context)
            button.text = key
            button.setOnClickListener { onKey(key[0]) }
            grid.addView(button)
        }
        layout.addView(grid)
        updateText()
        return AlertDialog.Builder(context)
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val callback = (parentFragment as? CalcDialogCallback) ?: (activity as? CalcDialogCallback)
                callback?.onValueEntered(settings.requestCode, evaluate())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun onKey(key: Char) {
        val current = numbers.last()
        when (key) {
            in '0'..'9' -> current.append(key)
            '.' -> if (!current.contains('.')) current.append(if (current.isEmpty()) "0." else ".")
            '⌫' -> if (current.isNotEmpty()) current.setLength(current.length - 1)
                else if (operators.isNotEmpty()) { operators.removeAt(operators.lastIndex); numbers.removeAt(numbers.lastIndex) }
            'C' -> { numbers.clear(); numbers.add(StringBuilder()); operators.clear() }
            else -> if (current.isNotEmpty()) { operators.add(key); numbers.add(StringBuilder()) }
                else if (operators.isNotEmpty()) operators[operators.lastIndex] = key
        }
        updateText()
    }

    private fun updateText() {
        val expression = StringBuilder(numbers[0])
        operators.forEachIndexed { i, op -> expression.append(' ').append(op).append(' ').append(numbers[i + 1]) }
        expressionText.text = expression
        // The value is shown as a plain BigDecimal string. No number format, initial value or
        // minimum and maximum from the library's CalcSettings applies here, because this
        // CalcSettings holds only requestCode and isExpressionShown.
        valueText.text = evaluate()?.toPlainString() ?: ""
    }

    /** The value of the expression, or null when nothing was typed or it divides by zero. */
    private fun evaluate(): BigDecimal? {
        val values = numbers.filter { it.isNotEmpty() }.map { BigDecimal(it.toString()) }.toMutableList()
        if (values.isEmpty()) return null
        val ops = operators.take(values.size - 1).toMutableList()
        var i = 0
        while (i < ops.size) {
            if (ops[i] == '×' || ops[i] == '÷') {
                if (ops[i] == '÷' && values[i + 1].signum() == 0) return null
                values[i] = if (ops[i] == '×') values[i].multiply(values[i + 1])
                    else values[i].divide(values[i + 1], MathContext.DECIMAL64)
                values.removeAt(i + 1)
                ops.removeAt(i)
            } else {
                i++
            }
        }
        var result = values[0]
        ops.forEachIndexed { index, op -> result = if (op == '+') result.add(values[index + 1]) else result.subtract(values[index + 1]) }
        return result.stripTrailingZeros()
    }
}
