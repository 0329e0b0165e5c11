/*
 * Carries the results of an early-repayment calculation as preformatted strings, one per figure,
 * so they can pass between Android components as a Parcelable. writeToParcel writes ten strings,
 * and the Parcel constructor reads them back in the same order. CREATOR calls that constructor to
 * rebuild an instance. No arithmetic happens here; every value arrives already computed and
 * formatted.
 */
package com.ralsanex.calculator.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 提前还款计算结果数据
 */
public class PrePayResultBean implements Parcelable {

    public String ykhke;//原月还款额（元）
    public String yhkze;//原还款总额（元）
    public String yhlxe;//原还利息额（元）

    public String gyyihke;//更改后月还款额(元)
    public String xyqyhke;//现月提前偿还金额(元)
    public String jslxzc;//减少利息支出(元)
    public String yzhhkq;//月折合还款期(期)
    public String xdzhhkq;//相当折合还款期(期)
    public String jsjgts;//借款计息天数（天）
    /**
     * Written last in writeToParcel and read last in the Parcel constructor; unlike the other nine
     * fields, it is left out of toString.
     */
    public String totalLoan;

    /**
     * Leaves every field null, so readers must expect null strings until the setters run.
     */
    public PrePayResultBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, because the parcel stores the strings
     * without names. Swapping two lines here would silently swap two values, for example ykhke
     * receiving the text meant for yhkze.
     */
    public PrePayResultBean(Parcel in) {
        ykhke = in.readString();
        yhkze = in.readString();
        yhlxe = in.readString();
        gyyihke = in.readString();
        xyqyhke = in.readString();
        jslxzc = in.readString();
        yzhhkq = in.readString();
        xdzhhkq = in.readString();
        jsjgts = in.readString();
        totalLoan = in.readString();
    }

    /**
     * Android locates this static field by name to rebuild the object from a Parcel; newArray only
     * allocates the array, leaving every slot null.
     */
    public static final Creator<PrePayResultBean> CREATOR = new Creator<PrePayResultBean>() {
        @Override
        public PrePayResultBean createFromParcel(Parcel in) {
            return new PrePayResultBean(in);
        }

        @Override
        public PrePayResultBean[] newArray(int size) {
            return new PrePayResultBean[size];
        }
    };

    public String getGyyihke() {
        return gyyihke;
    }

    public String getJsjgts() {
        return jsjgts;
    }

    public String getJslxzc() {
        return jslxzc;
    }

    public String getTotalLoan() {
        return this.totalLoan;
    }

    public String getXdzhhkq() {
        return xdzhhkq;
    }

    public String getXyqyhke() {
        return xyqyhke;
    }

    public String getYhkze() {
        return yhkze;
    }

    public String getYhlxe() {
        return yhlxe;
    }

    public String getYkhke() {
        return ykhke;
    }

    public String getYzhhkq() {
        return yzhhkq;
    }

    public void setGyyihke(String gyyihke) {
        this.gyyihke = gyyihke;
    }

    public void setJsjgts(String jsjgts) {
        this.jsjgts = jsjgts;
    }

    public void setJslxzc(String jslxzc) {
        this.jslxzc = jslxzc;
    }

    public void setTotalLoan(String totalLoan) {
        this.totalLoan = totalLoan;
    }

    public void setXdzhhkq(String xdzhhkq) {
        this.xdzhhkq = xdzhhkq;
    }

    public void setXyqyhke(String xyqyhke) {
        this.xyqyhke = xyqyhke;
    }

    public void setYhkze(String yhkze) {
        this.yhkze = yhkze;
    }

    public void setYhlxe(String yhlxe) {
        this.yhlxe = yhlxe;
    }

    public void setYkhke(String ykhke) {
        this.ykhke = ykhke;
    }

    public void setYzhhkq(String yzhhkq) {
        this.yzhhkq = yzhhkq;
    }

    @Override
    public String toString() {
        return "PrePayResultBean{" +
                "ykhke='" + ykhke + '\'' +
                ", yhkze='" + yhkze + '\'' +
                ", yhlxe='" + yhlxe + '\'' +
                ", gyyihke='" + gyyihke + '\'' +
                ", xyqyhke='" + xyqyhke + '\'' +
                ", jslxzc='" + jslxzc + '\'' +
                ", yzhhkq='" + yzhhkq + '\'' +
                ", xdzhhkq='" + xdzhhkq + '\'' +
                ", jsjgts='" + jsjgts + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which fits because only
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must mirror the Parcel constructor, so a new field has to be added at the
     * same position in both methods; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ykhke);
        dest.writeString(yhkze);
        dest.writeString(yhlxe);
        dest.writeString(gyyihke);
        dest.writeString(xyqyhke);
        dest.writeString(jslxzc);
        dest.writeString(yzhhkq);
        dest.writeString(xdzhhkq);
        dest.writeString(jsjgts);
        dest.writeString(totalLoan);
    }
}
