/*
 * Mutable data holder for a report, built from static nested types that each carry one section:
 * two lists of headed text blocks, personal calendar details, a set of numeric scores, an image
 * URL, scored tags with sub-score breakdowns, and shape entries. Every class pairs public fields
 * with plain getters and setters that read and store without checks, copies or defaults, so a
 * field stays null, 0 or false until something sets it. No type overrides equals or hashCode, so
 * two beans with the same content compare unequal, and none implements Serializable.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean;

import java.util.List;

/**
 * Description :{掌相报告内容实体类}
 */
public class SelvelinReportBean {

    /**
     * Any of these top-level sections may be null if never set; code reading nested values such as
     * shou_xiang.dec must check each level first.
     */
    public ShouXiangBean shou_xiang;
    public SelfBean self;
    public PingFenBean ping_fen;
    /**
     * ping_fen holds raw numeric scores, while score_tag below carries scored tags with their own
     * breakdowns; the two are not linked, so their numbers can differ.
     */
    public ZhangWenBean zhang_wen;
    public String image_url;
    /**
     * The two lists are stored as given, so a caller that later changes its list also changes what
     * this bean returns.
     */
    public List<ScoreTagBean> score_tag;
    public List<ShouXingBean> shou_xing;

    /**
     * Getters return the field itself, not a copy, so changes made through a returned list or
     * nested object show up in this bean.
     */
    public ShouXiangBean getShou_xiang() {
        return shou_xiang;
    }

    public SelfBean getSelf() {
        return self;
    }

    public PingFenBean getPing_fen() {
        return ping_fen;
    }

    public ZhangWenBean getZhang_wen() {
        return zhang_wen;
    }


    public List<ScoreTagBean> getScore_tag() {
        return score_tag;
    }

    public List<ShouXingBean> getShou_xing() {
        return shou_xing;
    }

    /**
     * Setters accept null and overwrite the previous value with no check; callers that rely on a
     * section being present must ensure it themselves.
     */
    public void setShou_xiang(ShouXiangBean shou_xiang) {
        this.shou_xiang = shou_xiang;
    }

    public void setSelf(SelfBean self) {
        this.self = self;
    }

    public void setPing_fen(PingFenBean ping_fen) {
        this.ping_fen = ping_fen;
    }

    public void setZhang_wen(ZhangWenBean zhang_wen) {
        this.zhang_wen = zhang_wen;
    }


    /**
     * image_url is the only plain string at this level; it is returned as stored, with no check of
     * its form.
     */
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }


    public void setScore_tag(List<ScoreTagBean> score_tag) {
        this.score_tag = score_tag;
    }

    public void setShou_xing(List<ShouXingBean> shou_xing) {
        this.shou_xing = shou_xing;
    }

    /**
     * Pairs a title with a list of DecBean entries; the list may be null or empty, and each entry
     * holds its own text list in dec.
     */
    public static class ShouXiangBean {

        public String title;
        public List<DecBean> dec;

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list or null, so iterate only after a null check.
         */
        public List<DecBean> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBean> dec) {
            this.dec = dec;
        }

        /**
         * Same four fields as ZhangWenBean.DecBeanX, but the two are separate types, so an entry
         * from one list cannot go into the other without copying it field by field.
         */
        public static class DecBean {

            public String img;
            public String name;
            public String title;
            /**
             * A list of strings inside each entry, giving a second level of text under the entry's
             * title.
             */
            public List<String> dec;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Stores the given list reference, so later changes to that list show through
             * getDec().
             */
            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
    }

    /**
     * Personal and calendar details held as flat values plus four small nested types; nothing here
     * computes or cross-checks them, so age, the text dates and the time lists can disagree if
     * they are set that way.
     */
    public static class SelfBean {

        /**
         * Primitive fields default to 0 or false, so an unset age or week_number reads as 0 and
         * cannot be told apart from a real 0.
         */
        public int age;
        public String animal;
        public String gender;
        /**
         * is_leap is kept as an int while is_today is a boolean; code testing is_leap must compare
         * the number, as no boolean view is offered.
         */
        public int is_leap;
        public boolean is_today;
        public String lunar_text;
        public String name;
        /**
         * next_term and prev_term are nested objects that stay null unless set, independent of the
         * term list.
         */
        public NextTermBean next_term;
        public String nian_zhi;
        public PrevTermBean prev_term;
        public String sheng_xiao;
        public String sheng_xiao_type;
        /**
         * si_zhu and liu_nian_si_zhu use two different types with the same four string fields;
         * setting one never fills the other.
         */
        public SiZhuBean si_zhu;
        public String solar_text;
        public String week_name;
        public int week_number;
        public int year_spring;
        public String year_zhi;
        public String zodiac;
        /**
         * lunar_time and solar_time hold Integer elements, so an element may be null, and unboxing
         * it into an int would throw NullPointerException.
         */
        public List<Integer> lunar_time;
        public List<String> lunar_zh;
        /**
         * term has an unknown element type, so each element comes back as Object and must be
         * checked before a cast.
         */
        public List<?> term;
        public LiuNianSiZhuBean liu_nian_si_zhu;
        public List<Integer> solar_time;


        public int getAge() {
            return age;
        }

        public String getAnimal() {
            return animal;
        }

        public String getGender() {
            return gender;
        }

        public int getIs_leap() {
            return is_leap;
        }

        /**
         * Named isIs_today to follow the boolean getter pattern is<Name> for the field is_today.
         */
        public boolean isIs_today() {
            return is_today;
        }

        public String getLunar_text() {
            return lunar_text;
        }

        public String getName() {
            return name;
        }

        public NextTermBean getNext_term() {
            return next_term;
        }

        public String getNian_zhi() {
            return nian_zhi;
        }

        public PrevTermBean getPrev_term() {
            return prev_term;
        }

        public String getSheng_xiao() {
            return sheng_xiao;
        }

        public String getSheng_xiao_type() {
            return sheng_xiao_type;
        }

        public SiZhuBean getSi_zhu() {
            return si_zhu;
        }

        public String getSolar_text() {
            return solar_text;
        }

        public String getWeek_name() {
            return week_name;
        }

        public int getWeek_number() {
            return week_number;
        }

        public int getYear_spring() {
            return year_spring;
        }

        public String getYear_zhi() {
            return year_zhi;
        }

        public String getZodiac() {
            return zodiac;
        }

        public List<Integer> getLunar_time() {
            return lunar_time;
        }

        public List<String> getLunar_zh() {
            return lunar_zh;
        }

        public List<?> getTerm() {
            return term;
        }

        public LiuNianSiZhuBean getLiu_nian_si_zhu() {
            return liu_nian_si_zhu;
        }

        public List<Integer> getSolar_time() {
            return solar_time;
        }

        /**
         * No range check: a negative or zero age is stored as given.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public void setAnimal(String animal) {
            this.animal = animal;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Accepts any int; nothing here limits is_leap to particular values.
         */
        public void setIs_leap(int is_leap) {
            this.is_leap = is_leap;
        }

        public void setIs_today(boolean is_today) {
            this.is_today = is_today;
        }

        public void setLunar_text(String lunar_text) {
            this.lunar_text = lunar_text;
        }


        public void setName(String name) {
            this.name = name;
        }

        public void setNext_term(NextTermBean next_term) {
            this.next_term = next_term;
        }

        public void setNian_zhi(String nian_zhi) {
            this.nian_zhi = nian_zhi;
        }

        public void setPrev_term(PrevTermBean prev_term) {
            this.prev_term = prev_term;
        }

        public void setSheng_xiao(String sheng_xiao) {
            this.sheng_xiao = sheng_xiao;
        }

        public void setSheng_xiao_type(String sheng_xiao_type) {
            this.sheng_xiao_type = sheng_xiao_type;
        }

        public void setSi_zhu(SiZhuBean si_zhu) {
            this.si_zhu = si_zhu;
        }

        public void setSolar_text(String solar_text) {
            this.solar_text = solar_text;
        }


        public void setWeek_name(String week_name) {
            this.week_name = week_name;
        }

        public void setWeek_number(int week_number) {
            this.week_number = week_number;
        }

        public void setYear_spring(int year_spring) {
            this.year_spring = year_spring;
        }

        public void setYear_zhi(String year_zhi) {
            this.year_zhi = year_zhi;
        }

        public void setZodiac(String zodiac) {
            this.zodiac = zodiac;
        }

        /**
         * Stores the caller's list itself, so changing that list afterwards changes what
         * getLunar_time() returns.
         */
        public void setLunar_time(List<Integer> lunar_time) {
            this.lunar_time = lunar_time;
        }

        public void setLunar_zh(List<String> lunar_zh) {
            this.lunar_zh = lunar_zh;
        }

        public void setTerm(List<?> term) {
            this.term = term;
        }

        public void setLiu_nian_si_zhu(LiuNianSiZhuBean liu_nian_si_zhu) {
            this.liu_nian_si_zhu = liu_nian_si_zhu;
        }

        public void setSolar_time(List<Integer> solar_time) {
            this.solar_time = solar_time;
        }

        /**
         * NextTermBean and PrevTermBean have identical fields yet are distinct types, so one
         * cannot be assigned where the other is expected.
         */
        public static class NextTermBean {

            public String name;
            /**
             * The timestamp is a 32-bit int, so values beyond 2147483647 cannot be stored here.
             */
            public int timestamp;

            public String getName() {
                return name;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Stores any int, including 0 or negatives; no ordering against PrevTermBean's
             * timestamp is kept.
             */
            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }
        }

        public static class PrevTermBean {

            public String name;
            public int timestamp;

            public String getName() {
                return name;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }
        }

        /**
         * SiZhuBean and LiuNianSiZhuBean both hold year, month, day and hour as strings but are
         * separate types, so converting between them means copying each field.
         */
        public static class SiZhuBean {

            public String day;
            public String hour;
            public String month;
            public String year;

            public String getDay() {
                return day;
            }

            public String getHour() {
                return hour;
            }

            public String getMonth() {
                return month;
            }

            public String getYear() {
                return year;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }

        /**
         * Holds four strings with no link to si_zhu; nothing derives one from the other.
         */
        public static class LiuNianSiZhuBean {

            public String year;
            public String month;
            public String day;
            public String hour;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getDay() {
                return day;
            }

            public String getHour() {
                return hour;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }
        }
    }

    /**
     * Five independent int scores; no range is enforced and no total is derived, so any combined
     * score must be computed by the caller.
     */
    public static class PingFenBean {

        /**
         * Each score defaults to 0 when unset, so a score of 0 cannot be told apart from a missing
         * one.
         */
        public int BL_Score;
        public int AL_Score;
        public int LL_Score;
        public int WL_Score;
        public int fingerScore;

        public int getBL_Score() {
            return BL_Score;
        }

        public int getAL_Score() {
            return AL_Score;
        }

        public int getLL_Score() {
            return LL_Score;
        }

        public int getWL_Score() {
            return WL_Score;
        }

        public int getFingerScore() {
            return fingerScore;
        }

        /**
         * Setters take any int, so out-of-range or negative scores are stored unchanged.
         */
        public void setBL_Score(int BL_Score) {
            this.BL_Score = BL_Score;
        }

        public void setAL_Score(int AL_Score) {
            this.AL_Score = AL_Score;
        }

        public void setLL_Score(int LL_Score) {
            this.LL_Score = LL_Score;
        }

        public void setWL_Score(int WL_Score) {
            this.WL_Score = WL_Score;
        }

        public void setFingerScore(int fingerScore) {
            this.fingerScore = fingerScore;
        }
    }

    /**
     * Same shape as ShouXiangBean: a title plus a list of entries with their own text lists, held
     * in a separate DecBeanX type.
     */
    public static class ZhangWenBean {

        public String title;
        public List<DecBeanX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanX> dec) {
            this.dec = dec;
        }

        /**
         * Fields and accessors match ShouXiangBean.DecBean one for one; a change to one type's
         * fields is not reflected in the other.
         */
        public static class DecBeanX {

            public String img;
            public String name;
            public String title;
            public List<String> dec;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
    }

    /**
     * One scored tag: a level string, an int score and a title, plus a single dec object rather
     * than the list that dec is elsewhere in this file.
     */
    public static class ScoreTagBean {


        /**
         * dec here is one DecBeanXX holding eleven optional sub-scores, and any of them may be
         * null.
         */
        public DecBeanXX dec;
        public String level;
        /**
         * score is a primitive int and defaults to 0, while level and title are null until set.
         */
        public int score;
        public String title;

        public DecBeanXX getDec() {
            return dec;
        }

        public String getLevel() {
            return level;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        /**
         * A null dec is stored as is, so callers reading sub-scores must check it first.
         */
        public void setDec(DecBeanXX dec) {
            this.dec = dec;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Any int is accepted; nothing ties this score to the sub-scores inside dec, so they can
         * disagree.
         */
        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Eleven fields, each a distinct type carrying the same score and tag pair; because the
         * types differ, a value cannot be moved from one field to another without building a new
         * instance of the target type.
         */
        public static class DecBeanXX {

            public MiddleBean middle;
            public RingMiddleBean ringMiddle;
            public RingIndexBean ringIndex;
            public LittleRingBean littleRing;
            public IndexMiddleBean indexMiddle;
            public GanQingBean ganQing;
            public HunYinBean hunYin;
            public ZhangWenBeanX zhangWen;
            public ZhiHuiBean zhiHui;
            public ShengMingBean shengMing;
            public ShiYeBean shiYe;


            /**
             * Each getter returns the stored sub-object or null, so calling getMiddle().getScore()
             * on an unset field throws NullPointerException.
             */
            public MiddleBean getMiddle() {
                return middle;
            }

            public RingMiddleBean getRingMiddle() {
                return ringMiddle;
            }

            public RingIndexBean getRingIndex() {
                return ringIndex;
            }

            public LittleRingBean getLittleRing() {
                return littleRing;
            }

            public IndexMiddleBean getIndexMiddle() {
                return indexMiddle;
            }

            public GanQingBean getGanQing() {
                return ganQing;
            }

            public HunYinBean getHunYin() {
                return hunYin;
            }

            public ZhangWenBeanX getZhangWen() {
                return zhangWen;
            }

            public ZhiHuiBean getZhiHui() {
                return zhiHui;
            }

            public ShengMingBean getShengMing() {
                return shengMing;
            }

            public ShiYeBean getShiYe() {
                return shiYe;
            }


            public void setMiddle(MiddleBean middle) {
                this.middle = middle;
            }

            public void setRingMiddle(RingMiddleBean ringMiddle) {
                this.ringMiddle = ringMiddle;
            }

            public void setRingIndex(RingIndexBean ringIndex) {
                this.ringIndex = ringIndex;
            }

            public void setLittleRing(LittleRingBean littleRing) {
                this.littleRing = littleRing;
            }

            public void setIndexMiddle(IndexMiddleBean indexMiddle) {
                this.indexMiddle = indexMiddle;
            }

            public void setGanQing(GanQingBean ganQing) {
                this.ganQing = ganQing;
            }

            public void setHunYin(HunYinBean hunYin) {
                this.hunYin = hunYin;
            }

            public void setZhangWen(ZhangWenBeanX zhangWen) {
                this.zhangWen = zhangWen;
            }

            public void setZhiHui(ZhiHuiBean zhiHui) {
                this.zhiHui = zhiHui;
            }

            public void setShengMing(ShengMingBean shengMing) {
                this.shengMing = shengMing;
            }

            public void setShiYe(ShiYeBean shiYe) {
                this.shiYe = shiYe;
            }


            /**
             * Smallest unit of the tag breakdown: an int score that defaults to 0 and a tag string
             * that defaults to null; the ten types below repeat this shape exactly.
             */
            public static class MiddleBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class RingMiddleBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class RingIndexBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class LittleRingBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class IndexMiddleBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class GanQingBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class HunYinBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            /**
             * Distinct from the top-level ZhangWenBean despite the similar name; this one holds
             * only a score and a tag.
             */
            public static class ZhangWenBeanX {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class ZhiHuiBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class ShengMingBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            /**
             * Last of the eleven score-and-tag types; adding a new sub-score means a new nested
             * type plus a field, getter and setter in DecBeanXX.
             */
            public static class ShiYeBean {

                public int score;
                public String tag;

                public int getScore() {
                    return score;
                }

                public String getTag() {
                    return tag;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

        }
    }

    /**
     * One shape entry with intro, tag and title strings, a string list in dec and a sub_dec list
     * of unknown element type.
     */
    public static class ShouXingBean {

        /**
         * intro, tag and title are null until set, and nothing here derives one from another.
         */
        public String intro;
        public String tag;
        public String title;
        public List<String> dec;
        /**
         * sub_dec elements come back as Object, so readers must check each element's type before
         * casting; dec, by contrast, is typed as strings.
         */
        public List<?> sub_dec;

        /**
         * Returns the stored list itself, so a caller adding to it changes this entry.
         */
        public List<String> getDec() {
            return dec;
        }

        public String getIntro() {
            return intro;
        }

        public List<?> getSub_dec() {
            return sub_dec;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setDec(List<String> dec) {
            this.dec = dec;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        /**
         * Any list type is accepted because of the wildcard, so elements of mixed types can be
         * stored.
         */
        public void setSub_dec(List<?> sub_dec) {
            this.sub_dec = sub_dec;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
