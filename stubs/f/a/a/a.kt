// Stand-in for the number picker dialog library as this app calls it (obfuscated names): an
// android.app.AlertDialog holding a NumberPicker.
package f.a.a

import android.app.AlertDialog
import android.content.Context
import android.widget.NumberPicker

class a(
    private val context: Context,
    listener: NumberPicker.OnValueChangeListener,
    max: Int,
    min: Int,
    value: Int
) {
    val picker: NumberPicker = NumberPicker(context).apply {
        minValue = min
        maxValue = max
        this.value = value
        setOnValueChangedListener(listener)
    }

    /** Sets the picker's value. */
    fun a(value: Int) {
        picker.value = value
    }

    /** Shows a dialog with the picker and an OK button, and returns it. */
    fun show(): AlertDialog {
        return AlertDialog.Builder(context)
            .setView(picker)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
