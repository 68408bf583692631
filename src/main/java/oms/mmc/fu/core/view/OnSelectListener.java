package oms.mmc.fu.core.view;

/**
 * A label of the DadeTopLayout board was selected.
 */
public interface OnSelectListener {
    /**
     * index is the position of the label on the board.
     */
    void onSelect(int index);
}
