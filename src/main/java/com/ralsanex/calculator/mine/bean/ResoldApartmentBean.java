/*
 * Carries the results of a resale-home fee calculation between screens: every amount is a string
 * defaulting to "0", and four flags record the ownership conditions used. The Parcel constructor
 * and writeToParcel move the twelve amount strings in one fixed order. The four flags are not
 * written, so a copy rebuilt from a Parcel has them all false. Getters and setters are plain field
 * access with no parsing or checking, so any text, including null, can be stored as an amount.
 */
package com.ralsanex.calculator.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二手房计算结果Bean
 */
public class ResoldApartmentBean implements Parcelable {

    /**
     * Declared first but parceled ninth, after sellerTotalPay; the reader and writer must agree on
     * its place in the parcel order, not on its place here.
     */
    private String buyerOther = "0";//购房人其他费用
    private String buyerDeedTax = "0";
    private String buyerCommissionFees = "0";//购房人购房时的委托公证费
    private String buyerStampTax = "0";
    private String buyerLandIncrementTax = "0";//购房人国有土地使用权（房产）增值税费
    private String sellerSalesTax = "0";//出售人营业税、城建税及印花税等
    private String sellerIndividualIncomeTax = "0";//出售人个人所得税费
    /**
     * Totals are stored as given; nothing in this class adds the buyer or seller items to form
     * buyerTotalPay or sellerTotalPay.
     */
    private String buyerTotalPay = "0";//购房人总费用,买方支付
    private String sellerTotalPay = "0";//出售人总费用,卖方支付
    private String salerAddedValueTax = "0";//出售人增值税
    private String salerOther = "0";//出售人其他税费
    /**
     * Last value in the parcel order, so a field appended to the parcel goes after it in both the
     * constructor and writeToParcel.
     */
    private String totalPrice = "0";//存储页面输入的房价总价
    /**
     * ownBeyondTwoYear and ownBeyondFiveYear are independent fields; nothing here keeps them
     * consistent, so each must be set on its own.
     */
    private boolean ownBeyondTwoYear;//购房两年以上(含两年)
    private boolean buyerFirst;//买房人为家庭首套房
    private boolean sellerOnlyOwnedHouse;//卖房人仅有唯一住房
    private boolean ownBeyondFiveYear;//是否房龄5年以上


    public ResoldApartmentBean(){}

    /**
     * Reads the twelve strings in exactly the order writeToParcel wrote them. Parcel carries no
     * field names, so adding, removing or reordering a field in one method without the other
     * shifts every later value. For example, reading buyerOther first would load the deed tax into
     * buyerOther.
     */
    public ResoldApartmentBean(Parcel source){
        buyerDeedTax = source.readString();
        buyerCommissionFees = source.readString();
        buyerStampTax = source.readString();
        buyerLandIncrementTax = source.readString();
        sellerSalesTax = source.readString();
        sellerIndividualIncomeTax = source.readString();
        buyerTotalPay = source.readString();
        sellerTotalPay = source.readString();
        buyerOther = source.readString();
        salerAddedValueTax = source.readString();
        salerOther = source.readString();
        totalPrice = source.readString();
    }

    /**
     * Android rebuilds the bean from a Parcel through this object, which must stay public, static
     * and named CREATOR for the framework to find it.
     */
    public static final Creator<ResoldApartmentBean> CREATOR = new Creator<ResoldApartmentBean>() {
        @Override
        public ResoldApartmentBean createFromParcel(Parcel parcel) {
            return new ResoldApartmentBean(parcel);
        }

        @Override
        public ResoldApartmentBean[] newArray(int i) {
            // Returns an array of i nulls, as Parcelable array creation requires.
            return new ResoldApartmentBean[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString then returns null, so a field set to null comes
        // back as null rather than "0".
        parcel.writeString(buyerDeedTax);
        parcel.writeString(buyerCommissionFees);
        parcel.writeString(buyerStampTax);
        parcel.writeString(buyerLandIncrementTax);
        parcel.writeString(sellerSalesTax);
        parcel.writeString(sellerIndividualIncomeTax);
        parcel.writeString(buyerTotalPay);
        parcel.writeString(sellerTotalPay);
        parcel.writeString(buyerOther);
        parcel.writeString(salerAddedValueTax);
        parcel.writeString(salerOther);
        parcel.writeString(totalPrice);
    }

    public boolean isOwnBeyondTwoYear() {
        return ownBeyondTwoYear;
    }

    public void setOwnBeyondTwoYear(boolean ownBeyondTwoYear) {
        this.ownBeyondTwoYear = ownBeyondTwoYear;
    }

    public boolean isBuyerFirst() {
        return buyerFirst;
    }

    public void setBuyerFirst(boolean buyerFirst) {
        this.buyerFirst = buyerFirst;
    }

    public String getBuyerDeedTax() {
        return buyerDeedTax;
    }

    public void setBuyerDeedTax(String buyerDeedTax) {
        this.buyerDeedTax = buyerDeedTax;
    }

    public String getBuyerCommissionFees() {
        return buyerCommissionFees;
    }

    public void setBuyerCommissionFees(String buyerCommissionFees) {
        this.buyerCommissionFees = buyerCommissionFees;
    }

    public String getBuyerStampTax() {
        return buyerStampTax;
    }

    public void setBuyerStampTax(String buyerStampTax) {
        this.buyerStampTax = buyerStampTax;
    }

    public String getBuyerLandIncrementTax() {
        return buyerLandIncrementTax;
    }

    public void setBuyerLandIncrementTax(String buyerLandIncrementTax) {
        this.buyerLandIncrementTax = buyerLandIncrementTax;
    }

    public String getSellerSalesTax() {
        return sellerSalesTax;
    }

    public void setSellerSalesTax(String sellerSalesTax) {
        this.sellerSalesTax = sellerSalesTax;
    }

    public String getSellerIndividualIncomeTax() {
        return sellerIndividualIncomeTax;
    }

    public void setSellerIndividualIncomeTax(String sellerIndividualIncomeTax) {
        this.sellerIndividualIncomeTax = sellerIndividualIncomeTax;
    }

    public boolean isSellerOnlyOwnedHouse() {
        return sellerOnlyOwnedHouse;
    }

    public void setSellerOnlyOwnedHouse(boolean sellerOnlyOwnedHouse) {
        this.sellerOnlyOwnedHouse = sellerOnlyOwnedHouse;
    }

    public String getBuyerTotalPay() {
        return buyerTotalPay;
    }

    public void setBuyerTotalPay(String buyerTotalPay) {
        this.buyerTotalPay = buyerTotalPay;
    }

    public String getSellerTotalPay() {
        return sellerTotalPay;
    }

    public void setSellerTotalPay(String sellerTotalPay) {
        this.sellerTotalPay = sellerTotalPay;
    }

    public String getBuyerOther() {
        return buyerOther;
    }

    public void setBuyerOther(String buyerOther) {
        this.buyerOther = buyerOther;
    }

    public String getSalerAddedValueTax() {
        return salerAddedValueTax;
    }

    public void setSalerAddedValueTax(String salerAddedValueTax) {
        this.salerAddedValueTax = salerAddedValueTax;
    }

    public String getSalerOther() {
        return salerOther;
    }

    public void setSalerOther(String salerOther) {
        this.salerOther = salerOther;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isOwnBeyondFiveYear() {
        return ownBeyondFiveYear;
    }

    public void setOwnBeyondFiveYear(boolean ownBeyondFiveYear) {
        this.ownBeyondFiveYear = ownBeyondFiveYear;
    }

    @Override
    public String toString() {
        // Prints the flags ownBeyondTwoYear, buyerFirst and sellerOnlyOwnedHouse and the buyer and
        // seller tax and total fields. buyerOther, salerAddedValueTax, salerOther, totalPrice and
        // ownBeyondFiveYear do not appear in this output.
        return "ResoldApartmentBean{" +
                "ownBeyondTwoYear=" + ownBeyondTwoYear +
                ", buyerFirst=" + buyerFirst +
                ", buyerDeedTax='" + buyerDeedTax + '\'' +
                ", buyerCommissionFees='" + buyerCommissionFees + '\'' +
                ", buyerStampTax='" + buyerStampTax + '\'' +
                ", buyerLandIncrementTax='" + buyerLandIncrementTax + '\'' +
                ", sellerSalesTax='" + sellerSalesTax + '\'' +
                ", sellerIndividualIncomeTax='" + sellerIndividualIncomeTax + '\'' +
                ", sellerOnlyOwnedHouse=" + sellerOnlyOwnedHouse +
                ", buyerTotalPay='" + buyerTotalPay + '\'' +
                ", sellerTotalPay='" + sellerTotalPay + '\'' +
                '}';
    }
}
