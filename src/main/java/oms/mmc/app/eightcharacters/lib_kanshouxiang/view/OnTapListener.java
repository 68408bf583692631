package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

/** Told when the drag content of a CanDragLayout is tapped rather than dragged. */
public interface OnTapListener {
    void onTap();
}
