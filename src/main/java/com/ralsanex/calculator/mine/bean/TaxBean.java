/*
 * Holds one set of transaction fee results so they can be passed through a Parcel. totalCharge is
 * a double, and each itemized fee is a string defaulting to "0". writeToParcel writes the double
 * first and then the eight strings, and the Parcel constructor reads them back in the same order,
 * so the two methods must change together. Values are stored as set; nothing here sums the items
 * into taxSum or totalCharge.
 */
package com.ralsanex.calculator.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaxBean implements Parcelable {

    /**
     * The only numeric field. It is written with writeDouble and must be read with readDouble at
     * the same position; reading it as a string would misalign every later field.
     */
    private double totalCharge = 0;//收费总计
    private String stampAct = "0";//印花税
    private String notaryFees = "0";//公证费
    private String deedTax = "0";//契税
    private String entrustFees = "0";//委托费
    private String commissionCharge = "0";//佣金
    private String taxSum = "0";//税金合计
    private String maintenanceFunds = "0";//维修基金
    private String other = "0";//其他

    public TaxBean(){

    }

    /**
     * Every default here is replaced by what the Parcel holds, so a fee written as null comes back
     * as null, not "0".
     */
    public TaxBean(Parcel source){
        totalCharge = source.readDouble();
        stampAct = source.readString();
        notaryFees = source.readString();
        deedTax = source.readString();
        entrustFees = source.readString();
        commissionCharge = source.readString();
        taxSum = source.readString();
        maintenanceFunds = source.readString();
        other = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(totalCharge);
        parcel.writeString(stampAct);
        parcel.writeString(notaryFees);
        parcel.writeString(deedTax);
        parcel.writeString(entrustFees);
        parcel.writeString(commissionCharge);
        parcel.writeString(taxSum);
        parcel.writeString(maintenanceFunds);
        parcel.writeString(other);
    }

    /**
     * Rebuilds TaxBean from a Parcel. newArray returns an array of nulls of the given length.
     */
    public static final Creator<TaxBean> CREATOR = new Creator<TaxBean>() {
        @Override
        public TaxBean createFromParcel(Parcel parcel) {
            return new TaxBean(parcel);
        }

        @Override
        public TaxBean[] newArray(int i) {
            return new TaxBean[i];
        }
    };

    public double getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(double totalCharge) {
        this.totalCharge = totalCharge;
    }

    public String getStampAct() {
        return stampAct;
    }

    public void setStampAct(String stampAct) {
        this.stampAct = stampAct;
    }

    public String getNotaryFees() {
        return notaryFees;
    }

    public void setNotaryFees(String notaryFees) {
        this.notaryFees = notaryFees;
    }

    public String getDeedTax() {
        return deedTax;
    }

    public void setDeedTax(String deedTax) {
        this.deedTax = deedTax;
    }

    public String getEntrustFees() {
        return entrustFees;
    }

    public void setEntrustFees(String entrustFees) {
        this.entrustFees = entrustFees;
    }

    public String getCommissionCharge() {
        return commissionCharge;
    }

    public void setCommissionCharge(String commissionCharge) {
        this.commissionCharge = commissionCharge;
    }

    public String getTaxSum() {
        return taxSum;
    }

    public void setTaxSum(String taxSum) {
        this.taxSum = taxSum;
    }

    public String getMaintenanceFunds() {
        return maintenanceFunds;
    }

    public void setMaintenanceFunds(String maintenanceFunds) {
        this.maintenanceFunds = maintenanceFunds;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // Quotes totalCharge like the strings and prints taxSum last, so the printed order differs
        // from both the field order and the parcel order.
        return "TaxBean{" +
                "totalCharge='" + totalCharge + '\'' +
                ", stampAct='" + stampAct + '\'' +
                ", notaryFees='" + notaryFees + '\'' +
                ", deedTax='" + deedTax + '\'' +
                ", entrustFees='" + entrustFees + '\'' +
                ", commissionCharge='" + commissionCharge + '\'' +
                ", maintenanceFunds='" + maintenanceFunds + '\'' +
                ", other='" + other + '\'' +
                ", taxSum='" + taxSum + '\'' +
                '}';
    }
}
