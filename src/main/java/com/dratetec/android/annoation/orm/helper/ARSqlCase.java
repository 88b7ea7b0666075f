/*
 * Holds an SQL string together with its array of selection arguments as a plain mutable pair.
 */
package com.dratetec.android.annoation.orm.helper;

/**
 * Description：condition分析实体<P>
 * 
 */
public class ARSqlCase {
    /**
     * Both fields stay null until set through the two-argument constructor or the setters.
     */
    private String sql;
    private Object[] selectionArgs;

    public ARSqlCase() {}

    /**
     * Stores the array reference as given, without copying it.
     */
    public ARSqlCase(String sql, Object[] selectionArgs) {
        this.sql = sql;
        this.selectionArgs = selectionArgs;
    }

    public Object[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getSql() {
        return sql;
    }

    public void setSelectionArgs(Object[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
