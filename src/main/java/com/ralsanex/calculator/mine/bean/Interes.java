/*
 * Holds one city's set of loan rates: a label, a basic rate, six further rates, and a discount
 * that starts at 10.0 while every rate starts at 0.0. Each getter and setter reads or replaces one
 * field with no validation, and toString prints the label and the six further rates.
 */
package com.ralsanex.calculator.mine.bean;

/**
 * Des    : 利率
 */
public class Interes {
    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly without the setters.
     */
    String lable = null; //城市名称
    double basicLoan = 0.0; //基准利率
    double loan1 = 0.0; //商业贷款利率
    double loan1_3 = 0.0;
    double loan3_5 = 0.0;
    double loan5_30 = 0.0;
    double fund1_5 = 0.0;
    double fund5_30 = 0.0;
    double discount = 10.0; //折扣

    public double getBasicLoan() {
        return basicLoan;
    }

    public double getDiscount() {
        return discount;
    }

    public double getFund1_5() {
        return fund1_5;
    }

    public double getFund5_30() {
        return fund5_30;
    }

    public String getLable() {
        return lable;
    }

    public double getLoan1() {
        return loan1;
    }

    public double getLoan1_3() {
        return loan1_3;
    }

    public double getLoan3_5() {
        return loan3_5;
    }

    public double getLoan5_30() {
        return loan5_30;
    }

    public void setBasicLoan(double basicLoan) {
        this.basicLoan = basicLoan;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setFund1_5(double fund1_5) {
        this.fund1_5 = fund1_5;
    }

    public void setFund5_30(double fund5_30) {
        this.fund5_30 = fund5_30;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setLoan1(double loan1) {
        this.loan1 = loan1;
    }

    public void setLoan1_3(double loan1_3) {
        this.loan1_3 = loan1_3;
    }

    public void setLoan3_5(double loan3_5) {
        this.loan3_5 = loan3_5;
    }

    public void setLoan5_30(double loan5_30) {
        this.loan5_30 = loan5_30;
    }

    @Override
    public String toString() {
        // basicLoan and discount are not part of this string, so two objects that differ only in
        // those fields print the same.
        return "Interes{" +
                "lable='" + lable + '\'' +
                ", loan1=" + loan1 +
                ", loan1_3=" + loan1_3 +
                ", loan3_5=" + loan3_5 +
                ", loan5_30=" + loan5_30 +
                ", fund1_5=" + fund1_5 +
                ", fund5_30=" + fund5_30 +
                '}';
    }
}
