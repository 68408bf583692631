/*
 * Wraps a DateSetCallback so that each confirmed date first dismisses the owning popup's window
 * unless keepOpen is set, then forwards all arguments unchanged to the wrapped callback.
 */
package app.picker;

public class SolarDateSetWrapper implements LunarDatePicker.DateSetCallback {
    public final DatePickerPopup popup;
    public final LunarDatePicker.DateSetCallback callback;

    public SolarDateSetWrapper(DatePickerPopup popup, LunarDatePicker.DateSetCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onDateSet(LunarDatePicker datePicker, int type, int year, int month, int day, int hour, String desc) {
        if(!popup.keepOpen) {
            popup.window.dismiss();
        }
        callback.onDateSet(datePicker, type, year, month, day, hour, desc);
    }
}
