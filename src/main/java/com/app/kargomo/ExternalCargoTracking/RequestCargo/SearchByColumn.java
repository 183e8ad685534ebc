/*
 * Describes one column filter as three strings: a column name, a logic value and the value to
 * compare, each serialized by Gson under a key equal to its field name. Nothing here checks that
 * the name or the logic value is recognized; whatever the caller sets is sent unchanged.
 */
package com.app.kargomo.ExternalCargoTracking.RequestCargo;

import com.google.gson.annotations.SerializedName;

public class SearchByColumn {
    @SerializedName("columnName")
    private String columnName;
    @SerializedName("columnLogic")
    private String columnLogic;
    @SerializedName("columnValue")
    private String columnValue;

    /**
     * The order is name, logic, value; all three are Strings, so a swapped call compiles.
     */
    public SearchByColumn(String columnName, String columnLogic, String columnValue) {
        this.columnName = columnName;
        this.columnLogic = columnLogic;
        this.columnValue = columnValue;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnLogic() {
        return columnLogic;
    }

    public void setColumnLogic(String columnLogic) {
        this.columnLogic = columnLogic;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }
}
