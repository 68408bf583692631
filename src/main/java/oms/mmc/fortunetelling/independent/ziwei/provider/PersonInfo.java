package oms.mmc.fortunetelling.independent.ziwei.provider;

import java.util.HashSet;
import java.util.Set;

/**
 * A person kept by {@link PersonInfoProvider}: name, gender, birthday (solar, in milliseconds),
 * whether the person is left out of reminders, and the pay keys bought for the person.
 */
public class PersonInfo {
    final String personId;
    final String name;
    /**
     * 1 means male; FortuneScores reads any other value as female.
     */
    final int gender;
    final long birthday;
    final boolean excluded;
    final Set<String> paidKeys = new HashSet<String>();

    PersonInfo(String personId, String name, int gender, long birthday, boolean excluded, String paid) {
        this.personId = personId;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.excluded = excluded;
        // Null means nothing paid. Empty pieces are skipped:
        // "ziwei_pay_mingpan,,ziwei_pay_liunian," gives two keys, and "" gives none.
        if (paid != null) {
            for (String key : paid.split(",")) {
                if (key.length() > 0) {
                    paidKeys.add(key);
                }
            }
        }
    }

    public String getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public boolean isPaid(String payKey) {
        return paidKeys.contains(payKey);
    }
}
