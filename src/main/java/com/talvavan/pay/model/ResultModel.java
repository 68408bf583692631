package com.talvavan.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Server list wrapper: the items are under "list".
 */
public class ResultModel<T> implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Null when the response has no "list"; check before iterating.
     */
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
