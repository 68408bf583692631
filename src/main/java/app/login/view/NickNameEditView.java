/*
 * A nickname editing view that inflates its layout into itself. It exposes its single text field
 * through getName and setName, and can hide the soft keyboard for that field.
 */
package app.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velviria.talvavan.login.R;

import app.helper.RequestSigner;

/**
 * 用户昵称修改弹窗
 */
public class NickNameEditView extends LinearLayout {

    public EditText nameEdit;

    public NickNameEditView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.talvavan_profile_edit_nick_name_layout, this);
        nameEdit = findViewById(R.id.talvavan_profile_nick_name_et);
    }

    public void hideKeyboard() {
        Context context = getContext();
        EditText[] editTexts = new EditText[]{nameEdit};
        // The input method service is taken from the application context; if it is unavailable,
        // nothing happens.
        InputMethodManager inputManager = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            for (EditText editText : editTexts) {
                // Null entries are skipped, so the call does nothing if the field lookup found no
                // view.
                if (editText != null) {
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }
    }

    public String getName() {
        return RequestSigner.getText(nameEdit);
    }

    public void setName(String name) {
        // A null or empty name leaves the current text untouched. Otherwise the cursor moves to
        // the end; for example, "Ann" puts it at index 3.
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
            nameEdit.setSelection(name.length());
        }
    }
}
