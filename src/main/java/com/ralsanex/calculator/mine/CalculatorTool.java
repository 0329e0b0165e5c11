/*
 * Does the mortgage and property-transfer arithmetic, writing results into LoanBean, TaxBean and
 * ResoldApartmentBean. Loan methods build either a constant monthly payment or an equal-principal
 * schedule. The down-payment variants first derive the loan from price and tenths, and combineLoan
 * adds a business loan and a fund loan month by month. Rate tables live in two static collections
 * filled by loadInterestConfig, which lookupRate, findInterest and getInterestLabels read, so it
 * must run before them.
 */
package com.ralsanex.calculator.mine;

import com.ralsanex.calculator.mine.bean.Interes;
import com.ralsanex.calculator.mine.bean.LoanBean;
import com.ralsanex.calculator.mine.bean.ResoldApartmentBean;
import com.ralsanex.calculator.mine.bean.TaxBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalculatorTool {
	/**
	 * Keyed by label; a repeated label overwrites the earlier entry here while lableList keeps
	 * both copies.
	 */
	private static HashMap<String, Interes> interestMap = new HashMap<String, Interes>();
	/**
	 * Labels in load order: "自定义" first, then the JSON items in array order.
	 */
	private static ArrayList<String> lableList = new ArrayList<String>();
	public enum LoanType {
		AVERAGE_CAPITAL, PRINCIPALAND_INTEREST
	}

	public enum LevyType {
		TOTALPRICE, PRICESPREAD
	}

	public enum HouseType {
		COMMONHOUSE, UNCOMMONHOUSE, AFFORDABLEHOUSING
	}
	/**
	 * lookupRate only handles the first two values; COMBINE_TYPE gets a rate of 0.
	 */
	public enum RateType {
		BUSINESS_LOAN, RESERVED_FUNDS, COMBINE_TYPE
	}
	/**
	 * 等额本息计算
	 * 
	 * @param principalAmount
	 *            贷款本金
	 * @param months
	 *            贷款期数
	 * @param rate
	 *            贷款年利率
	 * @return double 每月还款金额
	 */
	public static double calcEqualInstallment(double principalAmount,
			int months, double rate) {
		// Annuity formula with r as the monthly rate: P·r·(1+r)^n / ((1+r)^n − 1), where rate is a
		// yearly fraction such as 0.06. For P=120000, rate 0.06, n=12: r=0.005,
		// (1.005)^12≈1.06168, payment ≈ 600·1.06168/0.06168 ≈ 10327.97. A rate of 0 yields 0/0,
		// which is NaN.
		rate = rate / 12;// 月利率
		return Math.pow(1 + rate, months) * principalAmount * rate
				/ (Math.pow(1 + rate, months) - 1);
	}

	/**
	 * 等额本金计算得出每月还款金额
	 * 
	 * @param totalCredit
	 *            贷款本金
	 * @param months
	 *            贷款期数
	 * @param everyMonth
	 *            第几月（从0开始）
	 * @param rate
	 *            贷款年利率
	 * @return double 返回每月还款金额
	 */
	public static double calcCapitalMonthlyPayment(double totalCredit,
			int months, int everyMonth, double rate) {
		// Fixed principal P/n plus interest on what is still owed after everyMonth payments. For
		// P=120000, n=12, rate 0.06: month 0 gives 10000 + 0.005·120000 = 10600, and month 11
		// gives 10000 + 0.005·10000 = 10050.
		double monthCredit = totalCredit / months;
		return monthCredit + rate / 12 * (totalCredit - everyMonth * monthCredit);
	}

	/**
	 * 等额本金通用计算
	 * 
	 * @param bean
	 *            计算结果
	 * @param totalCredit
	 *            贷款本金
	 * @param months
	 *            贷款期数
	 * @param rate
	 *            贷款年利率
	 * @return double 返回合计还款金额
	 */
	public static double fillAverageCapitalLoan(LoanBean bean,
			double totalCredit, int months, double rate) {
		// Appends to the bean's existing list, so the bean needs empty details and months must be
		// at least 1 for get(0) and get(months − 1) to read this schedule.
		ArrayList<Double> list = bean.getDetails();
		double payment;
		double sum = 0;
		for (int i = 0; i < months; ++i) {
			payment = calcCapitalMonthlyPayment(totalCredit, months, i, rate);
			list.add(payment);
			sum += payment;
		}
		// In the 120000/12/0.06 example the payments fall by 50 a month from 10600 to 10050, so
		// sum is 123900 and interest 3900. Totals are stored raw, while first, last and interest
		// are formatted strings.
		bean.setFirstMonth(formatNumber(list.get(0)));
		bean.setLastMonth(formatNumber(list.get(months - 1)));

		// 设置总借贷金额
		bean.setTotalLoans(totalCredit);
		// 设置本金加利息合计
		bean.setPrincipalAndInterest(sum);
		// 设置总利息
		bean.setTotalInterest(formatNumber(Double.valueOf(sum - totalCredit)));
		bean.setTotalMonth(Integer.toString(months));
		return sum;
	}

	/**
	 * The name must be one loaded by loadInterestConfig, since the found Interes is used without a
	 * null check; a null name returns 0. Business brackets are 1, 2–3, 4–5 and anything else, so 4
	 * picks loan3_5 and 0 or 30 pick loan5_30; fund rates split at 5.
	 */
	public static double lookupRate(String interest_name,RateType type,int months){
		double rate=0;
		if (interest_name != null) {
			Interes interes = CalculatorTool.findInterest(interest_name);
			if(type == RateType.BUSINESS_LOAN){
				if (months == 1) {
					rate=interes.getLoan1();
				} else if (months > 1 && months <= 3) {
					rate=interes.getLoan1_3();
				} else if (months > 3 && months <= 5) {
					rate=interes.getLoan3_5();
				} else {
					rate=interes.getLoan5_30();
				}
			}else if(type == RateType.RESERVED_FUNDS){
				if (months <= 5) {
					rate=interes.getFund1_5();
				} else {
					rate=interes.getFund5_30();
				}
			}
		}
		return rate;
	}
	/**
	 * 等额本金：计算首付款，再按等额本金计算贷款结果
	 * 
	 * @param bean
	 *            计算结果
	 * @param cost
	 *            与 first 相乘得到房屋总价
	 * @param first
	 *            与 cost 相乘得到房屋总价
	 * @param loanTenths
	 *            贷款成数（十分之几）
	 * @param months
	 *            贷款期数
	 * @param yearRate
	 *            贷款年利率
	 */
	public static void fillFirstPaymentLoan(LoanBean bean, double cost,
			double first, int loanTenths, int months, double yearRate) {
		// loanTenths counts tenths of the price: a price of 1,000,000 with loanTenths 7 gives a
		// loan of 700000 and a down payment of 300000.
		double totalPrice = cost * first;
		bean.setTotalCharge(totalPrice);
		double loanAmount = totalPrice * loanTenths / 10;
		bean.setFirstTime(formatNumber(totalPrice - loanAmount)); // 设置首付款

		fillAverageCapitalLoan(bean, loanAmount, months, yearRate);
	}

	public static void fillResoldTax(ResoldApartmentBean bean, float area,
			double sum, double purchasePrice, HouseType houseType,
			LevyType levyType) {
		float buyerSum = 0;
		double salerSum = 0;
		double salerOther = 0;
		//买方收取3元/平方米佣金
		float buyerCommissionFees = 3 * area;
		// The same commission figure feeds both the buyer total and the seller total.
		bean.setBuyerCommissionFees(formatNumber(buyerCommissionFees));
		buyerSum += buyerCommissionFees;
		// 卖方合计中同样计入佣金
		salerSum += buyerCommissionFees;

		float saleraddValueTax;
		// 持有满两年免征增值税
		if (bean.isOwnBeyondTwoYear()) {
			saleraddValueTax = 0;
		} else {
			// VAT is 5% of the price net of 5%: a price of 1,050,000 gives 50,000, and salerOther
			// then adds 10% of it, 5000.
			saleraddValueTax = (float) (0.05 * (sum / 1.05));
		}
		//卖方，增值税
		salerSum += saleraddValueTax;

		salerOther += 0.1 * saleraddValueTax;

		// 契税
		float buyerDeedTax = 0;
		// Common housing uses the area brackets of calcDeedTaxAmount only when the buyer is
		// first-time and the seller owns only this house, otherwise 3%. Non-common housing pays
		// 3%. Affordable housing sets no deed, stamp or land fields and keeps buyerDeedTax at 0.
		switch (houseType) {
		case COMMONHOUSE: {
			if (bean.isBuyerFirst() && bean.isSellerOnlyOwnedHouse()) {
				buyerDeedTax = calcDeedTaxAmount(area, sum);
			} else {
				buyerDeedTax = (float) sum * 0.03F;
			}
			buyerSum += buyerDeedTax;
			bean.setBuyerDeedTax(String.valueOf(formatNumber(buyerDeedTax)));
			bean.setBuyerStampTax("0");
			bean.setBuyerLandIncrementTax("0");
		}
			break;
		case UNCOMMONHOUSE: {
			buyerDeedTax = 0.03F * (float) sum;
			buyerSum += buyerDeedTax;
			bean.setBuyerDeedTax(String.valueOf(formatNumber(buyerDeedTax)));
			bean.setBuyerStampTax("0");
			bean.setBuyerLandIncrementTax("0");
		}
			break;
		case AFFORDABLEHOUSING:
			break;

		default:
			break;
		}

		// 个人所得税，按总价1%计征
		if (levyType == LevyType.TOTALPRICE) {
			// Waived when the seller has owned the house over five years and owns only it;
			// otherwise 1% of the price.
			if (bean.isOwnBeyondFiveYear() && bean.isSellerOnlyOwnedHouse()) {
				bean.setSellerIndividualIncomeTax("0");
			} else {
				double addIncomeTax = 0.01F * sum;
				salerSum += addIncomeTax;

				bean.setSellerIndividualIncomeTax(formatNumber(addIncomeTax));
			}
		}

		// 个人所得税，按差额20%计征
		if (levyType == LevyType.PRICESPREAD) {
			if (bean.isOwnBeyondFiveYear() && bean.isSellerOnlyOwnedHouse()) {
				bean.setSellerIndividualIncomeTax("0");
			} else {
				double addIncomeTax = 0;
				// Taxes 20% of the gain left after deed tax and VAT, or 0 when that gain is not
				// positive. Price 1,050,000, purchase 800,000, deed tax 15,750 and VAT 50,000
				// leave 184,250, taxed 36,850.
				if (sum - purchasePrice > 0) {
					if (sum - purchasePrice - buyerDeedTax - saleraddValueTax > 0) {
						addIncomeTax = 0.2 * (sum - purchasePrice
								- buyerDeedTax - saleraddValueTax);
					}
				}
				salerSum += addIncomeTax;
				bean.setSellerIndividualIncomeTax(String
						.valueOf(formatNumber(addIncomeTax)));
			}
		}
		// The 10% surcharge is added only after income tax, so it does not reduce the taxed gain.
		salerSum += salerOther;

		// A fixed 200 is added to the buyer total and reported as buyerOther.
		bean.setBuyerTotalPay(formatNumber(buyerSum + 200));
		bean.setBuyerOther(formatNumber(Float.valueOf(200)));
		bean.setSalerAddedValueTax(formatNumber(saleraddValueTax));
		bean.setSalerOther(formatNumber(Double.valueOf(salerOther)));
		bean.setSellerTotalPay(formatNumber(Double.valueOf(salerSum)));
	}

	public static void fillDeedCharges(TaxBean bean, float price, float area,
			boolean ordinary) {

		// Fees are fractions of price × area. At 10000 per m² and 100 m² of ordinary housing, the
		// total of 1,000,000 gives notary 3000, maintenance 20000, deed tax 15000 and commission
		// 300, so with the 100 other fee the sum is about 38,400.
		double totalCharge = (double) price * area;
		// 印花费
		double stampfee = 0 * totalCharge;
		// 公证费
		double gongzhengFee = 0.003F * totalCharge;
		// 维修基金
		double shoujianFee = 0.02F * totalCharge;
		// 契税（普通住房：90平米以下1%，90-144平米1.5%，144平米以上3%；非普通住房3%）
		double qishuiFee = 0;
		if (ordinary) { // 普通房
			// Bracket edges belong to the lower band: exactly 90 m² pays 1% and exactly 144 m²
			// pays 1.5%.
			if (area <= 90) {
				qishuiFee = 0.01F * totalCharge;
			} else if (area > 90 && area <= 144) {
				qishuiFee = 0.015F * totalCharge;
			} else if (area > 144) {
				qishuiFee = 0.03F * totalCharge;
			}
		} else {
			qishuiFee = 0.03F * totalCharge;
		}
		// 佣金
		double yongjinFee = area * 3.0;
		double other = 100.00; // 其他费用
		double sum = shoujianFee + stampfee + gongzhengFee + qishuiFee
				+ yongjinFee + other;
		bean.setTotalCharge(totalCharge);
		bean.setMaintenanceFunds(formatNumber(shoujianFee));
		bean.setStampAct(formatNumber(stampfee));
		bean.setNotaryFees(formatNumber(gongzhengFee));
		bean.setDeedTax(formatNumber(qishuiFee));
		bean.setCommissionCharge(formatNumber(yongjinFee));
		bean.setOther(formatNumber(other));
		bean.setTaxSum(formatNumber(sum));

	}

	/**
	 * Scales a fraction to a percent, keeps four digits and truncates: 0.0123456 becomes "1.2345".
	 * US symbols keep the decimal point a dot. formatRatePercent does the same.
	 */
	public static String formatPercent(double b) {
		DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(RoundingMode.DOWN);// 向下舍入
		return df.format(100 * b);
	}

	/**
	 * 金额格式化：零显示为0，整数按千分位显示，否则千分位并保留两位小数
	 * 
	 * @param number
	 * @return
	 */
	public static String formatNumber(Number number) {
		// Zero is caught through toString, so Integer 0 and Double 0.0 print "0". Whole values use
		// grouping, so 1234567.0 gives "1,234,567"; fractional ones keep two decimals, so 1234.5
		// gives "1,234.50".
		DecimalFormat df = null;
		String value = number.toString();
		double db = number.doubleValue();
		if ("0".equals(value) || "0.0".equals(value) || "0.00".equals(value)) {
			df = new DecimalFormat("0");
		} else {
			if (db % 1 == 0) {
				df = new DecimalFormat("#,###");
			} else {
				// 保留两位
				df = new DecimalFormat("#,##0.00");
			}
		}
		return df.format(number);
	}

	// 契税=房款*税率
	private static float calcDeedTaxAmount(float area, double totalPrice) {
		// Same area brackets as fillDeedCharges: 120 m² at 1,000,000 gives 15000.
		float result;
		if (area <= 90) {
			result = (float) (0.01 * totalPrice);
		} else if (area > 90 && area <= 144) {
			result = (float) (0.015 * totalPrice);
		} else { // area > 144
			result = (float) (0.03 * totalPrice);
		}
		return result;
	}

	/**
	 * @param bean
	 *            计算结果
	 * @param businessAmount
	 *            商贷款
	 * @param businessRate
	 *            商贷年利率
	 * @param reservedAmount
	 *            公积金贷款金额
	 * @param reservedRate
	 *            公积金贷款年利率
	 * @param months
	 *            贷款期数
	 * @param loanType
	 *            等额本息还款 和 等额本金还款
	 */
	public static LoanBean combineLoan(LoanBean bean, double businessAmount,
			double businessRate, double reservedAmount, double reservedRate,
			int months, LoanType loanType) {

		
		// Equal principal runs each loan on a throwaway bean and adds the two schedules month by
		// month into bean's details, which must start empty. Equal installment adds the two
		// constant payments and leaves details, first month and last month unset.
		double sumA;
		double sumB;
		int totalMonth = months;
		double businessPm =  businessAmount;
		double reservedPm = reservedAmount;
		switch (loanType) {
		case AVERAGE_CAPITAL: { // 等额本金
			LoanBean businessBean = new LoanBean();
			sumA = fillAverageCapitalLoan(businessBean, businessPm, totalMonth, businessRate);

			LoanBean reservedBean = new LoanBean();
			sumB = fillAverageCapitalLoan(reservedBean, reservedPm, totalMonth, reservedRate);

			ArrayList<Double> result = bean.getDetails();
			ArrayList<Double> detailsA = businessBean.getDetails();
			ArrayList<Double> detailsB = reservedBean.getDetails();
			for (int i = 0; i < totalMonth; ++i) {
				result.add(detailsA.get(i) + detailsB.get(i));
			}

			bean.setTotalLoans(businessPm + reservedPm);
			bean.setPrincipalAndInterest(sumA + sumB);
			bean.setTotalInterest(formatNumber(sumA + sumB
					- (reservedAmount + businessPm)));
			bean.setTotalMonth(Integer.toString(totalMonth));
		
			bean.setFirstMonth(formatNumber(Double.valueOf(result.get(0))));
			bean.setLastMonth(formatNumber(Double.valueOf(result
					.get(totalMonth - 1))));
		}
			break;
		case PRINCIPALAND_INTEREST: { // 等额本息
		
			double monthPayA = calcEqualInstallment(businessAmount, totalMonth,
					businessRate);
			double monthPayB = calcEqualInstallment(reservedPm, totalMonth,
					reservedRate);
			
			bean.setTotalLoans(reservedPm + businessPm);
			bean.setPrincipalAndInterest((monthPayA + monthPayB) * totalMonth);
			bean.setTotalInterest(formatNumber((monthPayA + monthPayB)
					* totalMonth - (reservedPm + businessPm)));
			bean.setTotalMonth(Integer.toString(totalMonth));
			bean.setMonthPayments(formatNumber(monthPayA + monthPayB));

		}
			break;
		default:
			bean = null;
			break;
		}
		return bean;
	}
	/**
	 * Clears both collections, adds "自定义" with zero rates and discount 10, then adds one entry per
	 * item of the Interests array. Invalid JSON throws after the clear, leaving only the custom
	 * entry. Missing fields default to 0, discount to 10 and lable to an empty key; a missing
	 * Interests array fails at length().
	 */
	public static void loadInterestConfig(String str) throws JSONException {
		int i = 0;
		interestMap.clear();
		lableList.clear();
		Interes mInteres = null;
		Interes  inteA = new Interes();
		inteA.setLable("自定义");
		inteA.setBasicLoan(0);
		inteA.setLoan1(0);
		inteA.setLoan1_3(0);
		inteA.setLoan3_5(0);
		inteA.setLoan5_30(0);
		inteA.setFund1_5(0);
		inteA.setFund5_30(0);
		inteA.setDiscount(10);
		interestMap.put("自定义", inteA);
		lableList.add("自定义");
		JSONObject obj = new JSONObject(str);
		JSONArray jsonArr = obj.optJSONArray("Interests");
		for(;i<jsonArr.length(); i++){
			JSONObject itemJson = jsonArr.getJSONObject(i);
			mInteres = new Interes();
			String lable=itemJson.optString("lable", ""); 
			mInteres.setLable(lable);
			mInteres.setLoan1( itemJson.optDouble("loan1", 0.0));
			mInteres.setBasicLoan( itemJson.optDouble("loan", 0.0));
			mInteres.setLoan1_3( itemJson.optDouble("loan1_3", 0.0));
			mInteres.setLoan3_5( itemJson.optDouble("loan3_5", 0.0));
			mInteres.setLoan5_30(itemJson.optDouble("loan5_30", 0.0));
			mInteres.setFund1_5(itemJson.optDouble("fund1_5", 0.0));
			mInteres.setFund5_30( itemJson.optDouble("fund5_30", 0.0));
			mInteres.setDiscount( itemJson.optDouble("discount", 10.0));
			interestMap.put(lable, mInteres);
			lableList.add(lable);
		}
		
	}
	/**
	 * 获取所有的配置利率标签
	 * @return
	 */
	public static String[] getInterestLabels(){
		// Returns a copy in load order, so callers can change the array without touching
		// lableList.
		int leng =lableList.size();
		String[] arr = new String[lableList.size()];
		   for (int i = 0; i < leng; i++) {
			   arr[i]=lableList.get(i);
		   }
		return arr;
	}
	public static Interes findInterest(String interest_name){
		return interestMap.get(interest_name);
	}
	
	/**
	 * 百分比格式化，保留四位小数并向下舍入
	 * 
	 * @param b
	 * @return
	 */
	public static String formatRatePercent(double b) {
		DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(RoundingMode.DOWN);// 向下舍入
		return df.format(100 * b);
	}
	/**
	 * Whole values print without grouping or decimals, so 1234567.0 gives "1234567"; others use
	 * the default locale's DecimalFormat pattern.
	 */
	public static String formatNumberOrInt(Number number) {
		DecimalFormat df = new DecimalFormat();
		String value = number.toString();
		double db = number.doubleValue();
		if ("0".equals(value) || "0.0".equals(value) || "0.00".equals(value)) {
			df = new DecimalFormat("0");
		} else {
			if (db % 1 == 0) {
				df = new DecimalFormat("0");
			} else {
				df = new DecimalFormat();
			}
		}
		return df.format(number);
	}
	
	/**
	 * 等额本息：计算首付款，再按等额本息计算贷款结果
	 * @param bean 计算结果
	 * @param cost 与 first 相乘得到房屋总价
	 * @param first 与 cost 相乘得到房屋总价
	 * @param loanTenths 贷款成数（十分之几）
	 * @param months 贷款期数
	 * @param yearRate 贷款年利率
	 */
	public static void fillTotalChargeLoan(LoanBean bean, double cost,
			double first, int loanTenths,int months, double yearRate) {
		double  totalPrice = cost * first; //房屋总价
		bean.setTotalCharge(totalPrice);
		double loanAmount = totalPrice * loanTenths / 10;//贷款金额
		bean.setTotalLoans(loanAmount); 
		bean.setFirstTime(formatNumber(totalPrice - loanAmount)); //首付款
		
		fillEqualInstallmentLoan(bean,loanAmount,months,yearRate); //等额本息
	}
	
	/**
	 * 等额本息计算，结果写入 bean
	 * 
	 * @param bean
	 *            计算结果
	 * @param principalAmount
	 *            贷款本金
	 * @param months
	 *            贷款期数
	 * @param rate
	 *            贷款年利率
	 */
	public static void fillEqualInstallmentLoan(LoanBean bean,
			double principalAmount, int months, double rate) {
		// 等额本息
		double monthlyPayment =calcEqualInstallment(principalAmount,months,rate);
		// 设置贷款总额
		bean.setTotalLoans(principalAmount);
		// 设置本金加利息合计
		double principalSum=months * (monthlyPayment);
		// The payment is constant, so it is both the first month and the monthly payment. With
		// 10327.97 over 12 months the total is about 123935.6 and interest about 3935.6. Last
		// month and details are not filled.
		bean.setPrincipalAndInterest(principalSum);
		// 设置第一月应还金额==月供
		bean.setFirstMonth(formatNumber(monthlyPayment));
		// 设置总利息
		bean.setTotalInterest(formatNumber(principalSum - principalAmount));
		// 总期数
		bean.setTotalMonth(String.valueOf(months));
		// 设置月供
		bean.setMonthPayments(formatNumber(monthlyPayment));
	}
	
	public static boolean isNumeric(String str) {
		// Accepts an optional sign with digits and an optional fraction, or a bare fraction:
		// "+3.5" and ".5" pass, while "5.", "1e5" and "1,000" do not.
		return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
	}

	public static String trimTrailingZeros(String str) {
		// Removes every dot followed by zeros: "12.00" becomes "12", while "3.50" stays as is.
		return str.replaceAll("\\.0+", "");
	}
}
