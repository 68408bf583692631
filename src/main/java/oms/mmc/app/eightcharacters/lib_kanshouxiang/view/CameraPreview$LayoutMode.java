package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

public enum CameraPreview$LayoutMode {
	FitToParent, // Scale to fit the dimension of the parent layout
	/**
	 * Scales to cover the whole view, letting one side overflow, so no blank bands remain.
	 */
	NoBlank;
}
