/*
 * Plain serializable data holder for a paged result: a status code and message wrap a DataBean,
 * which holds a total count and a list of ListBean entries, each carrying a nested UserBean and
 * TeacherBean. Every field is public and also has a getter and setter, so callers may use either
 * form interchangeably. No method does more than read or write one field. All levels are static
 * nested classes, so each can be created without an instance of the class that encloses it.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.bean;

import java.io.Serializable;
import java.util.List;

public class TarotQuestionModel implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable while this value stays the same;
     * changing it makes earlier serialized data fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 3601396291661372238L;

    public int code;
    public String msg;
    /**
     * Null until set; getData returns this same reference, so changes made through it show up here
     * too.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and separately serializable, with its own fixed serialVersionUID, so it can be
     * built or stored on its own.
     */
    public static class DataBean implements Serializable {
        public static final long serialVersionUID = -3539090772604858393L;

        /**
         * Kept apart from list: nothing here ties total to list.size(), so the two can differ.
         */
        public int total;
        /**
         * setList stores the caller's list and getList hands that same list back, so edits through
         * either side are shared.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list, with its own ids, timestamps, status and the user and teacher
         * objects linked to it.
         */
        public static class ListBean implements Serializable {
            public static final long serialVersionUID = -3873301887143425932L;

            public int id;
            /**
             * Declared as Object, so its runtime type is whatever was assigned; check it before
             * casting.
             */
            public Object media_id;
            public int media_time;
            public String ask;
            public String image;
            public long ask_time;
            public long answer_time;
            public int sc_id;
            public long ask_uid;
            public long answer_uid;
            public int status;
            /**
             * user and teacher stay null until set; nothing in this class creates them.
             */
            public UserBean user;
            public TeacherBean teacher;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getMedia_id() {
                return media_id;
            }

            public void setMedia_id(Object media_id) {
                this.media_id = media_id;
            }

            public int getMedia_time() {
                return media_time;
            }

            public void setMedia_time(int media_time) {
                this.media_time = media_time;
            }

            public String getAsk() {
                return ask;
            }

            public void setAsk(String ask) {
                this.ask = ask;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public long getAsk_time() {
                return ask_time;
            }

            public void setAsk_time(int ask_time) {
                this.ask_time = ask_time;
            }

            /**
             * Boxes the primitive field into a Long, so the result is never null; an unset field
             * gives 0.
             */
            public Long getAnswer_time() {
                return answer_time;
            }

            public void setAnswer_time(int answer_time) {
                this.answer_time = answer_time;
            }

            public int getSc_id() {
                return sc_id;
            }

            public void setSc_id(int sc_id) {
                this.sc_id = sc_id;
            }

            public long getAsk_uid() {
                return ask_uid;
            }

            public void setAsk_uid(long ask_uid) {
                this.ask_uid = ask_uid;
            }

            public long getAnswer_uid() {
                return answer_uid;
            }

            public void setAnswer_uid(long answer_uid) {
                this.answer_uid = answer_uid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public void setTeacher(TeacherBean teacher) {
                this.teacher = teacher;
            }

            /**
             * Its id is a String, unlike the long ask_uid and answer_uid in ListBean, so comparing
             * them needs a conversion.
             */
            public static class UserBean implements Serializable {
                public static final long serialVersionUID = 1123603932574530051L;

                public String id;
                public String uc_open_id;
                public String nickname;
                public String avatar;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUc_open_id() {
                    return uc_open_id;
                }

                public void setUc_open_id(String uc_open_id) {
                    this.uc_open_id = uc_open_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }

            /**
             * Uses uid rather than id; like UserBean, all its fields are Strings.
             */
            public static class TeacherBean implements Serializable {
                public static final long serialVersionUID = 2412321271441451593L;

                public String uid;
                public String nickname;
                public String avatar;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
