package app.ui;

import app.mvp.BaseView;

/**
 * The personal centre tab (MineFragment): loading and toasts only.
 */
public interface MineView extends BaseView {
}
