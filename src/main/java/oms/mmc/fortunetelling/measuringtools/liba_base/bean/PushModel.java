/*
 * Holds a push message: a function type, a global type and a nested data object that carries an
 * id, each with plain getters and setters. Both classes are Serializable and fix their
 * serialVersionUID values, so serialized copies stay readable while the fields match.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.bean;

import java.io.Serializable;

public class PushModel implements Serializable {

    public String func_type;
    public String global_type;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getFunc_type() {
        return func_type;
    }

    public void setFunc_type(String func_type) {
        this.func_type = func_type;
    }

    public String getGlobal_type() {
        return global_type;
    }

    public void setGlobal_type(String global_type) {
        this.global_type = global_type;
    }

    /**
     * Changing this value makes earlier serialized PushModel objects fail to deserialize.
     */
    public static final long serialVersionUID = -8886195339183733369L;

    public static class DataBean implements Serializable {
        public static final long serialVersionUID = -4028460052752096688L;

        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
