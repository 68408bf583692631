package oms.mmc.app.eightcharacters.lib_kanshouxiang.app;

import android.app.Activity;

/**
 * Request and result codes of the palm screens. Names used by the sender and by the receiver of
 * the same reply share one value.
 */
public class ResultCodes {
    /**
     * Request codes are 100 to 105 and result codes 201 to 206, so the two kinds never share a
     * number in one onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int requestAnalysis = 101;
    public static final int REQUEST_ZWCS = 102;
    public static final int REQUEST_SZKY_RESULT = 103;
    public static final int REQUEST_HWTY_RESULT = 104;
    /** Request code of the pairing result and the result code of its "again" button. */
    public static final int ZWPD_RESULT = 105;

    /** The point-picking screen finished with a drawn image. */
    public static final int resultOk = Activity.RESULT_OK;
    /** Camera (act type 2): a photo was taken; ZWCSActivity reads it as RESULT_PHOTO_DONE. */
    public static final int resultPhotoTaken = 201;
    /**
     * Defined by resultPhotoTaken, not copied: changing that one changes both.
     */
    public static final int RESULT_PHOTO_DONE = resultPhotoTaken;
    /** Camera: the drawn image comes back in the data; ZWCSActivity reads it as RESULT_PHOTO_DATA. */
    public static final int resultWithImage = 202;
    public static final int RESULT_PHOTO_DATA = resultWithImage;
    public static final int RESULT_ZWCS_DONE = 203;
    /** ZWCSActivity hands the image on; ZWPDActivity reads it as RESULT_PHOTO_TAKEN. */
    public static final int RESULT_ZWCS_DATA = 204;
    /**
     * Defined by RESULT_ZWCS_DATA, so sender and receiver always agree on 204.
     */
    public static final int RESULT_PHOTO_TAKEN = RESULT_ZWCS_DATA;
    public static final int RESULT_SZKY_DONE = 205;
    public static final int RESULT_HWTY_DONE = 206;

    /** Values of the extra "act_knowledge_type_string" of SZKYActivity. */
    public static final int TYPE_SZKY = 1;
    public static final int TYPE_ZWCS = 2;
}
