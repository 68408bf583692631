package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

/**
 * The palm-line circle: its centre button starts the camera, a ring item selects a line type.
 */
public interface ZWCSListener {
    void startTakePhoto();

    void selectIntroduce(int position);
}
