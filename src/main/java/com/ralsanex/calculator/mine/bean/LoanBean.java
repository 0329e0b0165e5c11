/*
 * Holds the results of one loan calculation and carries them between Android components as a
 * Parcelable. Display figures are kept as strings, three totals as doubles and details as a list
 * of Double values; string fields start as "0" and doubles as 0. The Parcel constructor must read
 * exactly what writeToParcel wrote, in the same order, and CREATOR lets the platform rebuild a
 * bean from that data.
 */
package com.ralsanex.calculator.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoanBean implements Parcelable {

    /**
     * 每月还款
     */
    private String monthPayments = "0";

    /**
     * 利息总额
     */
    private double totalCharge = 0;

    /**
     * 还款总额（本息）
     */
    private double totalLoans = 0;


    /**
     * 本息合计 还款总额所需
     */
    private double principalAndInterest = 0;

    /**
     * 利息总额
     */
    private String totalInterest = "0";

    /**
     * 总月数
     */
    private String totalMonth = "0";

    /**
     * 第一次还款日期
     */
    private String firstTime = "0";

    /**
     * 首月还款
     */
    private String firstMonth = "0";

    /**
     * 末月还款
     */
    private String lastMonth = "0";

    /**
     * 还款明细
     */
    private ArrayList<Double> details = new ArrayList<Double>();


    /**
     * Leaves every field at its declared default, so a bean never filled reports "0" for the
     * strings, 0 for the doubles and an empty, non-null details list.
     */
    public LoanBean() {

    }

    /**
     * Reads ten values in the order writeToParcel writes them: one string, three doubles, five
     * strings, then the list; reading a double where a string was written misreads the data, so
     * any change to one method needs the same change in the other.
     */
    public LoanBean(Parcel in) {
        monthPayments = in.readString();
        totalCharge = in.readDouble();
        totalLoans = in.readDouble();
        principalAndInterest = in.readDouble();
        totalInterest = in.readString();
        totalMonth = in.readString();
        firstTime = in.readString();
        firstMonth = in.readString();
        lastMonth = in.readString();
        details = in.readArrayList(ArrayList.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(monthPayments);
        parcel.writeDouble(totalCharge);
        parcel.writeDouble(totalLoans);
        parcel.writeDouble(principalAndInterest);
        parcel.writeString(totalInterest);
        parcel.writeString(totalMonth);
        parcel.writeString(firstTime);
        parcel.writeString(firstMonth);
        parcel.writeString(lastMonth);
        // writeList stores the size and each element with its type; a null details list is written
        // as a marker that reads back as null.
        parcel.writeList(details);
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change this bean's
     * data.
     */
    public ArrayList<Double> getDetails() {
        return details;
    }

    public String getFirstMonth() {
        return firstMonth;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public String getMonthPayments() {
        return monthPayments;
    }

    public double getPrincipalAndInterest() {
        return principalAndInterest;
    }

    public double getTotalCharge() {
        return totalCharge;
    }

    public String getTotalInterest() {
        return totalInterest;
    }

    public double getTotalLoans() {
        return totalLoans;
    }

    public String getTotalMonth() {
        return totalMonth;
    }

    /**
     * Stores the given reference as is; later changes to the caller's list show through here, and
     * passing null replaces the empty default with null.
     */
    public void setDetails(ArrayList<Double> details) {
        this.details = details;
    }

    public void setFirstMonth(String firstMonth) {
        this.firstMonth = firstMonth;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public void setMonthPayments(String monthPayments) {
        this.monthPayments = monthPayments;
    }

    public void setPrincipalAndInterest(double principalAndInterest) {
        this.principalAndInterest = principalAndInterest;
    }

    public void setTotalCharge(double totalCharge) {
        this.totalCharge = totalCharge;
    }

    public void setTotalInterest(String totalInterest) {
        this.totalInterest = totalInterest;
    }

    public void setTotalLoans(double totalLoans) {
        this.totalLoans = totalLoans;
    }

    public void setTotalMonth(String totalMonth) {
        this.totalMonth = totalMonth;
    }


    @Override
    public String toString() {
        // Every field except details is wrapped in single quotes, the doubles included, for
        // example totalCharge='0.0' on a fresh bean.
        return "LoanBean{" +
                "monthPayments='" + monthPayments + '\'' +
                ", totalCharge='" + totalCharge + '\'' +
                ", totalLoans='" + totalLoans + '\'' +
                ", principalAndInterest='" + principalAndInterest + '\'' +
                ", totalInterest='" + totalInterest + '\'' +
                ", totalMonth='" + totalMonth + '\'' +
                ", firstTime='" + firstTime + '\'' +
                ", firstMonth='" + firstMonth + '\'' +
                ", lastMonth='" + lastMonth + '\'' +
                ", details=" + details +
                '}';
    }

    public static final Parcelable.Creator<LoanBean> CREATOR = new Parcelable.Creator<LoanBean>() {
        public LoanBean createFromParcel(Parcel in) {
            return new LoanBean(in);
        }

        public LoanBean[] newArray(int size) {
            return new LoanBean[size];
        }
    };
}
