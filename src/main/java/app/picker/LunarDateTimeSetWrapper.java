/*
 * Wraps a LunarDateTimeSetCallback so that each confirmed date and minute first dismisses the
 * owning popup's window unless keepOpen is set, then passes every argument, including min,
 * unchanged to the wrapped callback.
 */
package app.picker;

public class LunarDateTimeSetWrapper implements LunarDatePicker.LunarDateTimeSetCallback {
    public final DatePickerPopup popup;
    public final LunarDatePicker.LunarDateTimeSetCallback callback;

    public LunarDateTimeSetWrapper(DatePickerPopup popup, LunarDatePicker.LunarDateTimeSetCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onDateSet(LunarDatePicker datePicker, int type, int year, int month, int day, int hour, int min, String desc, boolean isl) {
        if(!popup.keepOpen) {
            popup.window.dismiss();
        }
        callback.onDateSet(datePicker, type, year, month, day, hour, min, desc, isl);
    }
}
