package oms.mmc.independent.palmistrymasters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.util.PathConfig;

/**
 * "OK" under the birth date: with the bazi option the four pillars of the birth time are shown,
 * otherwise the ziwei personality (from the lunar month and the hour branch); the panel and the
 * share row appear, and a fresh analysis stores them with its record.
 */
class SubmitListener implements View.OnClickListener {
    private final AcivityResult activity;
    private final EditText nameText;
    private final ImageView chartImage;
    private final TextView explainText;
    private final Button downloadButton;
    private final TextView ziweiText;
    private final TextView bazi1Text;
    private final TextView bazi2Text;
    private final LinearLayout shareLayout;
    private final LinearLayout buttonLayout;

    SubmitListener(AcivityResult activity, EditText nameText, ImageView chartImage, TextView explainText,
                   Button downloadButton, TextView ziweiText, TextView bazi1Text, TextView bazi2Text,
                   LinearLayout shareLayout, LinearLayout buttonLayout) {
        this.activity = activity;
        this.nameText = nameText;
        this.chartImage = chartImage;
        this.explainText = explainText;
        this.downloadButton = downloadButton;
        this.ziweiText = ziweiText;
        this.bazi1Text = bazi1Text;
        this.bazi2Text = bazi2Text;
        this.shareLayout = shareLayout;
        this.buttonLayout = buttonLayout;
    }

    @Override
    public void onClick(View v) {
        Calendar birth = activity.calendar;
        // No date picked yet: show a warning and leave every panel as it is.
        if (birth == null) {
            Toast.makeText(activity, R.string.sx_birth_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        // Calendar months are 0-based and Solar's 1-based; minutes are dropped, so 14:59 counts as
        // hour 14.
        Lunar lunar = Solar.fromYmdHms(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH) + 1,
                birth.get(Calendar.DAY_OF_MONTH), birth.get(Calendar.HOUR_OF_DAY), 0, 0).getLunar();
        // Trimmed, so a name of spaces only counts as empty and gets no prefix.
        String name = nameText.getText().toString().trim();
        if (activity.isZiwei) {
            EightChar eightChar = lunar.getEightChar();
            activity.firstBazi = eightChar.getYear() + " " + eightChar.getMonth();
            activity.secondBazi = eightChar.getDay() + " " + eightChar.getTime();
            bazi1Text.setText(activity.firstBazi);
            bazi2Text.setText(activity.secondBazi);
            bazi1Text.setVisibility(View.VISIBLE);
            bazi2Text.setVisibility(View.VISIBLE);
            ziweiText.setVisibility(View.GONE);
            chartImage.setBackgroundResource(R.drawable.sx_bazipaiban);
            explainText.setText(R.string.sx_bazitigong);
            // Listeners are replaced on each submit, so switching the option points explain and
            // download at the matching app.
            explainText.setOnClickListener(new BaziExplainListener(activity));
            downloadButton.setOnClickListener(new BaziDownloadListener(activity));
        } else {
            // Each branch spans two hours from an odd hour: 23 and 0 give 0, 1 and 2 give 1, 13
            // and 14 give 7.
            int hourBranch = ((birth.get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12;
            // abs keeps a negative month from giving a negative index; e.g. month 5 and branch 7
            // give 12, taken modulo the number of names.
            activity.personalityIndex = (Math.abs(lunar.getMonth()) + hourBranch) % PathConfig.personalityNames.length;
            // A full-width colon follows the name; with no name only the personality is shown.
            activity.ziwei = (name.length() > 0 ? name + "：" : "")
                    + PathConfig.personalityNames[activity.personalityIndex];
            ziweiText.setText(activity.ziwei);
            ziweiText.setVisibility(View.VISIBLE);
            bazi1Text.setVisibility(View.GONE);
            bazi2Text.setVisibility(View.GONE);
            chartImage.setBackgroundResource(R.drawable.sx_ziwei);
            explainText.setText(R.string.sx_ziweitigong);
            explainText.setOnClickListener(new ZiweiExplainListener(activity));
            downloadButton.setOnClickListener(new ZiweiDownloadListener(activity));
        }
        chartImage.setVisibility(View.VISIBLE);
        explainText.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        // A missing extra counts as a fresh analysis and is saved; records reopened with init
        // false are not saved again.
        if (activity.getIntent().getBooleanExtra("init", true)) {
            activity.saveRecord();
        }
    }
}
