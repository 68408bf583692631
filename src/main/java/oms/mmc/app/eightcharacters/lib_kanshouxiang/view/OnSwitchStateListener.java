package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

/** Told when a CustomSwitchButton lands open or closed. */
public interface OnSwitchStateListener {
    void onOpen();

    void onClose();
}
