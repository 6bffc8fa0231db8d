/*
 * Describes one currency: its code, description and short name, an exchange rate held as a double,
 * and the ids of a main and an alternate symbol image. Everything is set through plain setters.
 */
package com.fenrinor.dcide.model;

public class Currency{


    /**
     * 币种code
     */
    private String currencyCode;
    public String getCurrencyCode() {
        return currencyCode;
    }
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * 币种描述
     */
    private String description;
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 币种汇率
     */
    private double exchangeRation;
    /**
     * The rate is a double that stays 0.0 until set. Arithmetic with it follows binary floating
     * point, so 3 * 0.1 gives 0.30000000000000004 rather than an exact decimal.
     */
    public double getExchangeRation() {
        return exchangeRation;
    }
    public void setExchangeRation(double exchangeRation) {
        this.exchangeRation = exchangeRation;
    }

    /**
     * 币种简称
     */
    private String shortName;
    public String getShortName() {
        return shortName;
    }
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * 货币符号图片id
     */
    private String symbolImgId1;
    public String getSymbolImgId1() {
        return symbolImgId1;
    }
    public void setSymbolImgId1(String symbolImgId1) {
        this.symbolImgId1 = symbolImgId1;
    }

    /**
     * 备用货币符号图片id
     */
    private String symbolImgId2;
    public String getSymbolImgId2() {
        return symbolImgId2;
    }
    public void setSymbolImgId2(String symbolImgId2) {
        this.symbolImgId2 = symbolImgId2;
    }



}
