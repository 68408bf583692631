package app.fortune.contract;

import app.mvp.BaseView;

/**
 * The personal centre screen driven by ReportDetailPresenter (loading and toasts only).
 */
public interface ReportDetailView extends BaseView {
}
