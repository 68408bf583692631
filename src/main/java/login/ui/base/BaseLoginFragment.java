/*
 * Subclasses BaseActivity unchanged, adding no members of its own.
 */
package login.ui.base;

import app.ui2.BaseActivity;

public class BaseLoginFragment extends BaseActivity {
}
