package oms.mmc.model;

/**
 * One palm master type of the palm app v1: id and the texts of its reading.
 */
public class MasterInfo {
    /**
     * Boxed and possibly null; unboxing getId() into an int then throws.
     */
    private final Integer id;
    private final String name;
    private final String description;
    private final String love;
    private final String career;
    private final String luck;

    /**
     * Every field is fixed here and may be null; nothing is checked.
     */
    public MasterInfo(Integer id, String name, String description, String love, String career, String luck) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.love = love;
        this.career = career;
        this.luck = luck;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLove() {
        return love;
    }

    public String getCareer() {
        return career;
    }

    public String getLuck() {
        return luck;
    }
}
