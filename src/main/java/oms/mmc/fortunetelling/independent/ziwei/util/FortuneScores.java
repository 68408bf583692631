package oms.mmc.fortunetelling.independent.ziwei.util;

import android.content.Context;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * The day's fortune percentages of a person (wealth, love, career, study, overall): each aspect
 * scores higher when the day's and month's heavenly stems stand to the person's day master
 * (birth day stem) in the ten-god relation of that aspect (财, 食伤 for men (gender 1) / 官 for women, 官杀,
 * 印, 比劫).
 */
public class FortuneScores {
    private final int[] scores;

    private FortuneScores(int[] scores) {
        this.scores = scores;
    }

    public static FortuneScores calculate(Context context, long birthday, int gender, Calendar day) {
        Lunar birth = Solar.fromDate(new Date(birthday)).getLunar();
        Lunar today = Solar.fromCalendar(day).getLunar();
        String master = birth.getDayGan();
        // SHI_SHEN_GAN is keyed by the day master stem followed by the other stem.
        String dayGod = LunarUtil.SHI_SHEN_GAN.get(master + today.getDayGan());
        String monthGod = LunarUtil.SHI_SHEN_GAN.get(master + today.getMonthGan());
        // Rows follow the getters: wealth, love, career, study, overall. For women, love and
        // career share 正官/七杀.
        String[][] aspects = {
                {"正财", "偏财"},
                gender != 1 ? new String[]{"正官", "七杀"} : new String[]{"食神", "伤官"},
                {"正官", "七杀"},
                {"正印", "偏印"},
                {"比肩", "劫财"}};
        int[] scores = new int[5];
        for (int i = 0; i < 5; i++) {
            // Base 60–69. Day branch index 4 gives 64, 67, 60, 63, 66 for the five aspects. A day
            // match adds 20 and a month match 10, e.g. 64 becomes 94.
            int score = 60 + (today.getDayZhiIndex() + i * 3) % 10;
            if (contains(aspects[i], dayGod)) {
                score += 20;
            }
            if (contains(aspects[i], monthGod)) {
                score += 10;
            }
            scores[i] = Math.min(score, 99);
        }
        return new FortuneScores(scores);
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public int getCqScore() {
        return scores[0];
    }

    public int getYnScore() {
        return scores[1];
    }

    public int getSyScore() {
        return scores[2];
    }

    public int getXyScore() {
        return scores[3];
    }

    public int getTdScore() {
        return scores[4];
    }
}
