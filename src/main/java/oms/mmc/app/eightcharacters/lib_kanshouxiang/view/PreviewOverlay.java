package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

/**
 * Type of CameraPreview's overlay slot; no overlay is drawn over the preview in this version.
 */
class PreviewOverlay {
}
