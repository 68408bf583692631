package com.velviria.mmconline;

import android.content.Intent;

/** One stored couple measure ("hehun"): both persons, the measure and its order. */
public class OnLineHehunFragment extends OnLineMeaDetailFragment {
    public static OnLineHehunFragment newInstance(Intent intent) {
        // Uses the parent's argument copy, so the same keys carry params and record.
        return withArgs(new OnLineHehunFragment(), intent);
    }

    @Override
    protected CharSequence describePerson() {
        // A missing name shows as "", and a missing birthday (0) as an empty date.
        return record.optString("maleName") + "  " + formatBirthday(record.optLong("maleBirthday")) + "\n"
                + record.optString("femaleName") + "  " + formatBirthday(record.optLong("femaleBirthday"));
    }
}
