package app.content.fragment;

/**
 * A fragment whose content view BaseTitleFragment inflates under the top bar: it names its layout.
 */
public interface ContentFragment {
    /**
     * The layout resource inflated as this fragment's content.
     */
    int getLayoutId();
}
