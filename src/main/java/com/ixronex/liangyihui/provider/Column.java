/*
 * Names one table column and its SQL type. toString yields the bare name and ColumnType.toString
 * the type keyword, so concatenating them builds a definition such as "cover TEXT".
 */
package com.ixronex.liangyihui.provider;

public class Column {
    public enum ColumnType {
        INTEGER("INTEGER"),
        TEXT("TEXT");

        private final String value;

        ColumnType(String value) {
            this.value = value;
        }

        public String toString() {
            return value;
        }
    }

    public final String name;
    protected final String table;
    public final ColumnType type;

    Column(String table, String name, ColumnType type) {
        this.name = name;
        this.table = table;
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }
}
