/*
 * Maps one calculator history record to the calculatorHistory table through afinal's @Table
 * annotation, with plain getters and setters for its five fields. The nested Type enum maps each
 * of four history kinds to a one-character string code.
 */
package com.ralsanex.calculator.mine.bean;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "calculatorHistory")
public class CalculatorHistoryBean {

    public enum Type {
        TAX_HISTORY("1"),
        LOAN_HISTORY("2"),
        FURNITURE_HISTORY("3"),
        PREPAYMENT_HISTORY("4");

        /**
         * Code string for each constant, "1" to "4" in declaration order; it is private, so code
         * outside the enum reads it through retrieveType.
         */
        private final String name;

        Type(String name) {
            this.name = name;
        }

        /**
         * Returns "" for a null argument.
         */
        public static String retrieveType(Type type) {
            // Example: retrieveType(Type.PREPAYMENT_HISTORY) takes this branch and returns "4".
            if (type != null) {
                return type.name;
            }
            return "";
        }
    }

    private int id;
    private String dataBlock;
    private long timeStamp;
    /**
     * A plain string rather than a Type, so a code from retrieveType can be stored as is; nothing
     * here checks that it is one of the four codes.
     */
    private String type;
    private String typeName;

    public String getDataBlock() {
        return dataBlock;
    }

    public int getId() {
        return id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDataBlock(String dataBlock) {
        this.dataBlock = dataBlock;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
