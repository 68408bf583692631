/*
 * Wraps a DateTimeSetCallback so that each confirmed date dismisses the owning popup's window
 * unless keepOpen is set, then forwards every argument unchanged to the wrapped callback.
 */
package app.picker;

public class DateTimeSetWrapper implements LunarDatePicker.DateTimeSetCallback {
    public final DatePickerPopup popup;
    public final LunarDatePicker.DateTimeSetCallback callback;

    public DateTimeSetWrapper(DatePickerPopup popup, LunarDatePicker.DateTimeSetCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onDateSet(LunarDatePicker datePicker, int type, int year, int month, int day, int hour, String desc, boolean isl) {
        if(!popup.keepOpen) {
            popup.window.dismiss();
        }
        callback.onDateSet(datePicker, type, year, month, day, hour, desc, isl);
    }
}
